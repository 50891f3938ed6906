/*
 * Converts DODP:questions to Questions and back. fromXml drains the element's attributes, then
 * loops over its children. It passes DODP:multipleChoiceQuestion to the MultipleChoiceQuestion
 * adapter and skips everything else unless exceptionOnUnreadXml() makes it throw IOException. Only
 * one question is kept: each matching child overwrites multipleChoiceQuestion, so with three such
 * children only the third survives.
 */
package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * Maps DODP:questions; only its DODP:multipleChoiceQuestion child is read.
 */
@Suppress("NAME_SHADOWING")
class `Questions$$TypeAdapter` : TypeAdapter<Questions> {
    /**
     * Maps each full tag name to the code that reads that child into the Questions object; an
     * exact string match is needed.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<Questions>> = HashMap()

    init {
        childElementBinders["DODP:multipleChoiceQuestion"] = object : ChildElementBinder<Questions> { override fun fromXml(reader: XmlReader, config: TikXmlConfig, questions: Questions) {
            questions.multipleChoiceQuestion = config.getTypeAdapter(MultipleChoiceQuestion::class.java).fromXml(reader, config)
        } }
    }

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Questions
    {
        val questions = Questions()
        // Reads the attributes from the current element
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // Only names starting with xmlns are exempt from the strict check.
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
                    // The nested adapter leaves the reader inside the child, so endElement must
                    // follow before the next sibling can be examined.
                    binder.fromXml(reader, config, questions)
                    reader.endElement()
                    continue
                }
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipRemainingElement()
            }
            else if (reader.hasTextContent())
            {
                // Text directly inside DODP:questions has no field, so it is dropped or, in strict
                // mode, rejected.
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipTextContent()
            }
            else break
        }
        // Ends when the reader reaches the closing tag of DODP:questions; the caller closes it.
        return questions
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, questions: Questions?, elementName: String?)
    {
        if (questions != null)
        {
            if (elementName == null) writer.beginElement("DODP:questions")
            else writer.beginElement(elementName)
            // The child tag is fixed here, independent of the elementName passed for the outer
            // element.
            if (questions.multipleChoiceQuestion != null) config.getTypeAdapter(MultipleChoiceQuestion::class.java).toXml(writer, config, questions.multipleChoiceQuestion, "DODP:multipleChoiceQuestion")
            writer.endElement()
        }
    }
}
