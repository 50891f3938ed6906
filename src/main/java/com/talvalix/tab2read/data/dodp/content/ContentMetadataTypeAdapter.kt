/*
 * Converts a DODP:contentMetadata element into a ContentMetadata and writes one back out. fromXml
 * fills a fresh ValueHolder. The two attributes are dispatched through attributeBinders, and the
 * one DODP:metadata child goes to a nested binder whose own map sends each inner tag to a small
 * binder that sets one holder field. When the element has no content left, the holder is copied
 * into the immutable data class in a single constructor call. toXml goes the other way: the
 * attributes first, then the field elements inside one DODP:metadata wrapper, which is the same
 * shape fromXml accepts.
 */
package com.talvalix.tab2read.data.dodp.content

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.NestedChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

// TikXml finds generated adapters by the "$$TypeAdapter" class name suffix
class `ContentMetadata$$TypeAdapter` : TypeAdapter<ContentMetadata> {
    /**
     * A mutable scratch object that collects values while one element is read. It is needed
     * because ContentMetadata's properties are vals and the object can only be built once all
     * values are known. The twelve lateinit properties have no fallback. If the XML never supplies
     * that attribute or element, reading the property in the final constructor call throws
     * UninitializedPropertyAccessException.
     */
    class ValueHolder {
        lateinit var requiresReturn: String
        lateinit var category: String
        lateinit var title: String
        /**
         * Nullable holder fields start as null, not as the empty-string defaults declared on
         * ContentMetadata. An absent DODP:detail therefore ends up as detail == null in the parsed
         * object.
         */
        var detail: String? = null
        lateinit var identifier: String
        lateinit var publisher: String
        lateinit var narrator: String
        lateinit var translator: String
        /**
         * Required here because it is lateinit. The "0" default on ContentMetadata.duration is
         * never reached through this adapter.
         */
        lateinit var duration: String
        var format: String? = null
        lateinit var date: String
        lateinit var subject: String
        var language: String? = null
        lateinit var creator: String
        var subtitle: String? = null
        var bookAuthorName: String? = null
        var bookPublisherName: String? = null
        var producer: String? = null
        var narrationType: String? = null
        var bookId: String? = null
        var isbn13: String? = null
        var isbn10: String? = null
        var dateAdded: String? = null
        var dateUpdated: String? = null
        lateinit var size: String
        /**
         * Booleans start at false, matching the data class. A missing DODP:favorite therefore
         * parses as false instead of failing construction.
         */
        var favorite: Boolean = false
        var hasBraille: Boolean = false
        var hasDaisy: Boolean = false
    }

    /**
     * Keyed by the attribute name exactly as it appears on the element, with no namespace prefix.
     * The map is filled once in init and only read after that.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()
    /**
     * Gets a single entry, the DODP:metadata wrapper. The field elements are reached only through
     * the nested binder's own map, so a field tag placed directly under contentMetadata counts as
     * unknown.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()

    /**
     * The binders keep no state of their own. Each one writes into the ValueHolder passed to it,
     * so the maps built here serve every later fromXml call on this instance.
     */
    init {
        attributeBinders["requiresReturn"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // fromXml has already consumed the attribute's name. This call reads the matching
                // value, so each dispatch must read exactly one value.
                value.requiresReturn = reader.nextAttributeValue()
            }

        }

