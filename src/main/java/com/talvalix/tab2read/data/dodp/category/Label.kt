/*
 * Immutable label of a question, holding its text and audio child contents, each an empty string
 * when missing.
 */
package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:label")
data class Label(
    @PropertyElement(name = "DODP:text")
    val text: String = "",
    @PropertyElement(name = "DODP:audio")
    val audio: String = ""
)
