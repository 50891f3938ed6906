/*
 * Reads and writes GetBookmarkBody with TikXml by sending each child element of the SOAP body to a
 * binder keyed by its tag name. The bookmarks reply reaches bookmarkResponse through a nested
 * binder that looks one level deeper, into DODP:bookmarkSet, while a SOAP-ENV:Fault is parsed into
 * sessionTimeOutResponse. Unmapped attributes, elements and text raise IOException or are skipped,
 * depending on exceptionOnUnreadXml.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.NestedChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse
import java.io.IOException
import java.util.HashMap

// TikXml finds this adapter by the name "<class>$$TypeAdapter"
public open class `GetBookmarkBody$$TypeAdapter` : TypeAdapter<GetBookmarkBody> {
  /**
   * Maps each direct child tag of the body to the binder that fills a field; it is filled once in
   * init and only read afterwards.
   */
  private val childElementBinders: MutableMap<String, ChildElementBinder<GetBookmarkBody>>

  init {
    childElementBinders = HashMap<String, ChildElementBinder<GetBookmarkBody>>()
    // The wrapper element fills no field itself; its nested map hands the inner DODP:bookmarkSet
    // to the GetBookmarksResponse adapter, and a second bookmarkSet would overwrite the first.
    childElementBinders.put("DODP:getBookmarksResponse", object : NestedChildElementBinder<GetBookmarkBody>(false) {
      init{
        this.childElementBinders = HashMap<String, ChildElementBinder<GetBookmarkBody>>()
        this.childElementBinders.put("DODP:bookmarkSet", object: ChildElementBinder<GetBookmarkBody> {
          @Throws(IOException::class)
          override fun fromXml(reader: XmlReader, config: TikXmlConfig, body: GetBookmarkBody?) {
            body!!.bookmarkResponse = config.getTypeAdapter(GetBookmarksResponse::class.java).fromXml(reader, config)
          }
        })
      }
    })
    // A SOAP fault is stored in sessionTimeOutResponse and never in bookmarkResponse.
    childElementBinders.put("SOAP-ENV:Fault", object: ChildElementBinder<GetBookmarkBody> {
      @Throws(IOException::class)
      override fun fromXml(reader: XmlReader, config: TikXmlConfig, body: GetBookmarkBody?) {
        body!!.sessionTimeOutResponse = config.getTypeAdapter(SessionTimeOutResponse::class.java).fromXml(reader, config)
      }
    })
  }

  @Throws(IOException::class)
  override fun fromXml(reader: XmlReader, config: TikXmlConfig): GetBookmarkBody {
    var body: GetBookmarkBody? = GetBookmarkBody()
    while (reader.hasAttribute()) {
      var attributeName = reader.nextAttributeName()
      // Namespace declarations such as xmlns:SOAP-ENV are skipped even in strict mode; any other
      // attribute fails only when exceptionOnUnreadXml is on.
      if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
        throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.path + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
      }
      reader.skipAttributeValue()
    }
    var childElementBinder: ChildElementBinder<GetBookmarkBody>? = null
    var elementName: String? = null
    // Runs until the reader has neither a child element nor text left, so an empty body returns a
    // GetBookmarkBody with both fields null.
    while (true) {
      if (reader.hasElement()) {
        reader.beginElement()
        elementName = reader.nextElementName()
        childElementBinder = childElementBinders[elementName]
        if (childElementBinder != null) {
          childElementBinder.fromXml(reader, config, body)
          // Closes the element opened by beginElement once the binder has read its content.
          reader.endElement()
        } else {
          if (config.exceptionOnUnreadXml()) {
            throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.path + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
          }
          reader.skipRemainingElement()
        }
      } else if (reader.hasTextContent()) {
        if (config.exceptionOnUnreadXml()) {
          throw IOException("Could not map the xml element's text content at path '" + reader.path + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
        }
        reader.skipTextContent()
      } else {
        break
      }
    }
    return body!!
  }

  @Throws(IOException::class)
  override fun toXml(writer: XmlWriter, config: TikXmlConfig, body: GetBookmarkBody?, tagName: String?) {
    if (body == null) return
    // A null tag name falls back to the class's own Xml name.
    if (tagName == null) {
      writer.beginElement("SOAP-ENV:Body")
    } else {
      writer.beginElement(tagName)
    }
    // The wrapper is written even when bookmarkResponse is null, which gives an empty
    // DODP:getBookmarksResponse element; the fault is written only when present.
    writer.beginElement("DODP:getBookmarksResponse")
    if (body!!.bookmarkResponse != null) {
      config.getTypeAdapter(GetBookmarksResponse::class.java).toXml(writer, config, body!!.bookmarkResponse, "DODP:bookmarkSet")
    }
    writer.endElement()
    if (body!!.sessionTimeOutResponse != null) {
      config.getTypeAdapter(SessionTimeOutResponse::class.java).toXml(writer, config, body!!.sessionTimeOutResponse, "SOAP-ENV:Fault")
    }
    writer.endElement()
  }
}
