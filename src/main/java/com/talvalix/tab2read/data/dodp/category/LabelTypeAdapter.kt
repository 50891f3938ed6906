/*
 * Converts a DODP:label element to and from the immutable Label. Because Label's properties are
 * read-only, fromXml collects the text and audio child contents in a mutable ValueHolder while
 * walking the children. It builds the Label only once the element has no more children. Each child
 * binder skips that child's attributes before reading its text. Writing emits an audio element and
 * then a text element inside the label.
 */
package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

@Suppress("NAME_SHADOWING")
class `Label$$TypeAdapter` : TypeAdapter<Label>
{
    /**
     * Collects values during parsing; null means the child was not seen, which fromXml later turns
     * into an empty string.
     */
    private class ValueHolder {
        var audio: String? = null
        var text: String? = null
    }

    /**
     * Binders fill the ValueHolder rather than a Label, since Label can only be built once both
     * values are known.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        // Attributes of DODP:audio are consumed first, and only then is the element's text read as
        // the audio value.
        childElementBinders["DODP:audio"] = object : ChildElementBinder<ValueHolder>{ override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder){
            // Reads the attributes from the current element
            while (reader.hasAttribute())
            {
                val attributeName = reader.nextAttributeName()
                // Strict mode rejects any non-namespace attribute on the child, with a shorter
                // message than the one used for attributes on the label itself.
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                reader.skipAttributeValue()
            }
            // A repeated DODP:audio child overwrites the earlier value, so the last one wins.
            holder.audio = reader.nextTextContent()
        } }
        childElementBinders["DODP:text"] = object : ChildElementBinder<ValueHolder>{ override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder){
            // Reads the attributes from the current element
            while (reader.hasAttribute())
            {
                val attributeName = reader.nextAttributeName()
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) throw IOException("Unread attribute '$attributeName' at path ${reader.getPath()}")
                reader.skipAttributeValue()
            }
            // Same rule for DODP:text: the last occurrence wins.
            holder.text = reader.nextTextContent()
        } }
    }

    /**
     * Returns a non-null Label; whatever is unread is either skipped or rejected in strict mode.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Label
    {
        val holder = ValueHolder()
        // Reads the attributes from the current element
        while (reader.hasAttribute())
        {
            val attributeName = reader.nextAttributeName()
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
                    // The binder stores the child's text in the holder, and endElement then closes
                    // the child before the next sibling is read.
                    binder.fromXml(reader, config, holder)
                    reader.endElement()
                    continue
                }
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                // Unknown children are skipped whole so the loop stays on sibling boundaries.
                reader.skipRemainingElement()
            }
            else if (reader.hasTextContent())
            {
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipTextContent()
            }
            else break
        }
        // Missing children become empty strings; for example, a label holding only
        // <DODP:text>Hi</DODP:text> gives Label("Hi", "").
        return Label(holder.text ?: "", holder.audio ?: "")
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, label: Label?, elementName: String?)
    {
        if (label != null)
        {
            // A null elementName falls back to DODP:label.
            if (elementName == null) writer.beginElement("DODP:label")
            else writer.beginElement(elementName)
            // audio is written before text, the reverse of the constructor order; fromXml accepts
            // the two children in either order.
            if (label.audio != null)
            {
                writer.beginElement("DODP:audio")
                if (label.audio != null) writer.textContent(label.audio)
                writer.endElement()
            }
            if (label.text != null)
            {
                writer.beginElement("DODP:text")
                if (label.text != null) writer.textContent(label.text)
                writer.endElement()
            }
            writer.endElement()
        }
    }

}
