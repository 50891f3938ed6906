/*
 * Maps a DODP:issueContentResult element to an immutable IssueContentResult and back. The data
 * class needs all its values at construction, so fromXml first gathers them in a mutable
 * ValueHolder. Attribute binders fill reason and expired_at, and all text content is concatenated
 * into result. Child elements are never mapped; they are either skipped or raise IOException when
 * exceptionOnUnreadXml is set. The object is built only after the element's content is used up,
 * with missing attributes becoming empty strings.
 */
package com.talvalix.tab2read.data.dodp.issue

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

class `IssueContentResult$$TypeAdapter` : TypeAdapter<IssueContentResult> {
    /**
     * A scratch object per parse, holding values until all of them are known; it is never shared
     * between calls.
     */
    private class ValueHolder {
        var reason: String? = null
        var expired_at: String? = null
        /**
         * Assigned only when the content loop ends, just before construction; if an IOException is
         * thrown first, the holder is abandoned unread.
         */
        lateinit var result: String
    }

    /**
     * Only reason and expired_at have binders; any other attribute falls through to the skip
     * branch.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>>

    init {
        attributeBinders = HashMap()
        attributeBinders["reason"] = object : AttributeBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, valueHolder: ValueHolder) {
                valueHolder.reason = reader.nextAttributeValue()
            }
        }
        attributeBinders["expired_at"] = object : AttributeBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, valueHolder: ValueHolder) {
                valueHolder.expired_at = reader.nextAttributeValue()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): IssueContentResult {
        val valueHolder = ValueHolder()
        val builder = StringBuilder()
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val binder = attributeBinders[attributeName]
            if (binder != null) {
                binder.fromXml(reader, config, valueHolder)
            } else {
                if (config.exceptionOnUnreadXml()) {
                    // Namespace declarations are tolerated even in strict mode; any other unknown
                    // attribute aborts the parse.
                    if (!attributeName.startsWith("xmlns")) {
                        throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path "
                                + reader.getPath()
                                + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                }
                reader.skipAttributeValue()
            }
        }
        // Text can arrive in several chunks around skipped children, and each chunk is appended:
        // with exceptions off, <x>tr<y/>ue</x> gives the result "true".
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementTag = reader.nextElementName()
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + elementTag + "> at path '"
                            + reader.getPath()
                            + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                reader.skipRemainingElement()
            } else {
                if (reader.hasTextContent()) {
                    builder.append(reader.nextTextContent())
                    continue
                }
                // Reached once neither element nor text remains; an element with no text gives an
                // empty result string, not the class default false.
                valueHolder.result = builder.toString()
                break
            }
        }
        // Missing attributes fall back to the same defaults as IssueContentResult
        return IssueContentResult(valueHolder.reason ?: "", valueHolder.expired_at ?: "", valueHolder.result)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, result: IssueContentResult?, elementName: String?) {
        // A null result writes nothing at all.
        if (result != null) {
            if (elementName == null) {
                writer.beginElement("DODP:issueContentResult")
            } else {
                writer.beginElement(elementName)
            }
            // Both attributes are written before the text content, because attributes belong to
            // the start tag, which is still open at this point.
            if (result.reason != null) {
                writer.attribute("reason", result.reason)
            }
            if (result.expired_at != null) {
                writer.attribute("expired_at", result.expired_at)
            }
            if (result.result != null) {
                writer.textContent(result.result)
            }
            writer.endElement()
        }
    }
}
