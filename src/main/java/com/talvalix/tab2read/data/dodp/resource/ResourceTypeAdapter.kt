/*
 * Reads a DODP:resource element into an immutable Resource and writes it back as attributes.
 * Parsing goes through a ValueHolder. Each attribute name is looked up in attributeBinders, and
 * the matching binder stores the value in the corresponding holder field. Only after all
 * attributes, any stray children and any text have been handled is the Resource built, with
 * missing values replaced. Writing always emits the four required attributes, and the two optional
 * ones only when they are set.
 */
package com.talvalix.tab2read.data.dodp.resource

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * Class that is responsible for all xml processing of the Resource class. Every value comes from
 * an attribute; the element has no children.
 */
class `Resource$$TypeAdapter` : TypeAdapter<Resource> {
    /**
     * Mutable staging for parsed values, because Resource is immutable and can only be built once
     * all attributes have been read.
     */
    class ValueHolder {
        /**
         * Null means the attribute was absent; fromXml substitutes the defaults only when it
         * builds the Resource.
         */
        var uri: String? = null
        var mimeType: String? = null
        var size: String? = null
        var localURI: String? = null
        var lastModifiedDate: String? = null
        var fileIndex: String? = null
    }

    /**
     * Keyed by the unprefixed attribute name; an attribute with a prefix or another name finds no
     * binder.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    init {
        attributeBinders["uri"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Stored verbatim; Resource.uriFormat turns &amp; back into & when the address is
                // used.
                value.uri = reader.nextAttributeValue()
            }
        }
        attributeBinders["mimeType"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.mimeType = reader.nextAttributeValue()
            }
        }
        attributeBinders["size"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // size stays a string here; no number check is made, so any text is accepted.
                value.size = reader.nextAttributeValue()
            }
        }
        attributeBinders["localURI"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.localURI = reader.nextAttributeValue()
            }
        }
        attributeBinders["lastModifiedDate"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.lastModifiedDate = reader.nextAttributeValue()
            }
        }
        attributeBinders["fileIndex"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.fileIndex = reader.nextAttributeValue()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Resource {
        // For example, <DODP:resource uri="a.mp3" size="120"/> yields uri a.mp3 and size 120, with
        // mimeType and localURI as empty strings and both optional fields null.
        val value = ValueHolder()

        // Attributes on the base elements
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // A repeated attribute calls the binder again, so its last value wins.
            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                // Known attributes are consumed by their binder's nextAttributeValue call, so no
                // skip is needed here.
                attributeBinder.fromXml(reader, config, value)
            } else {
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException(
                        "Could not map the xml attribute with the name '" + attributeName +
                                "' at path " + reader.path + " to java class." +
                                " Have you annotated such a field in your java class to map this xml attribute? " +
                                "Otherwise you can turn this error message off with TikXml.Builder()" +
                                ".exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    // Reached for unknown attributes in lenient mode and for xmlns declarations in
                    // either mode.
                    reader.skipAttributeValue()
                }
            }
        }

        // Alternates between skipping child elements and text until neither is left, because text
        // and children can be interleaved.
        while (true) {
            // Elements of the base element
            while (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                // Resource has no child fields, so any child is unread input.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element with the tag name <" + elementName +
                                "> at path '" + reader.path + "' to java class. " +
                                "Have you annotated such a field in your java class to map this xml attribute?" +
                                " Otherwise you can turn this error message off with " +
                                "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    // Consumes the child with its whole subtree before checking for another one.
                    reader.skipRemainingElement()
                }
            }

            // Content (CDATA or text) of the base element
            if (!reader.hasTextContent()) {
                // Missing attributes fall back to the constructor's defaults.
                return Resource(
                    value.uri ?: "",
                    value.mimeType ?: "",
                    value.size ?: "0",
                    value.localURI ?: "",
                    value.lastModifiedDate,
                    value.fileIndex
                )
            }
            // Text has no field either. In strict mode it fails; otherwise it is skipped and the
            // outer loop looks for further children.
            if (config.exceptionOnUnreadXml()) {
                throw IOException(
                    "Could not map the xml element's text content at path '" + reader.path +
                            " to java class. Have you annotated such a field in your java class " +
                            "to map the xml element's text content?" +
                            " Otherwise you can turn this error message off with" +
                            " TikXml.Builder().exceptionOnUnreadXml(false).build()."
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
        value: Resource?,
        elementName: String?
    ) {
        if (value != null) {
            // Without an explicit name the element is written as DODP:resource; a null value
            // writes nothing.
            if (elementName == null) {
                writer.beginElement("DODP:resource")
            } else {
                writer.beginElement(elementName)
            }
            // uri, mimeType, size and localURI are written even when empty, so an empty string is
            // written as an empty attribute.
            writer.attribute("uri", value.uri)
            writer.attribute("mimeType", value.mimeType)
            writer.attribute("size", value.size)
            writer.attribute("localURI", value.localURI)
            // The optional attributes are left out when null.
            if (value.lastModifiedDate != null) {
                writer.attribute("lastModifiedDate", value.lastModifiedDate)
            }
            if (value.fileIndex != null) {
                writer.attribute("fileIndex", value.fileIndex)
            }
            writer.endElement()
        }
    }
}
