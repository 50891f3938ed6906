/*
 * Models a SOAP Fault: faultcode and faultstring default to empty strings, while faultactor and
 * the nested detail element are optional and may be null.
 */
package com.talvalix.tab2read.data.dodp.timeout

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "SOAP-ENV:Fault")
data class SessionTimeOutResponse(
    @PropertyElement(name = "SOAP-ENV:faultcode")
    val faultCode: String = "",
    @PropertyElement(name = "SOAP-ENV:faultstring")
    val faultString: String = "",
    @PropertyElement(name = "SOAP-ENV:faultactor")
    val faultActor: String?,
    @Element
    val detail: Detail?
)
