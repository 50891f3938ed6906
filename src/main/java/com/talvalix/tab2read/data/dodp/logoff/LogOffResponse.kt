/*
 * Holds the text of the DODP:logOffResult child of a logOffResponse; it is null until that element
 * is read.
 */
package com.talvalix.tab2read.data.dodp.logoff

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:logOffResponse")
class LogOffResponse {
    @JvmField
    @PropertyElement(name = "DODP:logOffResult")
    var result: String? = null
}
