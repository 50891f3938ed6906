/*
 * Turns DAISY full-text XHTML into a flat list of FullTextModel entries (headings, text, images
 * and page markers) in document order, and turns a braille text file into one BrailleTextModel per
 * line. A caller first gets the body element with parseFullTextHTML, then passes it to
 * getFullTextDaisy2 or getFullTextDaisy3. Each of these comes in a variant that resolves images
 * through a Resource list and one that resolves them relative to a content file. The walk carries
 * the latest heading text and page number forward into each entry, and hands each kept element to
 * a private builder that reads its link reference and appends to the shared list. The braille path
 * is separate: it normalizes line and page breaks, then splits the text into lines.
 */
package com.talvalix.tab2read.data.daisy

import com.talvalix.tab2read.constant.DAISY_2_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_3_FULL_TEXT
import com.talvalix.tab2read.constant.HEADER
import com.talvalix.tab2read.constant.IMAGE
import com.talvalix.tab2read.constant.PAGE
import com.talvalix.tab2read.constant.TEXT
import com.talvalix.tab2read.data.dodp.resource.Resource
import com.talvalix.tab2read.extension.getXMLEncoding
import java.io.File
import java.io.FileNotFoundException
import java.nio.charset.Charset
import java.nio.charset.IllegalCharsetNameException
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

object FullTextParser {

    /**
     * Tags that let an element through the Daisy2 filter, along with any element that has an id.
     * They are compared with tagName() as it stands, while the dispatch lowercases it. doctitle
     * and docauthor pass this filter but match no Daisy2 branch, so they add no entry.
     */
    private val listDaisy2 = listOf("h1", "h2", "h3", "h4", "h5", "h6", "span", "p", "img", "doctitle", "docauthor")
    /**
     * Daisy3 tags that pass the filter only when they also carry a smilref attribute; any element
     * with an id passes anyway. Unlike listDaisy2, it adds strong, sent and pagenum.
     */
    private val listDaisy3 =
        listOf("h1", "h2", "h3", "h4", "h5", "h6", "strong", "span", "p", "sent", "img", "pagenum", "doctitle", "docauthor")

    /**
     * Parse FullText HTML on given File based on.
     * This will parse FullText content that listed in SMIL file.
     * The file can be parsed using JSoup
     *
     * @param file The FullTextContent XHTML file that listed on DAISY Package.
     * @return JSoup body element for future parsing.
     */
    fun parseFullTextHTML(file: File): Element? {
        // Only an IllegalCharsetNameException falls back to UTF-8. Other failures from
        // Charset.forName, such as an unsupported but well-formed name, propagate to the caller.
        val charset: Charset = try {
            Charset.forName(file.getXMLEncoding())
        } catch (e: IllegalCharsetNameException) {
            Charset.forName("utf-8")
        }

        // The result is null only when the file cannot be opened. Other read or parse errors are
        // not caught here.
        return try {
            Jsoup.parse(file.readText(charset)).body()
        } catch (e: FileNotFoundException) {
            null
        }
    }

    /**
     * Same charset fallback as the File overload, but the markup is already in memory and is
     * parsed directly, returning its body element.
     */
    fun parseFullTextHTML(html: String): Element? {
        val charset: Charset = try {
            Charset.forName(html.getXMLEncoding())
        } catch (e: IllegalCharsetNameException) {
            Charset.forName("utf-8")
        }

        return try {
            Jsoup.parse(html, charset.name()).body()
        } catch (e: FileNotFoundException) {
            null
        }
    }

