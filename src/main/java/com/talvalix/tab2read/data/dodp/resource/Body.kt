/*
 * Model of a SOAP body with two nullable slots, filled by its type adapter: the content resources
 * response and the session-timeout response.
 */
package com.talvalix.tab2read.data.dodp.resource

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Path
import com.tickaroo.tikxml.annotation.Xml
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse

@Xml(name = "SOAP-ENV:Body")
class Body {
    @Path("DODP:getContentResourcesResponse")
    @Element
    @JvmField
    var getContentResourcesResponse: Resources? = null

    @Element
    @JvmField
    var sessionTimeOutResponse: SessionTimeOutResponse? = null
}
