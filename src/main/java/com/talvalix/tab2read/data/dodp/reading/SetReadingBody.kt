package com.talvalix.tab2read.data.dodp.reading

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * Filled from a DODP:setReadingSystemAttributesResponse element; stays null otherwise.
 */
@Xml(name = "SOAP-ENV:Body")
class SetReadingBody {
    @JvmField
    @Element
    var readingSystemAttributesResponse: ReadingSystemAttributesResponse? = null
}