    /**
     * Get The Full Text Content of The DAISY Document based on SMIL ID and It's child.
     *
     * @param element The HTML file that listed in SMIL
     * @return The detailed (well Daisy 3 - like) content
     */
    fun getFullTextDaisy2(
        element: Element?,
        resources: List<Resource>
    ): List<FullTextModel> {
        // Filled in visit order by the private builders, so the entry order matches the element
        // order in the document.
        val fullTextContentList: MutableList<FullTextModel> = mutableListOf()

        // allElements holds the element itself followed by all its descendants in document order.
        // A null element yields an empty list.
        element?.allElements?.let { elements ->
            var chapterName: String = ""
            // Walk state: each entry takes the text of the most recent heading and the most recent
            // page marker seen before it. Before any page marker, Daisy2 entries carry "0".
            var page: String = "0"

            // Elements whose child nodes are all elements, and more than one of them, are pure
            // containers and are skipped, so their children are handled one by one. For example, a
            // p holding two spans is dropped while both spans are kept, but a p holding text plus
            // a span is kept, and so is a p with a single child element.
            elements.asSequence()
                .filterIsInstance<Element>()
                .filterNot { f ->
                    f.childNodes().size > 1 && f.childNodes().all { e -> e is Element }
                }
                .filter { field ->
                    listDaisy2.contains(field.tagName()) || field.hasAttr("id")
                }
                .forEach { field ->
                    when (field.tagName().lowercase()) {
                        in listOf("h1", "h2", "h3", "h4", "h5", "h6") -> {
                            // chapterName is updated before the heading entry is built, so the
                            // heading carries its own text as chapter name, as does every entry
                            // after it until the next heading.
                            chapterName = field.text()
                            fileHeaderElement(
                                content = fullTextContentList,
                                element = field,
                                chapterName = chapterName,
                                page = page,
                                type = DAISY_2_FULL_TEXT
                            )
                        }

                        in listOf("span", "p") -> {
                            // The class test is a case-insensitive substring match, so a class
                            // such as "pagenum" or "Page-normal" also marks a page number.
                            if (field.className().contains("page", ignoreCase = true)) {
                                // The page changes before the marker entry is built, so the marker
                                // carries its own number, and every later entry inherits it until
                                // the next marker.
                                page = field.text()

                                filePageElement(
                                    content = fullTextContentList,
                                    element = field,
                                    chapterName = chapterName,
                                    page = page,
                                    type = DAISY_2_FULL_TEXT
                                )
                            } else {
                                // Plain span and p elements may still wrap an image, so
                                // defineTextElement decides between a text entry and an image
                                // entry.
                                defineTextElement(
                                    content = fullTextContentList,
                                    element = field,
                                    chapterName = chapterName,
                                    resources = resources,
                                    page = page,
                                    type = DAISY_2_FULL_TEXT
                                )
                            }
                        }

                        in listOf("img") -> {
                            // A standalone img is both the element that supplies id and link and
                            // the source of alt and src.
                            fileImageElement(
                                content = fullTextContentList,
                                element = field,
                                imgElement = field,
                                chapterName = chapterName,
                                resources = resources,
                                page = page,
                                type = DAISY_2_FULL_TEXT
                            )
                        }
                    }
                }
        }

        // Empty when the element is null or nothing passes the filters.
        return fullTextContentList
    }

    /**
     * Get The Full Text Content of The DAISY Document based on SMIL ID and It's child.
     *
     * @param element The HTML file that listed in SMIL
     * @return The detailed content
     */
    fun getFullTextDaisy2(
        element: Element?,
        fileContent: File
    ): List<FullTextModel> {
        // Same walk and state as the Resource variant. Only image entries differ, taking their
        // path from the folder of fileContent instead of a Resource lookup.
        val fullTextContentList: MutableList<FullTextModel> = mutableListOf()

        element?.allElements?.let { elements ->
            var chapterName: String = ""
            // Daisy2 also starts at page "0" in this variant.
            var page: String = "0"

            elements.asSequence()
                .filterIsInstance<Element>()
                .filterNot { f ->
                    f.childNodes().size > 1 && f.childNodes().all { e -> e is Element }
                }
                .filter { field ->
                    listDaisy2.contains(field.tagName()) || field.hasAttr("id")
                }
                .forEach { field ->
                    when (field.tagName().lowercase()) {
                        in listOf("h1", "h2", "h3", "h4", "h5", "h6") -> {
                            chapterName = field.text()
                            fileHeaderElement(
                                content = fullTextContentList,
                                element = field,
                                chapterName = chapterName,
                                page = page,
                                type = DAISY_2_FULL_TEXT
                            )
                        }

                        in listOf("span", "p") -> {
                            if (field.className().contains("page", ignoreCase = true)) {
                                page = field.text()

                                filePageElement(
                                    content = fullTextContentList,
                                    element = field,
                                    chapterName = chapterName,
                                    page = page,
                                    type = DAISY_2_FULL_TEXT
                                )
                            } else {
                                // Text-or-image choice using fileContent to build any image path.
                                defineTextElement(
                                    content = fullTextContentList,
                                    element = field,
                                    chapterName = chapterName,
                                    fileContent = fileContent,
                                    page = page,
                                    type = DAISY_2_FULL_TEXT
                                )
                            }
                        }

                        in listOf("img") -> {
                            // Image path is the folder of fileContent joined with the src
                            // attribute.
                            fileImageElement(
                                content = fullTextContentList,
                                element = field,
                                imgElement = field,
                                chapterName = chapterName,
                                fileContent = fileContent,
                                page = page,
                                type = DAISY_2_FULL_TEXT
                            )
                        }
                    }
                }
        }

        // Empty when the element is null or nothing passes the filters.
        return fullTextContentList
    }

