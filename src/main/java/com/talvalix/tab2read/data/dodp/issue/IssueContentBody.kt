/*
 * Holds the children parsed from a SOAP-ENV:Body; each field stays null unless the matching
 * element was present in the XML.
 */
package com.talvalix.tab2read.data.dodp.issue

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse

@Xml(name = "SOAP-ENV:Body")
class IssueContentBody {
    @JvmField
    @Element
    var issueContentResponse: IssueContentResponse? = null

    @JvmField
    @Element
    var sessionTimeOutResponse: SessionTimeOutResponse? = null
}
