/*
 * Maps the DODP:bookmarkSet XML element to and from GetBookmarksResponse for the TikXml library.
 * Reading gathers child values into a fresh ValueHolder through a table of binders keyed by
 * element name. It then builds the immutable response once the element's children run out.
 * Bookmark and lastmark children go to the adapters the config supplies for their classes, and the
 * title text is read through a nested binder. Writing emits the bookmarks, then the last mark,
 * then the title wrapper, while exceptionOnUnreadXml decides whether unknown attributes, elements
 * and text throw or are skipped.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.NestedChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

class `GetBookmarksResponse$$TypeAdapter` : TypeAdapter<GetBookmarksResponse> {
    /**
     * Mutable scratch state for one fromXml call; each call makes a new holder, so the adapter
     * keeps no per-document state between parses.
     */
    private class ValueHolder {
        var text: String? = null
        var lastMark: GetBookmarksResponse.LastMark? = null
        var bookmark: MutableList<GetBookmarksResponse.Bookmark>? = null
    }

    /**
     * Keys are full tag names including the prefix, and lookup is an exact string match, so a
     * child written with another prefix counts as unknown.
     */
    private val childElementBinders = mutableMapOf<String, ChildElementBinder<ValueHolder>>()

    init {
        childElementBinders["DODP:bookmark"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The list is created only on the first DODP:bookmark, so a set with no bookmarks
                // yields a null list rather than an empty one; with three bookmark children the
                // list holds three items in document order.
                if (holder.bookmark == null) {
                    holder.bookmark = mutableListOf()
                }
                holder.bookmark?.add(
                    config.getTypeAdapter(GetBookmarksResponse.Bookmark::class.java)
                        .fromXml(reader, config)
                )
            }
        }
        childElementBinders["DODP:lastmark"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // A repeated DODP:lastmark overwrites the earlier one, so only the last occurrence
                // survives.
                holder.lastMark = config.getTypeAdapter(GetBookmarksResponse.LastMark::class.java)
                    .fromXml(reader, config)
            }
        }
        // DODP:title carries no value itself; its own child table routes the DODP:text inside it
        // into holder.text.
        childElementBinders["DODP:title"] = object : NestedChildElementBinder<ValueHolder>(false) {
            init {
                this.childElementBinders = HashMap()
                this.childElementBinders["DODP:text"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(
                        reader: XmlReader,
                        config: TikXmlConfig,
                        holder: ValueHolder
                    ) {
                        // Attributes must be consumed before the text content can be read;
                        // namespace declarations never cause an error.
                        while (reader.hasAttribute()) {
                            val attrName = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                                throw IOException("Unread attribute '$attrName' at path ${reader.path}")
                            }
                            reader.skipAttributeValue()
                        }
                        holder.text = reader.nextTextContent()
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): GetBookmarksResponse {
        val holder = ValueHolder()
        // Root attributes are never mapped, so with exceptionOnUnreadXml set, any attribute other
        // than an xmlns declaration aborts parsing.
        while (reader.hasAttribute()) {
            val attrName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '$attrName' at path ${reader.path} "
                            + "to java class. Have you annotated such a field in your java class to map this xml "
                            + "attribute? Otherwise you can turn this error message off with "
                            + "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
            reader.skipAttributeValue()
        }
        // Runs until neither a child element nor text remains, which leaves the reader at the
        // set's closing tag for the caller to consume.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, holder)
                    // The binder reads only the element's content, so its end tag is closed here
                    // to leave the reader at the next sibling.
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element with the tag name <$elementName> at path '${reader.path}' to java class. Have you annotated such a"
                                + " field in your java class to map this xml attribute? Otherwise you can turn this error message off with"
                                + " TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element's text content at path '${reader.path} to java class. Have you annotated such a field in your java class to map the "
                                + "xml element's text content? Otherwise you can turn this error message off with "
                                + "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
                // Stray text directly inside the set carries no field and is discarded.
                reader.skipTextContent()
            } else {
                break
            }
        }
        // If the document has no DODP:title/DODP:text, the title is the "" default.
        return GetBookmarksResponse(holder.text ?: "", holder.lastMark, holder.bookmark)
    }

    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter, config: TikXmlConfig, value: GetBookmarksResponse?, typeElementName: String?
    ) {
        // A null value writes nothing, not even an empty element.
        if (value == null) {
            return
        }
        // A name passed by the caller overrides the default tag, so the same set can be nested
        // under another element name.
        if (typeElementName == null) {
            writer.beginElement("DODP:bookmarkSet")
        } else {
            writer.beginElement(typeElementName)
        }
        // Reading matches children by name rather than position, so this output order of
        // bookmarks, last mark and title parses back correctly.
        value.bookmark?.forEach { bookmark ->
            config.getTypeAdapter(GetBookmarksResponse.Bookmark::class.java)
                .toXml(writer, config, bookmark, "DODP:bookmark")
        }
        value.lastMark?.let {
            config.getTypeAdapter(GetBookmarksResponse.LastMark::class.java)
                .toXml(writer, config, value.lastMark, "DODP:lastmark")
        }
        // The title wrapper is always written because text is a non-null String, so even an empty
        // title produces DODP:title and DODP:text elements.
        writer.beginElement("DODP:title")
        value.text?.let {
            writer.beginElement("DODP:text")
            value.text?.let {
                writer.textContent(it)
            }
            writer.endElement()
        }
        // The first endElement closes DODP:title and the second closes the set element opened
        // above.
        writer.endElement()
        writer.endElement()
    }
}
