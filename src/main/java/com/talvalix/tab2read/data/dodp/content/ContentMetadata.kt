/*
 * Holds the descriptive data for one content item as it appears in a DODP:contentMetadata XML
 * element. The two attributes come from the element itself, and every other field comes from a
 * child of its single DODP:metadata wrapper. The TikXml annotations describe that mapping, and
 * ContentMetadata$$TypeAdapter reads and writes it. The only derived value is sizeFormat, which
 * turns the raw size text into a label for display.
 */
package com.talvalix.tab2read.data.dodp.content

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Path
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml
import kotlin.math.roundToInt

/**
 * The constructor defaults apply only when the class is built directly in code. The adapter passes
 * every argument, so a parsed instance gets null, not "", for an absent nullable element. The
 * non-null fields such as title, creator and size must be present in the parsed XML.
 */
@Xml(name = "DODP:contentMetadata")
data class ContentMetadata(
    @Attribute val category: String = "",
    @Attribute val requiresReturn: String = "",

    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:title")
    val title: String = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:detail")
    val detail: String? = "",

    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:identifier")
    val identifier: String = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:publisher")
    val publisher: String = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:narrator")
    val narrator: String = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:translator")
    val translator: String = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:duration")
    val duration: String = "0",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:format")
    val format: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:date")
    val date: String = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:subject")
    val subject: String = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:language")
    val language: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:creator")
    val creator: String = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:subtitle")
    val subtitle: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:book_author_name_1")
    val bookAuthorName: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:book_publisher_name_1")
    val bookPublisherName: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:producer")
    val producer: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:narration_type")
    val narrationType: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:book_id")
    val bookId: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:isbn13")
    val isbn13: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:isbn10")
    val isbn10: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:date_added")
    val dateAdded: String? = "",
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:date_updated")
    val dateUpdated: String? = "",

    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:size")
    val size: String = "",

    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:favorite")
    val favorite: Boolean = false,
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:has_braille")
    val hasBraille: Boolean = false,
    @Path("DODP:metadata")
    @PropertyElement(name = "DODP:has_daisy")
    val hasDaisy: Boolean = false,
    ) {
    // Recomputed on each read from the stored text, with no unit conversion, only rounding. For
    // example, size "12.5" parses to 12.5, roundToInt gives 13 and the result is "13 MB". Size
    // "0.4" gives "0 MB".
    val sizeFormat: String
        get() = "${(size.toDoubleOrNull() ?: 0.0).roundToInt()} MB"
}
