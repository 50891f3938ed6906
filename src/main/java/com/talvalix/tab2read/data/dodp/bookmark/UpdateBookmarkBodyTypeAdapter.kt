/*
 * Reads and writes the SOAP body of an update-bookmarks reply by hand with TikXml's reader and
 * writer. The binder map is filled once in init and routes each child element by its exact name. A
 * normal answer goes to the UpdateBookmarkResponse adapter and a fault to the
 * SessionTimeOutResponse adapter, and each stores its result on the same UpdateBookmarkBody
 * instance. fromXml expects the reader to stand just inside the body element: it checks attributes
 * first, then alternates between child elements and text until neither remains. toXml mirrors this
 * and writes only the fields that are not null.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse

import java.io.IOException
import java.util.HashMap

class `UpdateBookmarkBody$$TypeAdapter` : TypeAdapter<UpdateBookmarkBody?> {
    /**
     * Keys are element names exactly as nextElementName returns them, prefix included. A reply
     * that uses another prefix finds no binder and falls into the unread-element branch.
     */
    private val childElementBinders =
        HashMap<String, ChildElementBinder<UpdateBookmarkBody?>>()

    init {
        childElementBinders["DODP:updateBookmarksResponse"] =
            object : ChildElementBinder<UpdateBookmarkBody?> {
                @Throws(IOException::class)
                override fun fromXml(
                    reader: XmlReader,
                    config: TikXmlConfig,
                    instance: UpdateBookmarkBody?
                ) {
                    // Runs after the child's name has been consumed. fromXml below closes the
                    // child with endElement afterwards. A repeated child overwrites the earlier
                    // value.
                    instance!!.bookmarkResponse =
                        config.getTypeAdapter<UpdateBookmarkResponse>(UpdateBookmarkResponse::class.java)
                            .fromXml(reader, config)
                }
            }
        childElementBinders["SOAP-ENV:Fault"] =
            object : ChildElementBinder<UpdateBookmarkBody?> {
                @Throws(IOException::class)
                override fun fromXml(
                    reader: XmlReader,
                    config: TikXmlConfig,
                    instance: UpdateBookmarkBody?
                ) {
                    instance!!.sessionTimeOutResponse =
                        config.getTypeAdapter<SessionTimeOutResponse>(SessionTimeOutResponse::class.java)
                            .fromXml(reader, config)
                }
            }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): UpdateBookmarkBody? {
        // A fresh body is made for each call. Both fields start null and stay null when their
        // child is absent, so callers can tell a normal answer from a fault by which one is set.
        val result = UpdateBookmarkBody()

        while (reader.hasAttribute()) {
            val attrName = reader.nextAttributeName()
            // Namespace declarations are always tolerated. Any other attribute throws only in
            // strict mode; otherwise its value is skipped.
            if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '"
                    + attrName
                    + "' at path "
                    + reader.getPath()
                    + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }
            reader.skipAttributeValue()
        }

        // The outer loop exists because text may sit between child elements. After skipping a run
        // of text it goes back for more elements, and it returns only when the reader finds
        // neither an element nor text.
        while (true) {
            while (reader.hasElement()) {
                if (reader.hasElement()) {
                    reader.beginElement()
                    val elementName = reader.nextElementName()

                    val binder = childElementBinders[elementName]

                    if (binder != null) {
                        // The binder reads the child's content, then endElement closes the child
                        // so the next hasElement call sees the following sibling.
                        binder.fromXml(reader, config, result)
                        reader.endElement()
                    } else {
                        if (config.exceptionOnUnreadXml()) {
                            throw IOException("Could not map the xml element with the tag name <"
                                + elementName
                                + "> at path '"
                                + reader.getPath()
                                + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                        } else {
                            // Lenient mode drops the whole unknown child, including any elements
                            // nested inside it.
                            reader.skipRemainingElement()
                        }
                    }
                }
            }

            if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '"
                        + reader.getPath()
                        + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                return result
            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        config: TikXmlConfig,
        value: UpdateBookmarkBody?,
        elementName: String?
    ) {
        // A null value writes nothing, not even an empty element.
        if (value != null) {
            if (elementName == null) {
                // This is the default name when the caller gives none. The child names below are
                // fixed either way.
                writer.beginElement("SOAP-ENV:Body")
            } else {
                writer.beginElement(elementName)
            }

            // The normal answer is written before the fault, and fields that are absent are left
            // out entirely.
            if (value.bookmarkResponse != null) {
                config.getTypeAdapter<UpdateBookmarkResponse>(UpdateBookmarkResponse::class.java)
                    .toXml(
                        writer,
                        config,
                        value.bookmarkResponse,
                        "DODP:updateBookmarksResponse"
                    )
            }

            if (value.sessionTimeOutResponse != null) {
                config.getTypeAdapter<SessionTimeOutResponse>(SessionTimeOutResponse::class.java)
                    .toXml(
                        writer,
                        config,
                        value.sessionTimeOutResponse,
                        "SOAP-ENV:Fault"
                    )
            }
            writer.endElement()
        }
    }
}
