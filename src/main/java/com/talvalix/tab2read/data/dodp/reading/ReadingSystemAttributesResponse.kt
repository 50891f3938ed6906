/*
 * Holds the text of the setReadingSystemAttributesResult element, or null if the response has no
 * such element.
 */
package com.talvalix.tab2read.data.dodp.reading

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:setReadingSystemAttributesResponse")
class ReadingSystemAttributesResponse {
    @JvmField
    @PropertyElement(name = "DODP:setReadingSystemAttributesResult")
    var result: String? = null
}
