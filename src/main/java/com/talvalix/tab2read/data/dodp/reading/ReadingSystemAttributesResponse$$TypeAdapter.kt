/*
 * Maps a DODP:setReadingSystemAttributesResponse element to a ReadingSystemAttributesResponse
 * object and serializes it back. In fromXml, the root's attributes are checked first. Child
 * elements then go through a name-keyed binder table whose single entry copies the
 * setReadingSystemAttributesResult text into result. Anything unmatched raises IOException when
 * config.exceptionOnUnreadXml() is set and is skipped otherwise. Attributes prefixed xmlns are
 * tolerated in both modes. toXml writes the root, then the result child only when it is non-null.
 */
package com.talvalix.tab2read.data.dodp.reading

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

class `ReadingSystemAttributesResponse$$TypeAdapter` : TypeAdapter<ReadingSystemAttributesResponse> {

    /**
     * Keys are compared as plain strings against nextElementName, so the prefix is part of the
     * match.
     */
    private val childElementBinders = HashMap<String, ChildElementBinder<ReadingSystemAttributesResponse>>()

    init {
        childElementBinders["DODP:setReadingSystemAttributesResult"] =
            object : ChildElementBinder<ReadingSystemAttributesResponse> {
                @Throws(IOException::class)
                override fun fromXml(
                    reader: XmlReader,
                    config: TikXmlConfig,
                    response: ReadingSystemAttributesResponse
                ) {
                    // The binder must drain attributes before nextTextContent, and namespace
                    // declarations never count as unread.
                    while (reader.hasAttribute()) {
                        val attributeName: String = reader.nextAttributeName()
                        if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                            throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                        } else {
                            reader.skipAttributeValue()
                        }
                    }
                    // Reads only the element's text; endElement in the caller closes it.
                    response.result = reader.nextTextContent()
                }
            }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): ReadingSystemAttributesResponse {
        val response = ReadingSystemAttributesResponse()
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '" + attributeName
                            + "' at path " + reader.path + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                reader.skipAttributeValue()
            }
        }

        // The inner loop handles elements and the outer one handles any text between them. The
        // loop exits once no text content follows the elements.
        while (true) {
            while (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders[elementName]
                if (binder != null) {
                    binder.fromXml(reader, config, response)
                    // Without this call the reader would still sit inside the finished child, and
                    // the next child would be looked for in the wrong place.
                    reader.endElement()
                    continue
                }

                if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element with the tag name <"
                                + elementName + "> at path '" + reader.path + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    // Lenient mode drops an unknown child together with everything nested in it.
                    reader.skipRemainingElement()
                }
            }
            if (!reader.hasTextContent()) {
                break
            }
            if (!config.exceptionOnUnreadXml()) {
                reader.skipTextContent()
            } else {
                throw IOException(
                    ("Could not map the xml element's text content at path '" + reader.path
                            + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                            )
                )
            }
        }
        return response
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, response: ReadingSystemAttributesResponse?, name: String?) {
        // Null input produces no output at all.
        if (response == null) return
        if (name == null) {
            writer.beginElement("DODP:setReadingSystemAttributesResponse")
        } else {
            writer.beginElement(name)
        }
        // A null result yields an empty root, so reading it back leaves result null rather than
        // "".
        if (response.result != null) {
            writer.beginElement("DODP:setReadingSystemAttributesResult")
            response.result?.let { writer.textContent(it) }
            writer.endElement()
        }
        writer.endElement()
    }
}
