/*
 * Parses a SOAP-ENV:Body into ContentMetadataBody, which expects one of two children. A
 * DODP:getContentMetadataResponse wrapper has a DODP:contentMetadata child that becomes
 * contentMetadata, and a SOAP-ENV:Fault becomes sessionTimeOutResponse. The outer map dispatches
 * on the body's direct children. The wrapper's entry is a nested binder with its own map for the
 * wrapper's children, so the wrapper needs no model class. Each field's content is read by the
 * adapter TikXmlConfig supplies for its type, and unknown markup is skipped or throws IOException
 * according to exceptionOnUnreadXml().
 */
package com.talvalix.tab2read.data.dodp.content

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.NestedChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse
import java.io.IOException

/**
 * Maps the SOAP body to ContentMetadataBody by child tag, prefix included.
 */
@Suppress("NAME_SHADOWING")
class `ContentMetadataBody$$TypeAdapter` : TypeAdapter<ContentMetadataBody> {
    private val childElementBinders: MutableMap<String, ChildElementBinder<ContentMetadataBody>> = HashMap()

    init {
        // The wrapper carries no field of its own. Its DODP:contentMetadata child fills
        // contentMetadata.
        childElementBinders["DODP:getContentMetadataResponse"] = object : NestedChildElementBinder<ContentMetadataBody>(false) {
            init {
                // Inside this object the name refers to the nested binder's own map, not the
                // adapter's field, so DODP:contentMetadata is looked up only among the wrapper's
                // children.
                childElementBinders = HashMap()
                childElementBinders["DODP:contentMetadata"] = object : ChildElementBinder<ContentMetadataBody> { override fun fromXml(reader: XmlReader, config: TikXmlConfig, body: ContentMetadataBody) {
                    body.contentMetadata = config.getTypeAdapter(ContentMetadata::class.java).fromXml(reader, config)
                } }
            }
        }
        // A SOAP fault in the body is read as a session timeout response.
        childElementBinders["SOAP-ENV:Fault"] = object : ChildElementBinder<ContentMetadataBody> { override fun fromXml(reader: XmlReader, config: TikXmlConfig, body: ContentMetadataBody) {
            // If a body holds both a fault and a wrapper, both fields get set; callers see
            // whichever is non-null.
            body.sessionTimeOutResponse = config.getTypeAdapter(SessionTimeOutResponse::class.java).fromXml(reader, config)
        } }
    }

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): ContentMetadataBody
    {
        val body = ContentMetadataBody()
        // Reads the attributes from the current element
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // Namespace declarations (xmlns...) on the body never throw.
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
                    binder.fromXml(reader, config, body)
                    // For the wrapper, this closes DODP:getContentMetadataResponse after the
                    // nested binder has walked its children.
                    reader.endElement()
                    continue
                }
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipRemainingElement()
            }
            else if (reader.hasTextContent())
            {
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipTextContent()
            }
            else break
        }
        // Both fields stay null for an empty body or one with only unmapped children.
        return body
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, body: ContentMetadataBody?, elementName: String?)
    {
        if (body != null)
        {
            if (elementName == null) writer.beginElement("SOAP-ENV:Body")
            else writer.beginElement(elementName)
            // The wrapper element is written unconditionally, so it appears even when
            // contentMetadata is null; the fault, if any, follows it as a sibling.
            writer.beginElement("DODP:getContentMetadataResponse")
            if (body.contentMetadata != null) config.getTypeAdapter(ContentMetadata::class.java).toXml(writer, config, body.contentMetadata, "DODP:contentMetadata")
            writer.endElement()
            if (body.sessionTimeOutResponse != null) config.getTypeAdapter(SessionTimeOutResponse::class.java).toXml(writer, config, body.sessionTimeOutResponse, "SOAP-ENV:Fault")
            writer.endElement()
        }
    }
}
