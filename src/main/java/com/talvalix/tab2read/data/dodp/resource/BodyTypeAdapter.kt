/*
 * Reads and writes Body with TikXml's reader and writer, mapping the SOAP body's children onto its
 * two fields. fromXml looks up each child element name in childElementBinders. The
 * getContentResourcesResponse wrapper goes to a nested binder whose own map reads the inner
 * DODP:resources element with the Resources adapter, and SOAP-ENV:Fault is read with the
 * SessionTimeOutResponse adapter. Attributes and text on the body are never mapped; depending on
 * exceptionOnUnreadXml they are skipped or rejected. toXml writes the same element names in the
 * same nesting.
 */
package com.talvalix.tab2read.data.dodp.resource

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.NestedChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse
import java.io.IOException

/**
 * Class that is responsible for all xml processing of the Body class
 */
class `Body$$TypeAdapter` : TypeAdapter<Body> {
    /**
     * Keyed by the full prefixed tag name as nextElementName returns it; a child whose name is not
     * a key counts as unread XML.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<Body>> = HashMap()

    init {
        // Only the wrapper element is registered here; the Resources object sits one level deeper,
        // under DODP:resources, and is reached through the inner map.
        childElementBinders["DODP:getContentResourcesResponse"] =
            object : NestedChildElementBinder<Body>(
                false) {
                init {
                    childElementBinders = HashMap()
                    childElementBinders["DODP:resources"] = object : ChildElementBinder<Body> {
                        override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: Body) {
                            value.getContentResourcesResponse = config.getTypeAdapter(
                                Resources::class.java).fromXml(reader, config)
                        }
                    }
                }
            }
        // The fault is mapped to sessionTimeOutResponse, and each binder assigns its field, so a
        // body holding both a fault and a response sets both fields, and a repeated element
        // overwrites the earlier one.
        childElementBinders["SOAP-ENV:Fault"] = object : ChildElementBinder<Body> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: Body) {
                value.sessionTimeOutResponse = config.getTypeAdapter(
                    SessionTimeOutResponse::class.java).fromXml(reader, config)
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Body {
        // Fields start null and stay null for any child that is absent from the XML.
        val value = Body()

        // Attributes on the base elements
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // Body has no attribute binders, so every attribute is unread; namespace declarations
            // starting with xmlns are exempt from the error and are skipped like the rest.
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '" + attributeName + "' at path " +
                            reader.path + " to java class. " +
                            "Have you annotated such a field in your java class to map this xml attribute? " +
                            "Otherwise you can turn this error message off with " +
                            "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
            reader.skipAttributeValue()
        }

        // Alternates between reading child elements and text until neither is left, so text
        // between elements is dealt with before further elements are read.
        while (true) {
            // Elements of the base element
            while (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, value)
                    // The binder consumes the element's contents; endElement then closes it so the
                    // next hasElement check sees the following sibling.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException(
                            "Could not map the xml element with the tag name <" + elementName +
                                    "> at path '" + reader.path + "' to java class. " +
                                    "Have you annotated such a field in your java class to map this xml attribute?" +
                                    " Otherwise you can turn this error message off with TikXml.Builder()" +
                                    ".exceptionOnUnreadXml(false).build()."
                        )
                    } else {
                        // Skips the whole unknown element, children included.
                        reader.skipRemainingElement()
                    }
                }
            }

            // Content (CDATA or text) of the base element
            if (!reader.hasTextContent()) {
                // Reached once no further children or text remain; the Body is returned even if
                // neither field was set.
                return value
            }
            if (config.exceptionOnUnreadXml()) {
                throw IOException(
                    "Could not map the xml element's text content at path '" + reader.path +
                            " to java class. " +
                            "Have you annotated such a field in your java class to map the xml element's text content?" +
                            " Otherwise you can turn this error message off with " +
                            "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                reader.skipTextContent()
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        config: TikXmlConfig,
        value: Body?,
        elementName: String?
    ) {
        // A null value writes nothing, not even an empty element.
        if (value != null) {
            if (elementName == null) {
                writer.beginElement("SOAP-ENV:Body")
            } else {
                writer.beginElement(elementName)
            }
            // The wrapper is always written, as an empty element when getContentResourcesResponse
            // is null, so the output never omits it.
            writer.beginElement("DODP:getContentResourcesResponse")
            if (value.getContentResourcesResponse != null) {
                config.getTypeAdapter(Resources::class.java)
                    .toXml(
                        writer,
                        config,
                        value.getContentResourcesResponse!!,
                        "DODP:resources"
                    )
            }

            writer.endElement()
            // The fault follows the wrapper and is written only when present.
            if (value.sessionTimeOutResponse != null) {
                config.getTypeAdapter(SessionTimeOutResponse::class.java)
                    .toXml(
                        writer,
                        config,
                        value.sessionTimeOutResponse!!,
                        "SOAP-ENV:Fault"
                    )
            }
            writer.endElement()
        }
    }
}
