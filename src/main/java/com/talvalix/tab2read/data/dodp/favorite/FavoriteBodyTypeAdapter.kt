/*
 * Parses the SOAP-ENV:Body of a favourites reply into FavoriteBody. Direct children are matched by
 * full tag name. DODP:getQuestionsResponse is a wrapper handled by a nested binder, whose own map
 * sends its DODP:questions child to the FavoriteQuestionResponse adapter. SOAP-ENV:Fault is read
 * into sessionTimeOutResponse. Everything else is skipped, or throws IOException when
 * exceptionOnUnreadXml() is set. toXml rebuilds the wrapper and the fault in that order.
 */
package com.talvalix.tab2read.data.dodp.favorite

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.NestedChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse
import java.io.IOException

/**
 * Maps the SOAP body to FavoriteBody by child tag, prefix included.
 */
@Suppress("NAME_SHADOWING")
class `FavoriteBody$$TypeAdapter` : TypeAdapter<FavoriteBody> {
    private val childElementBinders: MutableMap<String, ChildElementBinder<FavoriteBody>> = HashMap()

    init {
        // The wrapper carries no field of its own. Its DODP:questions child fills
        // getQuestionResponse.
        childElementBinders["DODP:getQuestionsResponse"] = object : NestedChildElementBinder<FavoriteBody>(false) {
            init {
                // Replaces the nested binder's map with a fresh one. The name here resolves to
                // that binder's member, so this entry never reaches the adapter's top-level map.
                childElementBinders = HashMap()
                childElementBinders["DODP:questions"] = object : ChildElementBinder<FavoriteBody> { override fun fromXml(reader: XmlReader, config: TikXmlConfig, body: FavoriteBody) {
                    // The element named questions is parsed as FavoriteQuestionResponse, not as
                    // the category package's Questions type.
                    body.getQuestionResponse = config.getTypeAdapter(FavoriteQuestionResponse::class.java).fromXml(reader, config)
                } }
            }
        }
        // A SOAP fault in the body is read as a session timeout response.
        childElementBinders["SOAP-ENV:Fault"] = object : ChildElementBinder<FavoriteBody> { override fun fromXml(reader: XmlReader, config: TikXmlConfig, body: FavoriteBody) {
            // A fault and a wrapper may both appear; nothing here makes them exclusive, so each
            // sets its own field.
            body.sessionTimeOutResponse = config.getTypeAdapter(SessionTimeOutResponse::class.java).fromXml(reader, config)
        } }
    }

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): FavoriteBody
    {
        val body = FavoriteBody()
        // Reads the attributes from the current element
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // Namespace declarations are let through in strict mode.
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
                    binder.fromXml(reader, config, body)
                    // Closes the matched child, whether the wrapper or the fault, once its binder
                    // has read everything inside it.
                    reader.endElement()
                    continue
                }
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                // An unmapped child is discarded together with all its descendants.
                reader.skipRemainingElement()
            }
            else if (reader.hasTextContent())
            {
                if (config.exceptionOnUnreadXml()) throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                reader.skipTextContent()
            }
            else break
        }
        // getQuestionResponse and sessionTimeOutResponse are both null when neither expected child
        // was present.
        return body
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, body: FavoriteBody?, elementName: String?)
    {
        if (body != null)
        {
            if (elementName == null) writer.beginElement("SOAP-ENV:Body")
            else writer.beginElement(elementName)
            // Written even when getQuestionResponse is null, so the output always contains the
            // wrapper.
            writer.beginElement("DODP:getQuestionsResponse")
            if (body.getQuestionResponse != null) config.getTypeAdapter(FavoriteQuestionResponse::class.java).toXml(writer, config, body.getQuestionResponse, "DODP:questions")
            writer.endElement()
            if (body.sessionTimeOutResponse != null) config.getTypeAdapter(SessionTimeOutResponse::class.java).toXml(writer, config, body.sessionTimeOutResponse, "SOAP-ENV:Fault")
            writer.endElement()
        }
    }
}
