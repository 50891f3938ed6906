/*
 * Converts between a SOAP body element and SetReadingBody. fromXml builds an empty body, rejects
 * or skips its attributes, then loops over children and text until neither remains. The one
 * registered child, DODP:setReadingSystemAttributesResponse, is decoded by the
 * ReadingSystemAttributesResponse adapter obtained from the config. toXml opens the body element,
 * delegates the response under that same tag and closes the element, so a written body reads back
 * through the same binder.
 */
package com.talvalix.tab2read.data.dodp.reading

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * Maps the SOAP body to SetReadingBody by child tag, prefix included.
 */
@Suppress("NAME_SHADOWING")
class `SetReadingBody$$TypeAdapter` : TypeAdapter<SetReadingBody> {
    /**
     * Filled once in init; lookups compare the full prefixed name, so a differently prefixed child
     * has no binder.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<SetReadingBody>> = HashMap()

    init {
        childElementBinders["DODP:setReadingSystemAttributesResponse"] = object : ChildElementBinder<SetReadingBody> { override fun fromXml(reader: XmlReader, config: TikXmlConfig, body: SetReadingBody) {
            body.readingSystemAttributesResponse = config.getTypeAdapter(ReadingSystemAttributesResponse::class.java).fromXml(reader, config)
        } }
    }

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): SetReadingBody
    {
        val body = SetReadingBody()
        // Reads the attributes from the current element
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // Only non-namespace attributes can fail, and only when exceptionOnUnreadXml is set;
            // all are skipped otherwise.
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            reader.skipAttributeValue()
        }
        // Reads the children elements and the text content from the current element
        while (true)
        {
            if (reader.hasElement())
            {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders[elementName]
                if (binder != null)
                {
                    // The binder consumes the child's content, and endElement is needed to leave
                    // the child before the next hasElement check.
                    binder.fromXml(reader, config, body)
                    reader.endElement()
                    continue
                }
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                // Skips the unknown child with everything nested in it, leaving the reader at the
                // next sibling.
                reader.skipRemainingElement()
            }
            else if (reader.hasTextContent())
            {
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipTextContent()
            }
            else break
        }
        // readingSystemAttributesResponse stays null when the child is missing; a second
        // occurrence overwrites the first.
        return body
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, body: SetReadingBody?, elementName: String?)
    {
        if (body != null)
        {
            // A null body is written as nothing. A null response child is omitted, leaving an
            // empty SOAP-ENV:Body or an empty element under the given name.
            if (elementName == null) writer.beginElement("SOAP-ENV:Body")
            else writer.beginElement(elementName)
            if (body.readingSystemAttributesResponse != null) config.getTypeAdapter(ReadingSystemAttributesResponse::class.java).toXml(writer, config, body.readingSystemAttributesResponse, "DODP:setReadingSystemAttributesResponse")
            writer.endElement()
        }
    }
}
