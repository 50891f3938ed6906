/*
 * Converts the SOAP envelope of an update-bookmarks reply to and from
 * UpdateBookmarkResponseEnvelope. The only mapped child is SOAP-ENV:Body, whose parsing goes to
 * whatever adapter the config holds for UpdateBookmarkBody. fromXml creates an empty envelope,
 * skips the root's attributes and walks its children. Writing is the reverse, with the body
 * emitted only when it is set.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * Reads the SOAP envelope: the root's name is not checked, SOAP-ENV:Body goes to the body class
 * and anything else, such as SOAP-ENV:Header, is skipped in lenient mode.
 */
@Suppress("NAME_SHADOWING")
class `UpdateBookmarkResponseEnvelope$$TypeAdapter` : TypeAdapter<UpdateBookmarkResponseEnvelope> {
    private val childElementBinders: MutableMap<String, ChildElementBinder<UpdateBookmarkResponseEnvelope>> = HashMap()

    init {
        childElementBinders["SOAP-ENV:Body"] = object : ChildElementBinder<UpdateBookmarkResponseEnvelope> { override fun fromXml(reader: XmlReader, config: TikXmlConfig, response: UpdateBookmarkResponseEnvelope) {
            // The body adapter reads only the Body's content. The closing tag is consumed after it
            // returns, and a second Body element replaces the first.
            response.body = config.getTypeAdapter(UpdateBookmarkBody::class.java).fromXml(reader, config)
        } }
    }

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): UpdateBookmarkResponseEnvelope
    {
        val response = UpdateBookmarkResponseEnvelope()
        // Reads the attributes from the current element
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // In lenient mode every root attribute, including namespace declarations, is skipped
            // without being stored.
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
                    binder.fromXml(reader, config, response)
                    // Closes SOAP-ENV:Body after its adapter returns; continue then moves on to
                    // the envelope's next child.
                    reader.endElement()
                    continue
                }
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                // skipRemainingElement consumes an unmapped child such as SOAP-ENV:Header through
                // its end tag, so endElement is not called for it.
                reader.skipRemainingElement()
            }
            else if (reader.hasTextContent())
            {
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipTextContent()
            }
            else break
        }
        // If the reply has no SOAP-ENV:Body, body is still null here and callers must check for
        // it.
        return response
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, response: UpdateBookmarkResponseEnvelope?, elementName: String?)
    {
        if (response != null)
        {
            if (elementName == null) writer.beginElement("SOAP-ENV:Envelope")
            else writer.beginElement(elementName)
            // A null body writes an envelope with no children at all, and a header is never
            // written.
            if (response.body != null) config.getTypeAdapter(UpdateBookmarkBody::class.java).toXml(writer, config, response.body, "SOAP-ENV:Body")
            writer.endElement()
        }
    }
}
