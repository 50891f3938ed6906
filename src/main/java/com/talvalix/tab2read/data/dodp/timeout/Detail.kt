/*
 * Holds the detail part of a SOAP fault: two optional DODP child elements, each kept as its text,
 * or null when the element is absent.
 */
package com.talvalix.tab2read.data.dodp.timeout

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "SOAP-ENV:detail")
data class Detail(
    @PropertyElement(name = "DODP:noActiveSessionFault")
    val noActiveSessionFault: String?,
    @PropertyElement(name = "DODP:internalServerError")
    val internalServerError: String?
)
