/*
 * Holds the text of the logOnResult element, or null when the element is absent.
 */
package com.talvalix.tab2read.data.dodp.logon

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:logOnResponse")
class LogOnResponse {
    @JvmField
    @PropertyElement(name = "DODP:logOnResult")
    var result: String? = null
}
