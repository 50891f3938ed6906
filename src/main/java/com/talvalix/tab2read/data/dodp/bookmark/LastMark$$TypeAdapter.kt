/*
 * Converts a DODP lastmark element to and from GetBookmarksResponse.LastMark for TikXml. The init
 * block maps each child tag name to a binder. fromXml drains the root's attributes, walks the
 * children, lets each mapped binder fill a ValueHolder, and then builds the LastMark. toXml writes
 * the element back out in a fixed order. The config's exceptionOnUnreadXml flag decides whether
 * unknown attributes, elements or text abort the parse or are skipped.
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

/**
 * TikXml looks this adapter up by the simple name of GetBookmarksResponse.LastMark, so it lives
 * in this package as "LastMark$$TypeAdapter". Missing children fall back to "".
 */
class `LastMark$$TypeAdapter` : TypeAdapter<GetBookmarksResponse.LastMark> {
    /**
     * Collects the parsed values while reading, because LastMark is immutable.
     */
    private class ValueHolder {
        /**
         * Each field stays null until its element is read, and a repeated element overwrites the
         * earlier value, so the last one wins.
         */
        var ncxRef: String? = null
        var uri: String? = null
        var timeOffset: String? = null
        var text: String? = null
    }

    /**
     * Keys are the literal tag names with the DODP: prefix, because lookup is by the name the
     * reader returns, so a child written with another prefix counts as unmapped.
     */
    private val childElementBinders = mutableMapOf<String, ChildElementBinder<ValueHolder>>()

    init {
        childElementBinders["DODP:ncxRef"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The attributes are drained first so the reader sits at the element's content
                // when nextTextContent reads it.
                skipAttributes(reader, config)
                holder.ncxRef = reader.nextTextContent()
            }
        }
        childElementBinders["DODP:URI"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                skipAttributes(reader, config)
                holder.uri = reader.nextTextContent()
            }
        }
        childElementBinders["DODP:timeOffset"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                skipAttributes(reader, config)
                holder.timeOffset = reader.nextTextContent()
            }
        }
        // The note text sits one level down, in DODP:note/DODP:text.
        childElementBinders["DODP:note"] = object : NestedChildElementBinder<ValueHolder>(false) {
            init {
                // DODP:text is the only child of DODP:note mapped here, and its value goes into
                // the same holder as the top-level fields.
                this.childElementBinders = HashMap()
                this.childElementBinders["DODP:text"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                        skipAttributes(reader, config)
                        holder.text = reader.nextTextContent()
                    }
                }
            }
        }
    }

    // Attributes on the leaf elements are discarded. In strict mode any of them fails, except
    // xmlns declarations.
    private fun skipAttributes(reader: XmlReader, config: TikXmlConfig) {
        while (reader.hasAttribute()) {
            val attrName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                throw IOException("Unread attribute '$attrName' at path ${reader.path}")
            }
            reader.skipAttributeValue()
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): GetBookmarksResponse.LastMark {
        val holder = ValueHolder()
        // The lastmark element's own attributes map to no field. Each one is consumed so the
        // reader can reach the children, and in strict mode any that is not an xmlns declaration
        // aborts the parse.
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
        // Runs until no child element or text remains. The lastmark's own closing tag is left to
        // the caller that opened it.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, holder)
                    // Child binders only read content, so the child's closing tag is consumed
                    // here. Without this call the next iteration would start inside the child.
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element with the tag name <$elementName> at path '${reader.path}' to java class. Have you annotated such a"
                                + " field in your java class to map this xml attribute? Otherwise you can turn this error message off with"
                                + " TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    // This branch has no endElement because skipRemainingElement consumes the
                    // unmapped child through its end tag.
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
                reader.skipTextContent()
            } else {
                break
            }
        }
        // A child that is missing becomes an empty string. For example, a lastmark holding only
        // <DODP:timeOffset>00:01:05</DODP:timeOffset> yields ncxRef "", uri "", timeOffset
        // "00:01:05" and text "".
        return GetBookmarksResponse.LastMark(
            holder.ncxRef ?: "",
            holder.uri ?: "",
            holder.timeOffset ?: "",
            holder.text ?: ""
        )
    }

    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter, config: TikXmlConfig, value: GetBookmarksResponse.LastMark?, typeElementName: String?
    ) {
        // A null value writes nothing, not even an empty element.
        if (value == null) {
            return
        }
        if (typeElementName == null) {
            // Without a name from the caller, the element is written as DODP:lastmark.
            writer.beginElement("DODP:lastmark")
        } else {
            writer.beginElement(typeElementName)
        }
        // All four children are always written, even when their values are empty, in the order
        // ncxRef, URI, timeOffset, note. The reader accepts them in any order.
        writer.beginElement("DODP:ncxRef")
        writer.textContent(value.ncxRef)
        writer.endElement()
        writer.beginElement("DODP:URI")
        writer.textContent(value.uri)
        writer.endElement()
        writer.beginElement("DODP:timeOffset")
        writer.textContent(value.timeOffset)
        writer.endElement()
        writer.beginElement("DODP:note")
        writer.beginElement("DODP:text")
        writer.textContent(value.text)
        writer.endElement()
        writer.endElement()
        // The three endElement calls close DODP:text, DODP:note and then the lastmark itself, one
        // for each element opened above.
        writer.endElement()
    }
}
