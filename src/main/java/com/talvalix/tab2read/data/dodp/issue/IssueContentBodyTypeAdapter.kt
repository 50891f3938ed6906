/*
 * Reads and writes a SOAP-ENV:Body for TikXml, sending each child element to a binder chosen by
 * its tag. fromXml first drops the body's attributes, then loops over its children. A
 * DODP:issueContentResponse child fills issueContentResponse and a SOAP-ENV:Fault child fills
 * sessionTimeOutResponse, each parsed by the adapter TikXml holds for that type. Unknown elements
 * and stray text are skipped, or raise IOException when exceptionOnUnreadXml is set. toXml mirrors
 * this, writing each non-null field under the same tag, so a body that is read in is written back
 * with the same child names.
 */
package com.talvalix.tab2read.data.dodp.issue

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse
import java.io.IOException

class `IssueContentBody$$TypeAdapter` : TypeAdapter<IssueContentBody> {
    
    /**
     * Keys are full tag names including the prefix, so a child must match both prefix and local
     * name exactly. The map is filled once in init and only read afterwards.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<IssueContentBody>>

    init {
        childElementBinders = HashMap()
        childElementBinders["DODP:issueContentResponse"] = object : ChildElementBinder<IssueContentBody> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, body: IssueContentBody) {
                val typeAdapter = config.getTypeAdapter<IssueContentResponse>(IssueContentResponse::class.java)
                body.issueContentResponse = typeAdapter.fromXml(reader, config)
            }
        }
        // Any SOAP fault in the body lands in sessionTimeOutResponse, whatever it reports.
        childElementBinders["SOAP-ENV:Fault"] = object : ChildElementBinder<IssueContentBody> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, body: IssueContentBody) {
                val typeAdapter = config.getTypeAdapter<SessionTimeOutResponse>(SessionTimeOutResponse::class.java)
                body.sessionTimeOutResponse = typeAdapter.fromXml(reader, config)
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): IssueContentBody {
        val body = IssueContentBody()
        // The body has no mapped attributes, so every attribute is consumed and dropped; names
        // starting with xmlns never raise, because namespace declarations are expected here.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml()) {
                if (!attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path "
                            + reader.getPath()
                            + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
            }
            // Skipping the value moves the reader on to the next attribute; without it the loop
            // would not advance.
            reader.skipAttributeValue()
        }
        // The loop ends only when the reader finds neither another child element nor text inside
        // this element.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementTag = reader.nextElementName()
                val binder = childElementBinders[elementTag]
                if (binder != null) {
                    binder.fromXml(reader, config, body)
                    // The binder reads only the child's content, so the child is closed here to
                    // leave the reader ready for the next sibling.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementTag + "> at path '"
                                + reader.getPath()
                                + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                    // Consumes the unknown child together with everything nested in it, so the
                    // loop can go on with its siblings.
                    reader.skipRemainingElement()
                }
            } else {
                if (reader.hasTextContent()) {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element's text content at path '" + reader.getPath()
                                + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                    // With exceptions off, text sitting directly in the body is discarded.
                    reader.skipTextContent()
                } else {
                    break
                }
            }
        }
        return body
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, body: IssueContentBody?, elementName: String?) {
        // A null body writes nothing, not even an empty element.
        if (body != null) {
            // A caller-supplied elementName replaces the default tag, for example when a parent
            // writes this body under its own name.
            if (elementName == null) {
                writer.beginElement("SOAP-ENV:Body")
            } else {
                writer.beginElement(elementName)
            }
            if (body.issueContentResponse != null) {
                val typeAdapter = config.getTypeAdapter<IssueContentResponse>(IssueContentResponse::class.java)
                typeAdapter.toXml(writer, config, body.issueContentResponse, "DODP:issueContentResponse")
            }
            // If both fields are set, both children are written, the response first and then the
            // fault.
            if (body.sessionTimeOutResponse != null) {
                val typeAdapter = config.getTypeAdapter<SessionTimeOutResponse>(SessionTimeOutResponse::class.java)
                typeAdapter.toXml(writer, config, body.sessionTimeOutResponse, "SOAP-ENV:Fault")
            }
            writer.endElement()
        }
    }
}
