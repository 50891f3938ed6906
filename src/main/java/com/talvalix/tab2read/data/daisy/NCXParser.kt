/*
 * Reads a DAISY NCX navigation document with Jsoup and turns it into a flat list of ContentElement
 * entries in document order, which it returns inside a new DaisyBook. For OFFLINE or DOWNLOAD
 * books the XML is read from the given file, using the charset its encoding declaration names;
 * otherwise the text held in the book's location is parsed. parseNCX feeds docTitle, navMap and an
 * optional pageList through the recursive getNavPoint. getNavPoint descends through container
 * elements and turns each navLabel into a heading or page entry, with getSmilContent supplying the
 * target.
 */
package com.talvalix.tab2read.data.daisy

import android.util.Log
import com.talvalix.tab2read.constant.DOWNLOAD
import com.talvalix.tab2read.constant.OFFLINE
import com.talvalix.tab2read.extension.getXMLEncoding
import java.io.File
import java.nio.charset.Charset
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

object NCXParser {

    /**
     * The returned book keeps the input's metadata and resources; its location is kept only for
     * OFFLINE and DOWNLOAD books and is otherwise an empty string.
     */
    fun parseNCX(daisyItem: DaisyBook, file: File? = null) : DaisyBook{
        val doc = if (daisyItem.metadata.internet == OFFLINE || daisyItem.metadata.internet == DOWNLOAD) {
            val charset = Charset.forName(file.getXMLEncoding())
            Jsoup.parse(file!!.readText(charset = charset!!))
        } else
            Jsoup.parse(daisyItem.location, daisyItem.metadata.charset)

        val chapterList : ArrayList<ContentElement> = arrayListOf()

        // A docTitle element is required, and yields a single DocTitleReference that always comes
        // first in the list.
        chapterList.addAll(getNavPoint(doc.getElementsByTag("docTitle").first()!!))
        chapterList.addAll(getContentElement(doc.getElementsByTag("navMap").first()!!))
        // A page list is optional; when one is present its page entries follow all navMap entries.
        doc.getElementsByTag("pageList").firstOrNull()?.let {
            chapterList.addAll(getContentElement(it))
        }
        return DaisyBook(
            daisyItem.metadata,
            if (daisyItem.metadata.internet == OFFLINE || daisyItem.metadata.internet == DOWNLOAD){
                daisyItem.location
            }else{
                ""
            }
            ,
            chapterList,
            daisyItem.resources
        )
    }

    /**
     * Recurses into each child rather than into the element itself, so the container's own tag
     * name is never checked.
     */
    private fun getContentElement(element: Element) : ArrayList<ContentElement>{
        val elementList : ArrayList<ContentElement> = arrayListOf()
        val children = element.children()

        for (i in 0 until children.size){
            elementList.addAll(getNavPoint(children[i]))}

        return elementList
    }

    /**
     * Depth-first walk: only navLabel and docTitle elements produce entries, and any other tag
     * without a matching branch adds nothing.
     */
    private fun getNavPoint(element: Element) : List<ContentElement>{
        Log.i("nodename", element.nodeName())
        val listContentElement: ArrayList<ContentElement> = arrayListOf()

        if (element.nodeName().equals("navLabel", true)){
            // A label whose parent carries class "pagenum" is treated as a page marker rather than
            // a heading.
            if (element.parent()!!.attr("class") == "pagenum"){
                listContentElement.add(createPageLabel(element))
            } else{
                listContentElement.add(createNavLabel(element))
            }
        } else if (element.nodeName().equals("navPoint", true)
            || element.nodeName().equals("navMap", true)
        ){
            val children = element.children()
            for (i in 0 until children.size){
                listContentElement.addAll(getNavPoint(children[i]))
            }
        } else if (element.nodeName().equals("pageTarget", true)){
            val children = element.children()
            for (i in 0 until children.size){
                listContentElement.addAll(getNavPoint(children[i]))
            }
        } else if (element.nodeName().equals("docTitle", true)){
            listContentElement.add(createDocTitle(element))
        }
        return listContentElement
    }

    private fun createDocTitle(element: Element) : ContentElement{
        return ContentElement.DocTitleReference(
            "ncx",
            element.text()!!
        )
    }

    private fun createNavLabel(element: Element) : ContentElement{
        val textLabel = element.text()
        val srcContentSplit = getSmilContent(element)
        val parent = element.parent()!!
        // The heading level comes from the parent's class: "h3" gives 3, while a missing or
        // non-numeric class gives null and falls back to 1.
        val level = parent.attr("class").replace("h", "").toIntOrNull() ?: 1
        val idCustom = parent.attr("id")
        return ContentElement.HeadingReference(
            idCustom!!,
            textLabel!!,
            srcContentSplit[0],
            srcContentSplit.getOrElse(1) { "" },
            level.toByte(),
        )
    }

    private fun createPageLabel(element: Element) : ContentElement{
        val parent = element.parent()!!
        val idCustom = parent.attr("id")
        val textLabel = element.text()
        val srcContentSplit = getSmilContent(element)
        // A src without a fragment gives one part, so only a plain entry with an id and label is
        // made; the failure result of getSmilContent has two parts and still reaches the page
        // branch.
        if (srcContentSplit.size < 2){
            return ContentElement(
                idCustom!!,
                textLabel!!
            )
        } else {
            val page = element.className()
            val pageNumberType = parent.id()
            return ContentElement.PageReference(
                idCustom!!,
                textLabel!!,
                srcContentSplit[0],
                srcContentSplit[1],
                page,
                pageNumberType
            )
        }
    }

    private fun getStringToAdd(level: Int) : String{
        var string = ""
        for (i in 0 until level){
            string += ">"
        }
        return ""
    }

    /**
     * Takes the src of the first content element under the label's parent and splits it on '#'.
     * For example, "ch1.smil#par3" becomes ["ch1.smil", "par3"]. Any exception, such as there
     * being no content element, yields two empty strings.
     */
    private fun getSmilContent(element: Element) : List<String>{
        return try {
            val parentContent = element.parent()!!

            val srcContent = parentContent.getElementsByTag("content").first()!!
                .attributes().get("src")

            srcContent.split("#")
        } catch (e: Exception){
            e.printStackTrace()
            listOf("","")
        }
    }
}