    /**
     * Get The Full Text Content of The DAISY Document based on SMIL ID and It's child.
     *
     * @param elements The HTML file that listed in SMIL
     * @return The detailed (well Daisy 3 - like) content
     */
    fun getFullTextDaisy3(
        elements: Element?,
        resources: List<Resource>
    ): List<FullTextModel> {
        // Before the first pagenum, Daisy3 entries carry page "1", unlike the "0" used for Daisy2.
        val fullTextContentList: MutableList<FullTextModel> = mutableListOf()

        elements?.allElements?.let { allElements ->
            var chapterName: String = ""
            var page: String = "1"

            // Same container skip as Daisy2. Listed tags must also carry smilref, so a p without
            // smilref and without id is dropped, while any element with an id is kept even if no
            // branch below handles it.
            allElements.asSequence()
                .filterIsInstance<Element>()
                .filterNot { f ->
                    f.childNodes().size > 1 && f.childNodes().all { e -> e is Element }
                }
                .filter { field ->
                    (listDaisy3.contains(field.tagName()) && field.hasAttr("smilref")) || field.hasAttr("id")
                }
                .forEach { field ->
                    when (field.tagName().lowercase()) {
                        in arrayOf("h1", "h2", "h3", "h4", "h5", "h6", "strong") -> {
                            // strong is treated like a heading here: it replaces the chapter name
                            // for every entry that follows.
                            chapterName = field.text()
                            fileHeaderElement(
                                content = fullTextContentList,
                                element = field,
                                chapterName = chapterName,
                                page = page,
                                type = DAISY_3_FULL_TEXT
                            )
                        }

                        in arrayOf("span", "p", "sent", "doctitle", "docauthor") -> {
                            // doctitle and docauthor are handled as text in Daisy3, going through
                            // the same image check as p and sent.
                            defineTextElement(
                                content = fullTextContentList,
                                element = field,
                                chapterName = chapterName,
                                resources = resources,
                                page = page,
                                type = DAISY_3_FULL_TEXT
                            )
                        }

                        "img" -> {
                            fileImageElement(
                                content = fullTextContentList,
                                element = field,
                                imgElement = field,
                                chapterName = chapterName,
                                resources = resources,
                                page = page,
                                type = DAISY_3_FULL_TEXT
                            )
                        }

                        "pagenum" -> {
                            // pagenum sets the page before its own entry is built, so the marker
                            // and all later entries carry this text.
                            page = field.text()
                            filePageElement(
                                content = fullTextContentList,
                                element = field,
                                chapterName = chapterName,
                                page = page,
                                type = DAISY_3_FULL_TEXT
                            )
                        }
                    }
                }
        }

        return fullTextContentList
    }

