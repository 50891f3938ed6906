/*
 * Reads and writes an updateBookmarksResponse element by hand with TikXml. UpdateBookmarkResponse
 * is immutable, so fromXml gathers the parsed value in a mutable ValueHolder. It builds the data
 * class only once the element's content is exhausted. The single binder handles the result child,
 * and any other content is rejected or skipped depending on exceptionOnUnreadXml. toXml writes the
 * same two-level structure back.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.HashMap

class `UpdateBookmarkResponse$$TypeAdapter` : TypeAdapter<UpdateBookmarkResponse> {

    /**
     * result starts false, so a reply without an updateBookmarksResult child parses as false.
     */
    private class ValueHolder {
        var result = false
    }

    private val childElementBinders = HashMap<String, ChildElementBinder<ValueHolder>>().apply {
        put("DODP:updateBookmarksResult", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Skip attributes
                while (reader.hasAttribute()) {
                    // Attributes on the result element are checked the same way as those on the
                    // parent: xmlns ones always pass, and others throw only in strict mode.
                    val attrName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attrName' at path ${reader.getPath()}")
                    }
                    reader.skipAttributeValue()
                }
                // Reads the element's text as a Boolean. The caller closes the element with
                // endElement afterwards.
                holder.result = reader.nextTextContentAsBoolean()
            }
        })
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): UpdateBookmarkResponse {
        val holder = ValueHolder()

        // Skip attributes
        while (reader.hasAttribute()) {
            val attrName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$attrName' at path ${reader.getPath()} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }
            reader.skipAttributeValue()
        }
        // Each pass handles one child element or one run of text, so elements and text may
        // interleave in any order. The loop ends at the first pass that finds neither.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders[elementName]
                if (binder != null) {
                    binder.fromXml(reader, config, holder)
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <$elementName> at path '${reader.getPath()}' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // Skips the unknown child together with all its nested content.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '${reader.getPath()} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                // If the result element appears more than once, the last value parsed is the one
                // kept.
                return UpdateBookmarkResponse(holder.result)
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, response: UpdateBookmarkResponse?, elementName: String?) {
        // A null response writes nothing.
        if (response != null) {
            if (elementName == null) {
                writer.beginElement("DODP:updateBookmarksResponse")
            } else {
                writer.beginElement(elementName)
            }
            // The result child is always written, so false goes out as an explicit element instead
            // of being omitted. Its name stays fixed even when the outer name is overridden.
            writer.beginElement("DODP:updateBookmarksResult")
            writer.textContent(response.result)
            writer.endElement()
            writer.endElement()
        }
    }
}
