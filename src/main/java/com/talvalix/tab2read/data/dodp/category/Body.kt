/*
 * Holds a parsed SOAP body, where either the questions response or a fault-mapped session timeout
 * response is set, and any part not present stays null.
 */
package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse

@Xml(name = "SOAP-ENV:Body")
class Body {
    @JvmField
    @Element
    var getQuestionsResponse: GetQuestionsResponse? = null

    @JvmField
    @Element
    var sessionTimeOutResponse: SessionTimeOutResponse? = null
}
