package com.talvalix.tab2read.data.daisy

import com.talvalix.tab2read.constant.DOWNLOAD
import com.talvalix.tab2read.constant.OFFLINE
import com.talvalix.tab2read.extension.getXMLEncoding
import java.io.File
import java.nio.charset.Charset
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

/**
 * The DAISY 2.02 counterpart of NCXParser: reads the headings and page numbers of an ncc.html.
 */
object NCCParser {

    private val headings = listOf("h1", "h2", "h3", "h4", "h5", "h6")

    /**
     * Builds a new DaisyBook whose content list is the doc title first, then the headings and page
     * numbers of the NCC body, in document order.
     */
    fun parseNCC(daisyItem: DaisyBook, file: File? = null): DaisyBook {
        // When internet is 2 or 3 the NCC is read from the given file, decoded with the encoding
        // declared in that file's XML. Otherwise location holds the NCC text itself.
        val doc = if (daisyItem.metadata.internet == OFFLINE || daisyItem.metadata.internet == DOWNLOAD) {
            val charset = Charset.forName(file.getXMLEncoding())
            Jsoup.parse(file!!.readText(charset = charset))
        } else
            Jsoup.parse(daisyItem.location, daisyItem.metadata.charset)

        val chapterList: ArrayList<ContentElement> = arrayListOf()

        chapterList.add(ContentElement.DocTitleReference("ncc", doc.title()))
        doc.body().allElements.forEach { element ->
            if (headings.contains(element.tagName())) {
                chapterList.add(createHeading(element))
            } else if ((element.tagName() == "span" || element.tagName() == "div")
                && element.className().startsWith("page")
            ) {
                chapterList.add(createPage(element))
            }
        }
        // As in NCXParser, the location is kept only when the NCC was read from the file.
        return DaisyBook(
            daisyItem.metadata,
            if (daisyItem.metadata.internet == OFFLINE || daisyItem.metadata.internet == DOWNLOAD) {
                daisyItem.location
            } else {
                ""
            },
            chapterList,
            daisyItem.resources
        )
    }

    /**
     * An h2 gives level 2. The heading's id is kept, and its link gives the SMIL file and par id.
     */
    private fun createHeading(element: Element): ContentElement {
        val srcContentSplit = getSmilContent(element)
        return ContentElement.HeadingReference(
            element.id(),
            element.text(),
            srcContentSplit[0],
            srcContentSplit.getOrElse(1) { "" },
            element.tagName().substring(1).toInt().toByte()
        )
    }

    /**
     * A page number: span or div with class page-front, page-normal or page-special. Without a
     * SMIL reference it is kept as a plain entry.
     */
    private fun createPage(element: Element): ContentElement {
        val srcContentSplit = getSmilContent(element)
        return if (srcContentSplit.size < 2) {
            ContentElement(element.text(), element.id())
        } else {
            ContentElement.PageReference(
                element.id(),
                element.text(),
                srcContentSplit[0],
                srcContentSplit[1],
                element.className(),
                element.id()
            )
        }
    }

    /**
     * Splits the href of the first link in the element. For example, "s01.smil#par_1" gives
     * ["s01.smil", "par_1"].
     */
    private fun getSmilContent(element: Element): List<String> {
        return try {
            val href = element.getElementsByTag("a").first()!!.attr("href")
            href.split("#")
        } catch (e: Exception) {
            e.printStackTrace()
            listOf("", "")
        }
    }
}
