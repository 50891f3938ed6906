/*
 * Converts a DODP:multipleChoiceQuestion element to and from MultipleChoiceQuestion. fromXml
 * creates the object, skips its attributes, then routes the DODP:choices and DODP:label children
 * to the Choices and Label adapters from the config, which parse the nested content. Anything else
 * is skipped, or raises IOException in strict mode. toXml writes choices and then label, leaving
 * out either one when it is null.
 */
package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

@Suppress("NAME_SHADOWING")
class `MultipleChoiceQuestion$$TypeAdapter` : TypeAdapter<MultipleChoiceQuestion> {

    /**
     * Keyed by the exact prefixed tag; a child under another prefix is treated as unknown.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<MultipleChoiceQuestion>> = HashMap()

    init {
        childElementBinders.put("DODP:choices", object : ChildElementBinder<MultipleChoiceQuestion> {
            // The question passed in is the instance created in fromXml, so the non-null assertion
            // holds on that path.
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, question: MultipleChoiceQuestion?) {
                question!!.choices = config.getTypeAdapter(Choices::class.java).fromXml(reader, config)
            }
        })
        childElementBinders.put("DODP:label", object : ChildElementBinder<MultipleChoiceQuestion> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, question: MultipleChoiceQuestion?) {
                // The Label adapter always returns a Label, so label is set whenever the child
                // appears, even if empty.
                question!!.label = config.getTypeAdapter(Label::class.java).fromXml(reader, config)
            }
        })
    }

    /**
     * A repeated choices or label child replaces the earlier value; a missing one leaves its field
     * null.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): MultipleChoiceQuestion? {
        val question = MultipleChoiceQuestion()

        // Reads the attributes from the current element
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // Attributes on the question are never mapped; only namespace declarations escape the
            // strict-mode error.
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns"))
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path "
                        + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            reader.skipAttributeValue()
        }


        // Reads the children elements and the text content from the current element
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders.get(elementName)
                if (binder != null) {
                    // The nested adapter reads the child's content, and endElement then closes the
                    // child so the loop resumes at the next sibling.
                    binder.fromXml(reader, config, question)
                    reader.endElement()
                    continue
                }
                if (config.exceptionOnUnreadXml())
                    throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '"
                            + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                // Unknown children are skipped whole, nested content included, keeping the reader
                // aligned.
                reader.skipRemainingElement()
            } else if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml())
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath()
                            + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                // Text directly inside the question has no field and is discarded unless strict
                // mode rejects it.
                reader.skipTextContent()
            } else {
                break
            }
        }
        // The object is returned even when neither child was found.
        return question
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, question: MultipleChoiceQuestion?, elementName: String?) {
        if (question != null) {
            // A null elementName falls back to DODP:multipleChoiceQuestion.
            if (elementName == null) writer.beginElement("DODP:multipleChoiceQuestion")
            else writer.beginElement(elementName)
            // choices is written before label, while fromXml accepts either order.
            if (question.choices != null) config.getTypeAdapter(Choices::class.java).toXml(writer, config, question.choices, "DODP:choices")
            if (question.label != null) config.getTypeAdapter(Label::class.java).toXml(writer, config, question.label, "DODP:label")
            writer.endElement()
        }
    }
}
