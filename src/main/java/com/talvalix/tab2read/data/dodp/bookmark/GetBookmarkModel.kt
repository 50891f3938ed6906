package com.talvalix.tab2read.data.dodp.bookmark

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

data class GetBookmarkModel(
    val id: String,
    val action: String = "ALL"
) {
    /**
     * Both id and action are escaped before being placed as element text. action defaults to
     * "ALL".
     */
    fun getRequestXml() : RequestBody {
        return ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:dais=\"http://www.daisy.org/ns/daisy-online/\">\n" +
                "    <soapenv:Header/>\n" +
                "    <soapenv:Body>\n" +
                "        <dais:getBookmarks>\n" +
                "            <contentID>${escapeXml(id)}</contentID>\n" +
                "            <action>${escapeXml(action)}</action>\n" +
                "        </dais:getBookmarks>\n" +
                "    </soapenv:Body>\n" +
                "</soapenv:Envelope>").toRequestBody("text/xml".toMediaTypeOrNull())
    }

    // Keeps values from breaking out of their XML elements
    private fun escapeXml(value: String): String {
        // "&" must be replaced first. Otherwise the entities added by later replacements would be
        // escaped again, so "<" would become "&amp;lt;".
        return value
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
    }
}
