/*
 * Converts a DODP:choice element to and from Choice. The id and type attributes and the DODP:label
 * child each have a binder that fills a ValueHolder. The label itself is parsed and written by the
 * config's adapter for Label. fromXml reads the attributes first, then the children, and only at
 * the end builds the immutable Choice. toXml writes the attributes before the label.
 */
package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

@Suppress("NAME_SHADOWING")
class `Choice$$TypeAdapter` : TypeAdapter<Choice>
{
    /**
     * Choice is immutable, so the values are collected here first. A missing attribute or label
     * falls back to the same defaults as the constructor.
     */
    private class ValueHolder {
        var id: String? = null
        var type: String? = null
        var label: Label? = null
    }

    /**
     * Attribute and child binders are kept apart because attributes are read in a separate loop
     * that runs before any child element is visited.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    init {
        attributeBinders["id"] = object : AttributeBinder<ValueHolder>{ override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder){
            // nextAttributeValue consumes the value, which is why the caller skips straight to the
            // next attribute after a binder runs.
            holder.id = reader.nextAttributeValue()
        } }
        attributeBinders["type"] = object : AttributeBinder<ValueHolder>{ override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder){
            holder.type = reader.nextAttributeValue()
        } }
        childElementBinders["DODP:label"] = object : ChildElementBinder<ValueHolder>{ override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder){
            holder.label = config.getTypeAdapter(Label::class.java).fromXml(reader, config)
        } }
    }

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Choice
    {
        val holder = ValueHolder()
        // Reads the attributes from the current element
        while (reader.hasAttribute())
        {
            val attributeName = reader.nextAttributeName()
            val binder = attributeBinders[attributeName]
            if (binder != null)
            {
                binder.fromXml(reader, config, holder)
                // The value was already consumed by the binder, so skipAttributeValue must not run
                // for a mapped attribute.
                continue
            }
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
                    // The Label adapter reads only the label's content, so its closing tag is
                    // consumed here. A second label replaces the first.
                    binder.fromXml(reader, config, holder)
                    reader.endElement()
                    continue
                }
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                // skipRemainingElement consumes an unmapped child through its end tag, so
                // endElement is not called for it.
                reader.skipRemainingElement()
            }
            else if (reader.hasTextContent())
            {
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipTextContent()
            }
            else break
        }
        // For example, <DODP:choice id="c1" type="book"> without a label yields Choice("c1",
        // "book", Label()), and a choice with no attributes gets "" for both.
        return Choice(holder.id ?: "", holder.type ?: "", holder.label ?: Label())
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, choice: Choice?, elementName: String?)
    {
        if (choice != null)
        {
            if (elementName == null) writer.beginElement("DODP:choice")
            else writer.beginElement(elementName)
            // Both attributes are always written, even as empty strings. They go before the label
            // because they belong to the still-open start tag.
            writer.attribute("id", choice.id)
            writer.attribute("type", choice.type)
            config.getTypeAdapter(Label::class.java).toXml(writer, config, choice.label, "DODP:label")
            writer.endElement()
        }
    }
}
