/*
 * Parses and writes a SOAP Fault element as a SessionTimeOutResponse using TikXml's streaming API.
 * fromXml consumes the Fault's attributes, then sends each child to a binder by its tag name.
 * Three of these binders copy text into a ValueHolder created for that call, while the detail
 * binder passes the reader to whatever adapter the config returns for Detail. Once no child
 * element or text is left, the holder becomes the response, and faultcode and faultstring must
 * both be present. toXml writes the same structure back and delegates the detail element to that
 * same adapter.
 */
package com.talvalix.tab2read.data.dodp.timeout

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml resolves type adapters by the "$$TypeAdapter" class name suffix
class `SessionTimeOutResponse$$TypeAdapter`: TypeAdapter<SessionTimeOutResponse> {
    /**
     * Keyed by exact prefixed tag name, with four entries filled once in init and only read
     * afterwards.
     */
    private val childElementBinders = HashMap<String, ChildElementBinder<ValueHolder>>()
    
    init {
        // Consumes the child's attributes (xmlns* is always skipped, anything else throws in
        // strict mode), then its text, so <SOAP-ENV:faultcode>c</SOAP-ENV:faultcode> stores "c".
        childElementBinders["SOAP-ENV:faultcode"] = object : ChildElementBinder<ValueHolder> {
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
                // Held as nullable here; non-null is enforced only when the response is built at
                // the end of fromXml.
                holder.faultCode = reader.nextTextContent()
            }
        }
        // Same handling as faultcode, storing into faultString, which is also required at build
        // time.
        childElementBinders["SOAP-ENV:faultstring"] = object : ChildElementBinder<ValueHolder> {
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
                holder.faultString = reader.nextTextContent()
            }
        }
        // Same handling again, but faultActor may stay null in the result.
        childElementBinders["SOAP-ENV:faultactor"] = object : ChildElementBinder<ValueHolder> {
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
                holder.faultActor = reader.nextTextContent()
            }
        }
        // This binder does not read attributes itself. The Detail adapter's fromXml consumes them,
        // reads the detail's children and stops before the closing tag, which the loop in fromXml
        // then ends with endElement.
        childElementBinders["SOAP-ENV:detail"] = object : ChildElementBinder<ValueHolder> {
            @Throws(java.io.IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                holder.detail = config.getTypeAdapter(Detail::class.java).fromXml(reader, config)
            }
        }
    }
    
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig?): SessionTimeOutResponse {
        // Every field starts null, so the holder later shows which children were missing.
        val holder = ValueHolder()
        // The Fault element's own attributes must be consumed before its children can be read;
        // xmlns* declarations pass even in strict mode.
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
            // Reached only when no exception was thrown, so each attribute value is skipped.
            reader.skipAttributeValue()
        }
        // Runs until neither a child element nor text remains inside the Fault; the Fault's
        // closing tag is left to the caller.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val tagName = reader.nextElementName()
                // A child whose name is not one of the four keys takes the unknown-element branch,
                // for example the same local name written with a different prefix.
                val childBinder = childElementBinders[tagName]
                if (childBinder != null) {
                    childBinder.fromXml(reader, config, holder)
                    // Closes the child once its binder has finished. A repeated child overwrites
                    // the earlier value, including a second detail element replacing the first
                    // Detail.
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
                        // Lenient mode discards the whole unknown child, including its nested
                        // content.
                        reader.skipRemainingElement()
                    }
                }
            } else {
                // Text lying directly inside the Fault, outside any child element, is not mapped.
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
        // A Fault missing faultcode or faultstring throws NullPointerException at the !! calls, so
        // the empty-string defaults of the data class are never used on this path. For example,
        // <faultcode>c</faultcode><faultstring>s</faultstring> alone gives ("c", "s", null, null).
        return SessionTimeOutResponse (
            faultCode = holder.faultCode!!,
            faultString = holder.faultString!!,
            faultActor = holder.faultActor,
            detail = holder.detail
        )
    }
    
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        config: TikXmlConfig?,
        value: SessionTimeOutResponse?,
        tagName: String?
    ) {
        // A null value writes nothing at all.
        if (value != null) {
            // A tagName given by the caller replaces the default Fault element name.
            if (tagName == null) {
                writer.beginElement("SOAP-ENV:Fault")
            } else {
                writer.beginElement(tagName)
            }
            
            // faultCode and faultString have non-null types, so these two elements are written for
            // every value, even when their text is an empty string.
            if (value.faultCode != null) {
                writer.beginElement("SOAP-ENV:faultcode")
                if (value.faultCode != null) {
                    writer.textContent(value.faultCode)
                }
                writer.endElement()
            }
            
            if (value.faultString != null) {
                writer.beginElement("SOAP-ENV:faultstring")
                if (value.faultString != null) {
                    writer.textContent(value.faultString!!)
                }
                writer.endElement()
            }
            
            // A null faultActor leaves out the element entirely rather than writing it empty.
            if (value.faultActor != null) {
                writer.beginElement("SOAP-ENV:faultactor")
                if (value.faultActor != null) {
                    writer.textContent(value.faultActor!!)
                }
                writer.endElement()
            }
            
            // The explicit tag name makes the Detail adapter open and close its element as
            // SOAP-ENV:detail, and it writes only that element's non-null children.
            if (value.detail != null) {
                config!!.getTypeAdapter(Detail::class.java).toXml(writer, config, value.detail, "SOAP-ENV:detail")
            }
            
            // Closes the Fault element, or the element named by tagName, that was opened at the
            // start.
            writer.endElement()
        }
    }
    
    /**
     * Every field is nullable so that missing children can be noticed when the response is built.
     * detail holds an already parsed Detail, not raw text.
     */
    private class ValueHolder {
        var faultCode: String? = null
        var faultString: String? = null
        var faultActor: String? = null
        var detail: Detail? = null
    }
}
