/*
 * Reads and writes a Detail element by hand with TikXml's streaming reader and writer. fromXml
 * first consumes the element's attributes, then walks its children and sends each known tag name
 * to a binder in childElementBinders. Each binder stores the child's text in a ValueHolder created
 * for that call, and the immutable Detail is built from the holder once no element or text
 * remains. Unknown children, stray text and non-xmlns attributes throw an IOException when the
 * config's exceptionOnUnreadXml is on, and are skipped when it is off. toXml reverses this and
 * emits only the non-null fields.
 */
package com.talvalix.tab2read.data.dodp.timeout

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml resolves type adapters by the "$$TypeAdapter" class name suffix
class `Detail$$TypeAdapter`: TypeAdapter<Detail> {
    /**
     * Maps the exact qualified child tag name to the binder that fills the matching holder field.
     * It is filled once in init and only read afterwards, while each parse gets its own holder.
     */
    private val childElementBinders = HashMap<String, ChildElementBinder<ValueHolder>>()
    
    init {
        // Consumes the child's attributes, then its text, so
        // <DODP:noActiveSessionFault>x</DODP:noActiveSessionFault> sets the field to "x".
        // Attributes named xmlns* are always skipped; any other attribute throws in strict mode.
        childElementBinders["DODP:noActiveSessionFault"] = object : ChildElementBinder<ValueHolder> {
            @Throws(java.io.IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config!!.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw java.io.IOException("Unread attribute '" + attributeName + "'" + " at " + "path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                // Only the text is read here; the loop in fromXml calls endElement afterwards, so
                // the binder must not close the element itself.
                holder.noActiveSessionFault = reader.nextTextContent()
            }
        }
        
        // Same attribute handling as the binder above, but the text goes to internalServerError.
        childElementBinders["DODP:internalServerError"] = object : ChildElementBinder<ValueHolder> {
            @Throws(java.io.IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig?, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config!!.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw java.io.IOException("Unread attribute '" + attributeName + "'" + " at " + "path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                holder.internalServerError = reader.nextTextContent()
            }
        }
    }
    
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig?): Detail {
        // Fields stay null until their element is seen, so a fresh holder keeps one parse's values
        // out of the next.
        val holder = ValueHolder()
        // The detail element's own attributes must be consumed before its children can be read.
        // Names starting with xmlns pass even in strict mode, so namespace declarations never
        // raise an error.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config!!.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException(
                    "Could not map the xml attribute with the name '" + attributeName + "'" +
                            " at path " + reader.getPath() + " to java class. " +
                            "Have you annotated such a field in your java class to map this xml attribute? " +
                            "Otherwise you can turn this error message off with " +
                            "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
            // Reached only when no exception was thrown, so every attribute value is consumed
            // before the children are read.
            reader.skipAttributeValue()
        }
        // Runs until the reader reports neither a child element nor text. The detail element's
        // closing tag is left for the caller to end.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val tagName = reader.nextElementName()
                // The lookup compares the whole prefixed name, so a child written with another
                // prefix finds no binder and takes the unknown-element branch.
                val childBinder = childElementBinders[tagName]
                if (childBinder != null) {
                    childBinder.fromXml(reader, config, holder)
                    // Closes the child so the reader can move to the next sibling. If a child
                    // repeats, the later one overwrites the earlier value.
                    reader.endElement()
                } else {
                    if (config!!.exceptionOnUnreadXml()) {
                        throw IOException(
                            "Could not map the xml element with the tag name <$tagName>" +
                                    " at path '" + reader.getPath()
                                    + "' to java class. Have you annotated such a field in your java " +
                                    "class to map this xml attribute? Otherwise you can turn this error " +
                                    "message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                        )
                    } else {
                        // Lenient mode discards the whole unknown child, including anything nested
                        // inside it.
                        reader.skipRemainingElement()
                    }
                }
            } else {
                // Text lying directly inside detail, outside any child element, has no field to go
                // to.
                if (reader.hasTextContent()) {
                    if (config!!.exceptionOnUnreadXml()) {
                        throw IOException (
                            "Could not map the xml element's text content" +
                                    " at path '" + reader.getPath()
                                    + " to java class. Have you annotated such a field in your java " +
                                    "class to map the xml element's text content? Otherwise " +
                                    "you can turn this error message off with TikXml.Builder()" +
                                    ".exceptionOnUnreadXml(false).build()."
                        )
                    } else {
                        reader.skipTextContent()
                    }
                } else {
                    break
                }
            }
        }
        // Absent children leave null fields. For example, a detail holding only
        // <DODP:internalServerError>x</DODP:internalServerError> yields Detail(null, "x").
        return Detail (
            noActiveSessionFault = holder.noActiveSessionFault,
            internalServerError = holder.internalServerError
        )
    }
    
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        config: TikXmlConfig,
        value: Detail?,
        tagName: String?
    ) {
        // A null value writes nothing at all, not even an empty element.
        if (value != null) {
            // A tagName given by the caller replaces the default name; the SessionTimeOutResponse
            // adapter passes "SOAP-ENV:detail".
            if (tagName == null) {
                writer.beginElement("SOAP-ENV:detail")
            } else {
                writer.beginElement(tagName)
            }
            
            // Null fields are left out rather than written as empty elements, so Detail(null,
            // null) produces only an empty detail element.
            if (value.noActiveSessionFault != null) {
                writer.beginElement("DODP:noActiveSessionFault")
                if (value.noActiveSessionFault != null) {
                    writer.textContent(value.noActiveSessionFault)
                }
                writer.endElement()
            }
            
            if (value.internalServerError != null) {
                writer.beginElement("DODP:internalServerError")
                if (value.internalServerError != null) {
                    writer.textContent(value.internalServerError)
                }
                writer.endElement()
            }
            
            // Closes the detail element opened above, whichever name it was given.
            writer.endElement()
        }
    }
    
    /**
     * Scratch state for a single fromXml call. It is needed because Detail's properties are vals
     * and can only be set together through the constructor.
     */
    private class ValueHolder {
        var noActiveSessionFault: String? = null
        var internalServerError: String? = null
    }
}
