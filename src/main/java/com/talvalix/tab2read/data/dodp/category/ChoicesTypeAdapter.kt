/*
 * Converts a DODP:choices element to and from Choices. Reading first routes attributes through
 * attributeBinders, so numFound is parsed as an integer. It then routes child elements, appending
 * one Choice per DODP:choice via the Choice adapter taken from the config. Other attributes,
 * children and text are skipped, or raise IOException when the config asks for strict reading.
 * Writing emits numFound when set and then each choice in list order.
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
class `Choices$$TypeAdapter` : TypeAdapter<Choices>
{
    /**
     * Keyed by the exact attribute name; numFound is the only mapped attribute.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<Choices>> = HashMap()
    private val childElementBinders: MutableMap<String, ChildElementBinder<Choices>> = HashMap()

    init {
        // The Choices passed in is the one created in fromXml, so the non-null assertion holds on
        // that path.
        attributeBinders["numFound"] = object : AttributeBinder<Choices>{ override fun fromXml(reader: XmlReader, config: TikXmlConfig, choices: Choices?){
            choices!!.numFound = reader.nextAttributeValueAsInt()
        } }
        childElementBinders["DODP:choice"] = object : ChildElementBinder<Choices>{ override fun fromXml(reader: XmlReader, config: TikXmlConfig, choices: Choices){
            if (choices.choiceList == null) choices.choiceList = ArrayList()
            // Each DODP:choice child adds one entry, so the list keeps document order; numFound is
            // stored separately and is not compared with the list size.
            choices!!.choiceList.add(config.getTypeAdapter(Choice::class.java).fromXml(reader, config))
        } }
    }

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Choices?
    {
        val choices = Choices()

        // Reads the attributes from the current element
        while (reader.hasAttribute())
        {
            val attributeName = reader.nextAttributeName()
            val binder = attributeBinders[attributeName]
            if (binder != null)
            {
                // The binder consumes the attribute value itself, which is why skipAttributeValue
                // below only runs for unmapped names.
                binder.fromXml(reader, config, choices)
                continue
            }
            // Namespace declarations are exempt from the strict check, so xmlns attributes never
            // fail the parse.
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
                    // The binder appends the parsed choice, then endElement closes that child
                    // before the next sibling is examined.
                    binder.fromXml(reader, config, choices)
                    reader.endElement()
                    continue
                }
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                // Unknown children are skipped whole so the loop resumes at the following sibling.
                reader.skipRemainingElement()
            }
            else if (reader.hasTextContent())
            {
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipTextContent()
            }
            else break
        }
        // An element with no attributes or children yields numFound null and an empty list.
        return choices
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, choices: Choices?, elementName: String?)
    {
        if (choices != null)
        {
            if (elementName == null) writer.beginElement("DODP:choices")
            else writer.beginElement(elementName)
            // numFound is written only when present; for example, three choices with numFound null
            // produce three DODP:choice children and no numFound attribute.
            if (choices.numFound != null) writer.attribute("numFound", choices.numFound!!.toInt())
            if (choices.choiceList != null)
                // Each entry is written through the Choice adapter under the fixed tag
                // DODP:choice, matching the tag fromXml reads.
                for (choice in choices.choiceList) config.getTypeAdapter(Choice::class.java).toXml(writer, config, choice, "DODP:choice")
            writer.endElement()
        }
    }
}
