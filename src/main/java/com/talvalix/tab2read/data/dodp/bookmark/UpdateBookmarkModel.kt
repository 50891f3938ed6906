/*
 * Describes one update-bookmarks request and turns it into a SOAP envelope sent as an OkHttp
 * request body. All three builders fill the same template with contentID and action and differ
 * only in the bookmarkSet. The first holds the lastmark alone, the second the lastmark followed by
 * the bookmark, and the third the bookmark alone. Every inserted value passes through escapeXml,
 * so markup characters in ids, URIs or notes are written as entities instead of tags.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * action is copied unchanged into every envelope, deleteBookmarkRequestXml included, so the caller
 * chooses it; it defaults to ADD. A null lastMark or bookmark still produces all its elements,
 * each holding the text null.
 */
data class UpdateBookmarkModel(
    val id: String,
    val lastMark: OnlineBookmarkModel? = null,
    val bookmark: OnlineBookmarkModel? = null,
    val action: String = "ADD"
) {
    /**
     * Only lastMark is sent here; the bookmark property is not read.
     */
    fun getLastmarkRequestXml(): RequestBody {
        // escapeXml replaces & first so the entities made by the later replacements stay intact.
        // For example, a note a<b&c becomes a&lt;b&amp;c, whereas replacing & last would turn &lt;
        // into &amp;lt;.
        val xml = """<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/" xmlns:dais="http://www.daisy.org/ns/daisy-online/">
    <soapenv:Header/>
    <soapenv:Body>
        <dais:updateBookmarks>
            <contentID>${escapeXml(id)}</contentID>
            <action>${escapeXml(action)}</action>
            <bookmarkObject>
                <bookmarkSet xmlns="http://www.daisy.org/z3986/2005/bookmark/">
                    <lastmark>
                        <ncxRef>${escapeXml(lastMark?.ncxRef)}</ncxRef>
                        <URI>${escapeXml(lastMark?.uri)}</URI>
                        <timeOffset>${escapeXml(lastMark?.timeOffset)}</timeOffset>
                        <note>
                            <text>${escapeXml(lastMark?.note)}</text>
                        </note>
                    </lastmark>
                </bookmarkSet>
            </bookmarkObject>
        </dais:updateBookmarks>
    </soapenv:Body>
</soapenv:Envelope>"""
        // No charset is given, so toRequestBody encodes the string as UTF-8 and adds charset=utf-8
        // to the content type.
        return xml.toRequestBody("text/xml".toMediaTypeOrNull())
    }

    /**
     * Sends both marks in one bookmarkSet, lastmark before bookmark, and builds each from its own
     * property.
     */
    fun getBookmarkRequestXml(): RequestBody {
        val xml = """<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/" xmlns:dais="http://www.daisy.org/ns/daisy-online/">
    <soapenv:Header/>
    <soapenv:Body>
        <dais:updateBookmarks>
            <contentID>${escapeXml(id)}</contentID>
            <action>${escapeXml(action)}</action>
            <bookmarkObject>
                <bookmarkSet xmlns="http://www.daisy.org/z3986/2005/bookmark/">
                    <lastmark>
                        <ncxRef>${escapeXml(lastMark?.ncxRef)}</ncxRef>
                        <URI>${escapeXml(lastMark?.uri)}</URI>
                        <timeOffset>${escapeXml(lastMark?.timeOffset)}</timeOffset>
                        <note>
                            <text>${escapeXml(lastMark?.note)}</text>
                        </note>
                    </lastmark>
                    <bookmark>
                        <ncxRef>${escapeXml(bookmark?.ncxRef)}</ncxRef>
                        <URI>${escapeXml(bookmark?.uri)}</URI>
                        <timeOffset>${escapeXml(bookmark?.timeOffset)}</timeOffset>
                        <note>
                            <text>${escapeXml(bookmark?.note)}</text>
                        </note>
                    </bookmark>
                </bookmarkSet>
            </bookmarkObject>
        </dais:updateBookmarks>
    </soapenv:Body>
</soapenv:Envelope>"""
        return xml.toRequestBody("text/xml".toMediaTypeOrNull())
    }

    /**
     * Carries only the bookmark; lastMark is not read.
     */
    fun deleteBookmarkRequestXml(): RequestBody {
        val xml = """<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/" xmlns:dais="http://www.daisy.org/ns/daisy-online/">
    <soapenv:Header/>
    <soapenv:Body>
        <dais:updateBookmarks>
            <contentID>${escapeXml(id)}</contentID>
            <action>${escapeXml(action)}</action>
            <bookmarkObject>
                <bookmarkSet xmlns="http://www.daisy.org/z3986/2005/bookmark/">
                    <bookmark>
                        <ncxRef>${escapeXml(bookmark?.ncxRef)}</ncxRef>
                        <URI>${escapeXml(bookmark?.uri)}</URI>
                        <timeOffset>${escapeXml(bookmark?.timeOffset)}</timeOffset>
                        <note>
                            <text>${escapeXml(bookmark?.note)}</text>
                        </note>
                    </bookmark>
                </bookmarkSet>
            </bookmarkObject>
        </dais:updateBookmarks>
    </soapenv:Body>
</soapenv:Envelope>"""
        return xml.toRequestBody("text/xml".toMediaTypeOrNull())
    }
}

// Escapes XML special characters; null is written as "null" like a plain template would
private fun escapeXml(value: Any?): String = value.toString()
    .replace("&", "&amp;")
    .replace("<", "&lt;")
    .replace(">", "&gt;")
    .replace("\"", "&quot;")
    .replace("'", "&apos;")
