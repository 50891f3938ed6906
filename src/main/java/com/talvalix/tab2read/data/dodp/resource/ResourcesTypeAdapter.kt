/*
 * Converts between the DODP:resources element and the immutable Resources data class. Because
 * Resources only takes constructor values, fromXml collects the returnBy attribute and each
 * DODP:resource child into a mutable ValueHolder through the attribute and element binder maps,
 * then builds Resources once the element is fully read. Each resource child is parsed by the
 * Resource adapter obtained from config. toXml writes the attribute and one DODP:resource element
 * per list entry, matching the names fromXml looks up.
 */
package com.talvalix.tab2read.data.dodp.resource

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * Class that is responsible for all xml processing of the Resources class
 */
class `Resources$$TypeAdapter` : TypeAdapter<Resources> {
    /**
     * Mutable accumulator filled by the binders while parsing; both fields stay null until their
     * XML appears.
     */
    class ValueHolder {
        var returnBy: String? = null
        var listResource: MutableList<Resource>? = null
    }

    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        // Only returnBy is recognised; a second returnBy attribute overwrites the first.
        attributeBinders["returnBy"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.returnBy = reader.nextAttributeValue()
            }
        }
        childElementBinders["DODP:resource"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // The list is created on the first resource child, so an element with none leaves
                // listResource null rather than empty.
                if (value.listResource == null) {
                    value.listResource = ArrayList<Resource>()
                }
                // Entries are appended in document order, so three resource children give a list
                // of size three in the same order.
                value.listResource!!.add(
                    config.getTypeAdapter(Resource::class.java)
                        .fromXml(reader, config)
                )
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Resources {
        val value = ValueHolder()

        // Attributes on the base elements
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val attributeBinder = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, value)
            } else {
                // Unknown attributes throw only when exceptionOnUnreadXml is on and the name is
                // not an xmlns declaration; otherwise their values are skipped.
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException(
                        "Could not map the xml attribute with the name '" + attributeName +
                                "' at path " + reader.path + " to java class." +
                                " Have you annotated such a field in your java class to map this xml attribute? " +
                                "Otherwise you can turn this error message off with TikXml.Builder()" +
                                ".exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    reader.skipAttributeValue()
                }
            }
        }

        // Alternates between child elements and text, and exits only by returning once no text
        // content follows the children.
        while (true) {
            // Elements of the base element
            while (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val childElementBinder = childElementBinders[elementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, value)
                    // Closes the resource element after the Resource adapter has read its
                    // contents.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException(
                            "Could not map the xml element with the tag name <" + elementName +
                                    "> at path '" + reader.path + "' to java class. " +
                                    "Have you annotated such a field in your java class to map this xml attribute?" +
                                    " Otherwise you can turn this error message off with " +
                                    "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                        )
                    } else {
                        reader.skipRemainingElement()
                    }
                }
            }

            // Content (CDATA or text) of the base element
            if (!reader.hasTextContent()) {
                // returnBy must have been set by its binder, or the !! throws; listResource is
                // passed as read, so a missing list reaches Resources as null and the
                // constructor's empty-list default is not applied.
                return Resources(
                    value.returnBy!!,
                    value.listResource
                )
            }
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
        value: Resources?,
        elementName: String?
    ) {
        // Null writes nothing; otherwise the element name defaults to DODP:resources.
        if (value != null) {
            if (elementName == null) {
                writer.beginElement("DODP:resources")
            } else {
                writer.beginElement(elementName)
            }
            if (value.returnBy != null) {
                writer.attribute("returnBy", value.returnBy)
            }
            // A null or empty list writes no children, producing just the element with its
            // attribute.
            if (value.listResource != null) {
                for (listResource in value.listResource!!) {
                    // Each entry is written under DODP:resource, the same key the reading binder
                    // uses.
                    config.getTypeAdapter(Resource::class.java)
                        .toXml(writer, config, listResource, "DODP:resource")
                }
            }
            writer.endElement()
        }
    }
}