        attributeBinders["category"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // Like requiresReturn, this is kept as plain text with no check on its content.
                value.category = reader.nextAttributeValue()
            }

        }

        // This object stands for the DODP:metadata element. Inside it, the name
        // childElementBinders resolves to the member inherited from NestedChildElementBinder, not
        // to the adapter's field of the same name. Its keys are therefore the tags accepted inside
        // the wrapper.
        childElementBinders["DODP:metadata"] = object : NestedChildElementBinder<ValueHolder>(false) {
            init { 
                // Gives the nested binder a fresh map before the inner binders below are
                // registered into it.
                childElementBinders = HashMap()
                childElementBinders["DODP:narrator"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        // Each inner binder first drains the child element's own attributes. With
                        // exceptionOnUnreadXml on, any attribute other than an xmlns declaration
                        // throws an IOException that names it and the reader path. Otherwise the
                        // attribute is skipped. The attributes have to be consumed before
                        // nextTextContent can reach the text.
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // The text is simply assigned. If the same tag appears twice, the later
                        // value replaces the earlier one.
                        value.narrator = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:format"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Format is nullable, so if DODP:format never appears the field stays
                        // null.
                        value.format = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:date"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Date is lateinit, so a document without DODP:date fails when the object
                        // is built.
                        value.date = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:identifier"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // The identifier is kept as text exactly as read.
                        value.identifier = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:book_id"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Book id is nullable and kept as text, so leading zeros survive.
                        value.bookId = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:date_added"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Kept as raw text. Neither the adapter nor the data class parses it as a
                        // date.
                        value.dateAdded = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:book_publisher_name_1"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Only the tag ending in _1 has a binder. Any other tag name under the
                        // wrapper has no entry in this map.
                        value.bookPublisherName = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:duration"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Duration stays as text. No number parsing happens here or in
                        // ContentMetadata.
                        value.duration = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:has_daisy"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Unlike the other fields, the three flags are converted by the reader to
                        // Boolean instead of being stored as text.
                        value.hasDaisy = reader.nextTextContentAsBoolean()
                    }

                }
                childElementBinders["DODP:isbn10"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Kept as a string, so a leading zero and the letter X that ISBN-10 allows
                        // as a check character survive.
                        value.isbn10 = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:isbn13"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // An absent DODP:isbn13 leaves this null, and toXml then omits the
                        // element.
                        value.isbn13 = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:subtitle"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        value.subtitle = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:title"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Title is one of the required fields, so there is no fallback if this
                        // element is missing.
                        value.title = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:detail"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Detail is optional and stays null when the element is absent.
                        value.detail = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:subject"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Subject is required; a missing DODP:subject makes construction fail.
                        value.subject = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:translator"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Translator is required even though the data class gives it an empty
                        // default.
                        value.translator = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:has_braille"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Converted by the reader to Boolean, like has_daisy.
                        value.hasBraille = reader.nextTextContentAsBoolean()
                    }

                }
                childElementBinders["DODP:producer"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Producer is optional; if it never appears the holder keeps null.
                        value.producer = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:favorite"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Favorite is the third Boolean flag; if the element is missing it stays
                        // false.
                        value.favorite = reader.nextTextContentAsBoolean()
                    }

                }
                childElementBinders["DODP:book_author_name_1"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        value.bookAuthorName = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:publisher"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Publisher is required here, unlike bookPublisherName, which is optional.
                        value.publisher = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:creator"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Creator is required here, unlike bookAuthorName, which is optional.
                        value.creator = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:narration_type"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Narration type is stored as free text and its value is not checked.
                        value.narrationType = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:size"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Stored as text only. It is parsed when sizeFormat is read, where a
                        // missing or non-numeric value shows as 0 MB.
                        value.size = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:language"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // Language is nullable and stored without any check on its form.
                        value.language = reader.nextTextContent()
                    }

                }
                childElementBinders["DODP:date_updated"] = object : ChildElementBinder<ValueHolder> {
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                        while (reader.hasAttribute()) {
                            val tag = reader.nextAttributeName()
                            if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                                throw IOException("Unread attribute '" + tag + "' at path " + reader.path)
                            } else {
                                reader.skipAttributeValue()
                            }
                        }
                        // This is the last registration, so the inner map holds twenty-six field
                        // binders, one for each ContentMetadata field apart from the two
                        // attributes.
                        value.dateUpdated = reader.nextTextContent()
                    }

                }
            }
        }
    }

    /**
     * Called with the reader just inside the DODP:contentMetadata start tag. It consumes the
     * attributes, then the child elements, and returns once the element has no further content.
     * The closing tag of this element is left for the caller.
     */
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): ContentMetadata {
        // A new holder for each call, so values from an earlier parse never carry into this one.
        val value = ValueHolder()

        // Read attributes
        while (reader.hasAttribute()) {
            // For example, requiresReturn="false" goes to its binder and an xmlns:DODP declaration
            // is skipped. A stray id="7" throws when exceptionOnUnreadXml is on and is skipped
            // when it is off.
            val tag = reader.nextAttributeName()
            val attributeBinder = attributeBinders[tag]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, value)
            } else if (config.exceptionOnUnreadXml() && !tag.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + tag + "' at path " + reader.path + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }

        // Read child elements
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                // The tag name includes its prefix, for example "DODP:metadata", and must match
                // the map key exactly.
                val tag = reader.nextElementName()
                val childElementBinder = childElementBinders[tag]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, value)
                    // Closes the child only after its binder has read everything in it, including
                    // all the nested field elements for the metadata wrapper.
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    // Unlike the attribute loop, this branch has no xmlns exception; any unmapped
                    // element name throws when the option is on.
                    throw IOException("Could not map the xml element with the tag name <" + tag + "> at path '" + reader.path + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // Consumes the rest of the unknown child, including its end, so no endElement
                    // call follows on this branch.
                    reader.skipRemainingElement()
                }
            } else if (!reader.hasTextContent()) {
                // Reached when no child element or text remains. Every holder field is copied
                // across, and any lateinit field still unset throws here. For example, a document
                // missing DODP:size fails at this point, even though sizeFormat would have shown 0
                // MB for a non-numeric value.
                return ContentMetadata(
                    category = value.category,
                    requiresReturn = value.requiresReturn,
                    title = value.title,
                    detail = value.detail,
                    identifier = value.identifier,
                    publisher = value.publisher,
                    narrator = value.narrator,
                    translator = value.translator,
                    duration = value.duration,
                    format = value.format,
                    date = value.date,
                    subject = value.subject,
                    language = value.language,
                    creator = value.creator,
                    subtitle = value.subtitle,
                    bookAuthorName = value.bookAuthorName,
                    bookPublisherName = value.bookPublisherName,
                    producer = value.producer,
                    narrationType = value.narrationType,
                    bookId = value.bookId,
                    isbn13 = value.isbn13,
                    isbn10 = value.isbn10,
                    dateAdded = value.dateAdded,
                    dateUpdated = value.dateUpdated,
                    size = value.size,
                    favorite = value.favorite,
                    hasBraille = value.hasBraille,
                    hasDaisy = value.hasDaisy
                )
            } else if (config.exceptionOnUnreadXml()) {
                // Text placed directly inside contentMetadata has no field to receive it.
                throw IOException("Could not map the xml element's text content at path '" + reader.path + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                // Skipping the text lets the loop go on to whatever follows it.
                reader.skipTextContent()
            }
        }
    }

    /**
     * A null value writes nothing at all. A non-null elementName replaces the default tag, so the
     * same data can be nested under another name.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: ContentMetadata?, elementName: String?) {
        if (value == null) {
            return
        }

        if (elementName == null) {
            writer.beginElement("DODP:contentMetadata")
        } else {
            writer.beginElement(elementName)
        }

        // Both attributes are written right after beginElement, before any child, because
        // attributes belong to the start tag.
        if (value.requiresReturn != null) {
            writer.attribute("requiresReturn", value.requiresReturn)
        }

        if (value.category != null) {
            writer.attribute("category", value.category)
        }
        // All fields go inside one DODP:metadata wrapper, which is the shape fromXml's nested
        // binder reads back. Elements follow the binder registration order, not the data class
        // order; reading does not depend on order because dispatch is by tag name.
        writer.beginElement("DODP:metadata")

        // Narrator and the other non-nullable strings are emitted even when empty. Only nullable
        // properties such as format or bookId are left out when null.
        if (value.narrator != null) {
            writer.beginElement("DODP:narrator")
            if (value.narrator != null) {
                writer.textContent(value.narrator)
            }
            writer.endElement()
        }
        // A null format is dropped entirely, and reading the output back gives null again. An
        // empty string instead produces an empty element.
        if (value.format != null) {
            writer.beginElement("DODP:format")
            if (value.format != null) {
                writer.textContent(value.format)
            }
            writer.endElement()
        }
        if (value.date != null) {
            writer.beginElement("DODP:date")
            if (value.date != null) {
                writer.textContent(value.date)
            }
            writer.endElement()
        }
        if (value.identifier != null) {
            writer.beginElement("DODP:identifier")
            if (value.identifier != null) {
                writer.textContent(value.identifier)
            }
            writer.endElement()
        }
        if (value.bookId != null) {
            writer.beginElement("DODP:book_id")
            if (value.bookId != null) {
                writer.textContent(value.bookId)
            }
            writer.endElement()
        }
        if (value.dateAdded != null) {
            writer.beginElement("DODP:date_added")
            if (value.dateAdded != null) {
                writer.textContent(value.dateAdded)
            }
            writer.endElement()
        }
        if (value.bookPublisherName != null) {
            writer.beginElement("DODP:book_publisher_name_1")
            if (value.bookPublisherName != null) {
                writer.textContent(value.bookPublisherName)
            }
            writer.endElement()
        }
        if (value.duration != null) {
            writer.beginElement("DODP:duration")
            if (value.duration != null) {
                writer.textContent(value.duration)
            }
            writer.endElement()
        }

        // Booleans have no null state, so the three flag elements are written for every value.
        writer.beginElement("DODP:has_daisy")
        writer.textContent(value.hasDaisy)
        writer.endElement()
        if (value.isbn10 != null) {
            writer.beginElement("DODP:isbn10")
            if (value.isbn10 != null) {
                writer.textContent(value.isbn10)
            }
            writer.endElement()
        }
        if (value.isbn13 != null) {
            writer.beginElement("DODP:isbn13")
            if (value.isbn13 != null) {
                writer.textContent(value.isbn13)
            }
            writer.endElement()
        }
        if (value.subtitle != null) {
            writer.beginElement("DODP:subtitle")
            if (value.subtitle != null) {
                writer.textContent(value.subtitle)
            }
            writer.endElement()
        }
        if (value.title != null) {
            writer.beginElement("DODP:title")
            if (value.title != null) {
                writer.textContent(value.title)
            }
            writer.endElement()
        }
        if (value.detail != null) {
            writer.beginElement("DODP:detail")
            if (value.detail != null) {
                writer.textContent(value.detail)
            }
            writer.endElement()
        }
        if (value.subject != null) {
            writer.beginElement("DODP:subject")
            if (value.subject != null) {
                writer.textContent(value.subject)
            }
            writer.endElement()
        }
        if (value.translator != null) {
            writer.beginElement("DODP:translator")
            if (value.translator != null) {
                writer.textContent(value.translator)
            }
            writer.endElement()
        }

        // Written unconditionally, like has_daisy.
        writer.beginElement("DODP:has_braille")
        writer.textContent(value.hasBraille)
        writer.endElement()
        if (value.producer != null) {
            writer.beginElement("DODP:producer")
            if (value.producer != null) {
                writer.textContent(value.producer)
            }
            writer.endElement()
        }

        // Written unconditionally as well, so a parse of this output always finds all three flags.
        writer.beginElement("DODP:favorite")
        writer.textContent(value.favorite)
        writer.endElement()
        if (value.bookAuthorName != null) {
            writer.beginElement("DODP:book_author_name_1")
            if (value.bookAuthorName != null) {
                writer.textContent(value.bookAuthorName)
            }
            writer.endElement()
        }
        if (value.publisher != null) {
            writer.beginElement("DODP:publisher")
            if (value.publisher != null) {
                writer.textContent(value.publisher)
            }
            writer.endElement()
        }
        if (value.creator != null) {
            writer.beginElement("DODP:creator")
            if (value.creator != null) {
                writer.textContent(value.creator)
            }
            writer.endElement()
        }
        if (value.narrationType != null) {
            writer.beginElement("DODP:narration_type")
            if (value.narrationType != null) {
                writer.textContent(value.narrationType)
            }
            writer.endElement()
        }
        // Writes the stored text, not sizeFormat, so a value such as 12.6 round-trips unchanged
        // instead of becoming 13 MB.
        if (value.size != null) {
            writer.beginElement("DODP:size")
            if (value.size != null) {
                writer.textContent(value.size)
            }
            writer.endElement()
        }
        if (value.language != null) {
            writer.beginElement("DODP:language")
            if (value.language != null) {
                writer.textContent(value.language)
            }
            writer.endElement()
        }
        if (value.dateUpdated != null) {
            writer.beginElement("DODP:date_updated")
            if (value.dateUpdated != null) {
                writer.textContent(value.dateUpdated)
            }
            writer.endElement()
        }
        // Closes DODP:metadata.
        writer.endElement()
        // Closes the outer element opened at the start, either DODP:contentMetadata or the
        // caller's elementName.
        writer.endElement()
    }
}