    /**
     * Get The Full Text Content of The DAISY Document based on SMIL ID and It's child.
     *
     * @param elements The HTML file that listed in SMIL
     * @return The detailed content
     */
    fun getFullTextDaisy3(
        elements: Element?,
        fileContent: File
    ): List<FullTextModel> {
        // Same walk as the Resource variant of getFullTextDaisy3, with images resolved against the
        // folder of fileContent.
        val fullTextContentList: MutableList<FullTextModel> = mutableListOf()

        elements?.allElements?.let { allElements ->
            var chapterName: String = ""
            // Page state starts at "1", as in the other Daisy3 variant.
            var page: String = "1"

            allElements.asSequence()
                .filterIsInstance<Element>()
                .filterNot { f ->
                    f.childNodes().size > 1 && f.childNodes().all { e -> e is Element }
                }
                .filter { field ->
                    (listDaisy3.contains(field.tagName()) && field.hasAttr("smilref")) || field.hasAttr("id")
                }
                .forEach { field ->
                    when (field.tagName().lowercase()) {
                        in arrayOf("h1", "h2", "h3", "h4", "h5", "h6", "strong") -> {
                            chapterName = field.text()
                            fileHeaderElement(
                                content = fullTextContentList,
                                element = field,
                                chapterName = chapterName,
                                page = page,
                                type = DAISY_3_FULL_TEXT
                            )
                        }

                        in arrayOf("span", "p", "sent", "doctitle", "docauthor") -> {
                            // Text-or-image choice using fileContent for any image path.
                            defineTextElement(
                                content = fullTextContentList,
                                element = field,
                                chapterName = chapterName,
                                fileContent = fileContent,
                                page = page,
                                type = DAISY_3_FULL_TEXT
                            )
                        }

                        "img" -> {
                            fileImageElement(
                                content = fullTextContentList,
                                element = field,
                                imgElement = field,
                                chapterName = chapterName,
                                fileContent = fileContent,
                                page = page,
                                type = DAISY_3_FULL_TEXT
                            )
                        }

                        "pagenum" -> {
                            // Updates the page carried by later entries in this variant too.
                            page = field.text()
                            filePageElement(
                                content = fullTextContentList,
                                element = field,
                                chapterName = chapterName,
                                page = page,
                                type = DAISY_3_FULL_TEXT
                            )
                        }
                    }
                }
        }

        return fullTextContentList
    }

    /**
     * Adds a HEADER entry. The link reference is split at "#": "ch1.smil#s12" gives file
     * "ch1.smil" and fragment "s12". A reference with no "#" gives the whole string as file and an
     * empty fragment, and a missing reference leaves both empty.
     */
    private fun fileHeaderElement(
        content: MutableList<FullTextModel>,
        element: Element,
        chapterName: String,
        page: String,
        type: Int /* 2 for Daisy2 & 4 for Daisy3 */
    ) {
        // Read through the same lookup as every builder, so a heading that wraps an anchor takes
        // the anchor's href or smilref.
        val href: String? = getHyperLinkReference(element, type)
        content.add(
            FullTextModel(
                ids = element.id(),
                textContent = element.text(),
                chapterName = chapterName,
                fragment = href?.split("#")?.getOrNull(1) ?: "",
                file = href?.split("#")?.getOrNull(0) ?: "",
                page = page,
                type = HEADER
            )
        )
    }

