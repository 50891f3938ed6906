/*
 * Builds DaisyBook records from a book's navigation file, either an NCC or NCX file on disk, the
 * same kind of file fetched over HTTP, or a BRF file whose name alone gives the title. Jsoup
 * parses the markup, and the charset named in the XML declaration is stored in the metadata. NCC
 * titles come from the meta element named dc:title, while NCX titles come from the first text
 * inside docTitle. Local books keep their parent directory as location and are marked DOWNLOAD
 * when getBookDownloaded matches the title. Online books keep the fetched markup itself as
 * location, are marked ONLINE and carry the given resources.
 */
package com.talvalix.tab2read.data.daisy

import android.util.Log
import com.talvalix.tab2read.constant.DAISY_3_AUDIO
import com.talvalix.tab2read.constant.DAISY_BRAILLE
import com.talvalix.tab2read.constant.DOWNLOAD
import com.talvalix.tab2read.constant.ONLINE
import com.talvalix.tab2read.data.dodp.resource.Resource
import com.talvalix.tab2read.extension.getXMLEncoding
import com.talvalix.tab2read.manager.file.getBookDownloaded
import java.io.File
import java.nio.charset.Charset
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

object DaisyParser {
    /**
     * Reads the file with the charset from its XML declaration; if the head has no child elements,
     * the meta elements are looked for among the body's children instead.
     */
    fun parseNCC(file: File): DaisyBook {
        val charset = Charset.forName(file.getXMLEncoding())
        val document = Jsoup.parse(file.readText(charset))
        val metadata = if (document.head().children().isNotEmpty()) document.head()
            .children()
            .parseDaisyMetadata()
        else document.body().children()
            .parseDaisyMetadata()
        metadata.charset = charset.name()
        return DaisyBook(
            metadata = metadata,
            location = file.parent ?: ""
        )
    }

    fun parseNCCOnline(url: String, resources: List<Resource>): DaisyBook {
        // Jsoup has already decoded the response into a String, so the charset found afterwards is
        // only recorded and is not used to decode anything.
        val content = Jsoup.connect(url).ignoreContentType(true).method(Connection.Method.GET).execute().body()
            .replace("\t", "")
        val charset = Charset.forName(content.getXMLEncoding())
        val document = Jsoup.parse(content)
        val metadata = if (document.head().children().isNotEmpty()) document.head()
            .children()
            .parseDaisyMetadata()
        else document.body().children()
            .parseDaisyMetadata()
        metadata.charset = charset.name()
        metadata.internet = ONLINE
        // Here location holds the whole NCC text rather than a directory path, so code reading
        // location must tell online books apart by metadata.internet.
        return DaisyBook(
            metadata = metadata,
            location = content,
            resources = resources
        )
    }

    private fun Iterable<Element>.parseDaisyMetadata(): DaisyBookMetadata {
        // Throws NullPointerException when no element has name="dc:title"; for example, meta
        // name="dc:title" content="Moby Dick" gives the title "Moby Dick".
        val title: String = this.getAttr("dc:title")!!
       return DaisyBookMetadata(
           title = title
        )
    }

    private fun Iterable<Element>.getAttr(key: String): String? {
        // Only the first element with a matching name attribute is used; the result is null when
        // none matches.
        return this.find { it.attr("name") == key }?.attr("content")
    }

    fun parseNCX(file: File): DaisyBook {
        val charset = Charset.forName(file.getXMLEncoding())
        val document = Jsoup.parse(file.readText(charset))
        val metadata = document.parseDaisyMetadata()

        metadata.charset = charset.name()
        // Keep only Thai and Latin letters, digits, spaces and inner apostrophes
        if (getBookDownloaded(metadata.title.replace(Regex("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'\$|''"), "")))
            // For example, the title 'Tom's Book!' is cleaned to Tom's Book before the lookup; if
            // the lookup fails, internet keeps its default value.
            metadata.internet = DOWNLOAD
        return DaisyBook(
            metadata = metadata,
            location = file.parent ?: ""
        )
    }

    /**
     * Fetches like parseNCCOnline, but reads the title from docTitle and marks the book
     * DAISY_3_AUDIO; unlike parseNCX, it does no downloaded-book check.
     */
    fun parseNCXOnline(url: String, resources: List<Resource>): DaisyBook {
        val content = Jsoup.connect(url).ignoreContentType(true).method(Connection.Method.GET).execute().body()
            .replace("\t", "")
        val charset = Charset.forName(content.getXMLEncoding())
        val document = Jsoup.parse(content)
        val metadata = document.parseDaisyMetadata()
        metadata.charset = charset.name()
        metadata.internet = ONLINE
        return DaisyBook(
            metadata = metadata,
            location = content,
            resources = resources
        )
    }

    private fun Document.parseDaisyMetadata(): DaisyBookMetadata {
        // Throws if there is no docTitle element, or if it has no text element.
        val title: String = this.getElementsByTag("docTitle").first()!!.getTagText()
       return DaisyBookMetadata(
           title = title,
           type = DAISY_3_AUDIO
        )
    }
    private fun Element.getTagText() : String {
        // Takes the first text descendant of the element; a docTitle with no text child throws
        // here.
        val text = this.getElementsByTag("text").first()!!.text()
        Log.d("DaisyParser" ,this.tagName() + " : " + text)
        return text
    }
    fun parseBRF(file: File): DaisyBook {
        // Keeps the part of the name before the first dot, so "story.v2.brf" gives "story".
        val fileName = file.name.split(".").firstOrNull()?: file.name
        val metadata = DaisyBookMetadata(title = fileName, type = DAISY_BRAILLE)
        // The title is looked up exactly as cut from the file name, without the character filter
        // that parseNCX applies.
        if (getBookDownloaded(fileName))
            metadata.internet = DOWNLOAD
        return DaisyBook(
            metadata = metadata,
            location = file.parent ?: ""
        )
    }
}
