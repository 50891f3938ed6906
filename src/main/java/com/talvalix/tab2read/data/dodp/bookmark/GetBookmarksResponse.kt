/*
 * Declares the bookmark set that the TikXml adapter reads and writes: title text, an optional last
 * mark and a list of bookmarks. Nested LastMark and Bookmark share the same four text fields, and
 * each field defaults to an empty string when its element is absent.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Path
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:bookmarkSet")
data class GetBookmarksResponse(
    @PropertyElement(name = "DODP:text")
    @Path("DODP:title")
    val text: String = "",
    @Element
    val lastMark: LastMark?,
    @Element
    val bookmark: List<Bookmark>? = mutableListOf()
) {
    @Xml(name = "DODP:lastmark")
    data class LastMark(
        @PropertyElement(name = "DODP:ncxRef") val ncxRef: String = "",
        @PropertyElement(name = "DODP:URI") val uri: String = "",
        @PropertyElement(name = "DODP:timeOffset") val timeOffset: String = "",
        @PropertyElement(name = "DODP:text")
        @Path("DODP:note")
        val text: String = ""
    )
    @Xml(name = "DODP:bookmark")
    data class Bookmark(
        @PropertyElement(name = "DODP:ncxRef") val ncxRef: String = "",
        @PropertyElement(name = "DODP:URI") val uri: String = "",
        @PropertyElement(name = "DODP:timeOffset") val timeOffset: String = "",
        @PropertyElement(name = "DODP:text")
        @Path("DODP:note")
        val text: String = ""
    )
}