    /**
     * Define File Type between TEXT or Text with embedded Image.
     *
     * @param content The list mutable that will store FullText Content for the purpose of TTS.
     * @param element The Parsed JSoup Element
     */
    private fun defineTextElement(
        content: MutableList<FullTextModel>,
        element: Element,
        chapterName: String,
        fileContent: File,
        page: String,
        type: Int /* 2 for Daisy2 & 4 for Daisy3 */
    ) {
        // This tests the serialized HTML, so "img" anywhere in the markup takes this branch, even
        // in text or attribute values. Only direct children, then grandchildren, are searched for
        // an img tag, and the first one found is used; with none, the element is taken as text.
        if (element.toString().contains("img")) {
            // A direct img child is preferred over deeper ones. The image entry keeps the id and
            // link of the wrapping element but takes alt and src from the img.
            if (element.children().any { e -> e.tagName() == "img" }) {
                fileImageElement(
                    content = content,
                    element = element,
                    imgElement = element.children().first { e -> e.tagName() == "img" },
                    chapterName = chapterName,
                    fileContent = fileContent,
                    page = page,
                    type = type
                )
            } else {
                // Grandchildren are flattened child by child, so the first img is found in
                // document order among the second level only. Deeper images are not searched.
                val grandchildren: List<Element> =
                    element.children().map { e -> e.children() }.flatten()
                if (grandchildren.any { e -> e.tagName() == "img" }) {
                    fileImageElement(
                        content = content,
                        element = element,
                        imgElement = grandchildren.first { e -> e.tagName() == "img" },
                        chapterName = chapterName,
                        fileContent = fileContent,
                        page = page,
                        type = type
                    )
                } else {
                    // The markup mentioned "img" but no tag was found at either level, so a text
                    // entry is made instead.
                    fileTextElement(
                        content = content,
                        element = element,
                        chapterName = chapterName,
                        page = page,
                        type = type
                    )
                }
            }
        } else {
            // No "img" text in the markup at all, so a text entry is made.
            fileTextElement(
                content = content,
                element = element,
                chapterName = chapterName,
                page = page,
                type = type
            )
        }
    }

    /**
     * Define File Type between TEXT or Text with embedded Image.
     *
     * @param content The list mutable that will store FullText Content for the purpose of TTS.
     * @param element The Parsed JSoup Element
     */
    private fun defineTextElement(
        content: MutableList<FullTextModel>,
        element: Element,
        chapterName: String,
        resources: List<Resource>,
        page: String,
        type: Int /* 2 for Daisy2 & 4 for Daisy3 */
    ) {
        // This tests the serialized HTML, so "img" anywhere in the markup takes this branch. Only
        // direct children, then grandchildren, are searched for an img tag, and the first one
        // found is used; with none, the element is taken as text.
        if (element.toString().contains("img")) {
            // Direct children are checked first, and the first img among them supplies alt and
            // src.
            if (element.children().any { e -> e.tagName() == "img" }) {
                fileImageElement(
                    content = content,
                    element = element,
                    imgElement = element.children().first { e -> e.tagName() == "img" },
                    chapterName = chapterName,
                    resources = resources,
                    page = page,
                    type = type
                )
            } else {
                // Second-level search, in document order. Nothing below grandchildren is examined.
                val grandchildren: List<Element> =
                    element.children().map { e -> e.children() }.flatten()
                if (grandchildren.any { e -> e.tagName() == "img" }) {
                    fileImageElement(
                        content = content,
                        element = element,
                        imgElement = grandchildren.first { e -> e.tagName() == "img" },
                        chapterName = chapterName,
                        resources = resources,
                        page = page,
                        type = type
                    )
                } else {
                    // No img tag found at either level, so a text entry is made.
                    fileTextElement(
                        content = content,
                        element = element,
                        chapterName = chapterName,
                        page = page,
                        type = type
                    )
                }
            }
        } else {
            // Markup has no "img" text, so a text entry is made.
            fileTextElement(
                content = content,
                element = element,
                chapterName = chapterName,
                page = page,
                type = type
            )
        }
    }

    /**
     * An element without an id adds nothing itself. Its child elements are tried in turn,
     * recursing until elements with ids are reached, and those each become a TEXT entry with their
     * full text. Text held directly in an id-less element is therefore not emitted, and an id-less
     * leaf adds nothing.
     */
    private fun fileTextElement(
        content: MutableList<FullTextModel>,
        element: Element,
        chapterName: String,
        page: String,
        type: Int /* 2 for Daisy2 & 4 for Daisy3 */
    ) {
        // jsoup returns an empty string for a missing id, so a missing id and an empty id are
        // treated alike here.
        if (element.id().isEmpty()) {
            val childs: List<Element> = element.children()
            childs.forEach { field ->
                fileTextElement(
                    content = content,
                    element = field,
                    chapterName = chapterName,
                    page = page,
                    type = type
                )
            }
        } else {
            // File and fragment come from the same "#" split used by the other builders.
            val href: String? = getHyperLinkReference(element, type)
            content.add(
                FullTextModel(
                    ids = element.id(),
                    textContent = element.text(),
                    chapterName = chapterName,
                    fragment = href?.split("#")?.getOrNull(1) ?: "",
                    file = href?.split("#")?.getOrNull(0) ?: "",
                    page = page,
                    type = TEXT
                )
            )
        }
    }

