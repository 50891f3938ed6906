/*
 * Parses and writes a DODP:logOffResponse for TikXml; the only content it maps is the text of a
 * DODP:logOffResult child. fromXml drops the wrapper's attributes and then walks its children. The
 * logOffResult binder reads that child's text into result, while other elements and loose text are
 * skipped or raise IOException when exceptionOnUnreadXml is set. toXml writes the wrapper and,
 * only when result is non-null, a logOffResult child containing it.
 */
package com.talvalix.tab2read.data.dodp.logoff

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

class `LogOffResponse$$TypeAdapter` : TypeAdapter<LogOffResponse> {
    /**
     * Holds a single entry for the one mapped child tag; any other tag finds no binder and takes
     * the skip path in fromXml.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<LogOffResponse>>

    init {
        childElementBinders = HashMap()
        childElementBinders["DODP:logOffResult"] = object : ChildElementBinder<LogOffResponse> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, logOffResponse: LogOffResponse) {
                // Attributes on logOffResult must be consumed before its text can be read;
                // namespace declarations pass, and any other attribute raises in strict mode.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml()) {
                        if (!attributeName.startsWith("xmlns")) {
                            throw IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath())
                        }
                    }
                    reader.skipAttributeValue()
                }
                // If logOffResult appears more than once, each read overwrites result, so the last
                // one wins.
                logOffResponse.result = reader.nextTextContent()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): LogOffResponse {
        val logOffResponse = LogOffResponse()
        // The wrapper has no mapped attributes, so each one is consumed and dropped, apart from
        // the strict-mode check.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml()) {
                if (!attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path "
                            + reader.getPath()
                            + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
            }
            reader.skipAttributeValue()
        }
        // The loop runs until no child element or text remains inside logOffResponse.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementTag = reader.nextElementName()
                val binder = childElementBinders[elementTag]
                if (binder != null) {
                    binder.fromXml(reader, config, logOffResponse)
                    // The binder does not close the child element, so it is closed here before
                    // moving on to the next sibling.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementTag + "> at path '"
                                + reader.getPath()
                                + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                    // Consumes the whole unknown child, including its nested content, so parsing
                    // continues with the next sibling.
                    reader.skipRemainingElement()
                }
            } else {
                if (reader.hasTextContent()) {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element's text content at path '" + reader.getPath()
                                + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                    // With exceptions off, text placed directly in the wrapper is discarded.
                    reader.skipTextContent()
                } else {
                    break
                }
            }
        }
        return logOffResponse
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, logOffResponse: LogOffResponse?, elementName: String?) {
        // A null response produces no output.
        if (logOffResponse != null) {
            if (elementName == null) {
                writer.beginElement("DODP:logOffResponse")
            } else {
                writer.beginElement(elementName)
            }
            // When result is null, no logOffResult child is written, so reading the output back
            // again gives null.
            if (logOffResponse.result != null) {
                writer.beginElement("DODP:logOffResult")
                if (logOffResponse.result != null) {
                    writer.textContent(logOffResponse.result)
                }
                writer.endElement()
            }
            writer.endElement()
        }
    }
}