    /**
     * Add an image element into MutableList of [FullTextModel].
     *
     * @param content     Mutable List of [FullTextModel] for String Appender purpose.
     * @param element     The element
     * @param imgElement  The HTML element for the src (pic) purpose.
     * @param chapterName Chapter name parsed from Chapter content h1/h2/h3
     * @param fileContent The content file, its folder is used to resolve the image path
     */
    private fun fileImageElement(
        content: MutableList<FullTextModel>,
        element: Element,
        imgElement: Element,
        chapterName: String,
        fileContent: File,
        page: String,
        type: Int /* 2 for Daisy2 & 4 for Daisy3 */
    ) {
        // The link comes from the wrapping element, which can differ from imgElement when the img
        // was found inside it.
        val href: String? = getHyperLinkReference(element, type)

        // The path joins the content file's folder and the src value. For /books/b1/text.html and
        // src img/a.jpg this gives /books/b1/img/a.jpg, and a file with no parent gives just the
        // separator followed by src. alt supplies the entry text, which is empty when the
        // attribute is missing.
        content.add(
            FullTextModel(
                ids = element.id(),
                textContent = imgElement.attr("alt"),
                chapterName = chapterName,
                fragment = href?.split("#")?.getOrNull(1) ?: "",
                file = href?.split("#")?.getOrNull(0) ?: "",
                images = "${fileContent.parent ?: ""}${File.separator}${imgElement.attr("src")}",
                page = page,
                type = IMAGE
            )
        )
    }

    /**
     * Add an image element into MutableList of [FullTextModel].
     *
     * @param content     Mutable List of [FullTextModel] for String Appender purpose.
     * @param element     The element
     * @param imgElement  The HTML element for the src (pic) purpose.
     * @param chapterName Chapter name parsed from Chapter content h1/h2/h3
     * @param resources   Resources searched for the image's local URI
     */
    private fun fileImageElement(
        content: MutableList<FullTextModel>,
        element: Element,
        imgElement: Element,
        chapterName: String,
        resources: List<Resource>,
        page: String,
        type: Int /* 2 for Daisy2 & 4 for Daisy3 */
    ) {
        // The link comes from the wrapping element, which can differ from imgElement.
        val href: String? = getHyperLinkReference(element, type)
        // Exact string match between the resource's local URI and src, with no path normalization.
        // The first match wins, and with no match images is set to an empty string.
        val resource: Resource? = resources.firstOrNull { r ->
            r.localURI == imgElement.attr("src")
        }

        content.add(
            FullTextModel(
                ids = element.id(),
                textContent = imgElement.attr("alt"),
                chapterName = chapterName,
                fragment = href?.split("#")?.getOrNull(1) ?: "",
                file = href?.split("#")?.getOrNull(0) ?: "",
                images = resource?.uriFormat ?: "",
                page = page,
                type = IMAGE
            )
        )
    }

    /**
     * Adds a PAGE entry whose text and page are both the marker's text, since callers set page to
     * that text just before calling.
     */
    private fun filePageElement(
        content: MutableList<FullTextModel>,
        element: Element,
        chapterName: String,
        page: String,
        type: Int /* 2 for Daisy2 & 4 for Daisy3 */
    ) {
        val href: String? = getHyperLinkReference(element, type)
        content.add(
            FullTextModel(
                ids = element.id(),
                textContent = element.text(),
                chapterName = chapterName,
                fragment = href?.split("#")?.getOrNull(1) ?: "",
                file = href?.split("#")?.getOrNull(0) ?: "",
                page = page,
                type = PAGE
            )
        )
    }

    /**
     * Daisy2 links come from href and Daisy3 links from smilref, taken from the element itself or
     * else from its first direct child that has the attribute. Deeper descendants are not
     * searched, and any other type returns null, so the entry gets an empty file and fragment.
     */
    private fun getHyperLinkReference(
        element: Element,
        type: Int /* 2 for Daisy2 & 4 for Daisy3 */
    ): String? {
        return when (type) {
            DAISY_2_FULL_TEXT -> {
                if (element.hasAttr("href")) {
                    element.attr("href")
                } else {
                    // Covers the case where a heading or paragraph wraps an anchor that holds the
                    // link.
                    element.children().firstOrNull { e -> e.hasAttr("href") }?.attr("href")
                }
            }

            DAISY_3_FULL_TEXT -> {
                if (element.hasAttr("smilref")) {
                    element.attr("smilref")
                } else {
                    // Covers the case where a wrapper element holds no smilref but its child does.
                    element.children().firstOrNull { e -> e.hasAttr("smilref") }?.attr("smilref")
                }
            }

            else -> null
        }
    }

    /**
     * Builds one entry per normalized line. Line index is used as id, so ids are "0", "1" and so
     * on in file order.
     */
    fun getFullTextDaisyBraille(file: File): List<BrailleTextModel> {
        // Kotlin's readText decodes as UTF-8 by default, and the normalization below runs before
        // any splitting.
        val text: String = file.readText().distinctTabAndNewLine()
        // Splits on "\n" only, after normalization has turned page breaks into "\n{page}".
        return text.splitToSequence("\n")
            .mapIndexed { index, sequence ->
                if (sequence.contains("{page}")) {
                    // With the marker removed, the rest of the line is used as both braille and
                    // text. For example, "{page}12" gives "12".
                    val page: String = sequence.replace("{page}", "")
                    BrailleTextModel(
                        ids = index.toString(),
                        braille = page,
                        textContent = page,
                        type = PAGE
                    )
                } else {
                    // Ordinary lines keep their braille with an empty textContent.
                    BrailleTextModel(
                        ids = index.toString(),
                        braille = sequence,
                        textContent = "",
                        type = TEXT
                    )
                }
            }.toList()
    }

    /**
     * Each branch replaces every non-overlapping occurrence, then starts again from the top, so
     * earlier rules are re-checked after later ones change the text. It stops when no rule
     * matches. Branch order matters: a CRLF pair collapses before form feed handling, and a
     * doubled CRLF-form-feed is rewritten before the single form.
     */
    private fun String.distinctTabAndNewLine(): String {
        return when {
            // Blank CRLF lines collapse first. This leaves a single CRLF before any form feed
            // that follows, so it still starts a page.
            contains("\r\n\r\n", ignoreCase = true) -> {
                replace("\r\n\r\n", "\r\n").distinctTabAndNewLine()
            }

            // A repeated CRLF-form-feed pair becomes "\n" plus one form feed. That form feed no
            // longer follows a CRLF, so it does not start a page: "A\r\n\f\r\n\fB" becomes
            // "A\n\fB", whose second line stays TEXT.
            contains("\r\n\u000C\r\n\u000C", ignoreCase = true) -> {
                replace("\r\n\u000C\r\n\u000C", "\n\u000C").distinctTabAndNewLine()
            }

            // Marks a page start: "A\r\n\fB" becomes "A\n{page}B", which later splits into the
            // lines "A" and "{page}B".
            contains("\r\n\u000C", ignoreCase = true) -> {
                replace("\r\n\u000C", "\n{page}").distinctTabAndNewLine()
            }

            // A double quote followed by two or more '3' characters is replaced by a line break,
            // so "a\"333b" becomes "a\nb".
            Regex("\"3{2,}").containsMatchIn(this) -> {
                replace(Regex("\"3{2,}"), "\n").distinctTabAndNewLine()
            }

            // Blank lines collapse over several passes: "\n\n\n\n" becomes "\n\n" and then "\n".
            contains("\n\n", ignoreCase = true) -> {
                replace("\n\n", "\n").distinctTabAndNewLine()
            }

            // Removes every plain space (U+0020). Tabs and other whitespace are left as they are.
            contains(" ", ignoreCase = true) -> {
                replace(" ", "").distinctTabAndNewLine()
            }

            else -> this
        }
    }
}
