package com.talvalix.tab2read.data.dodp.issue

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

data class GetIssueContentModel(
    val id: String
) {
    /**
     * Asks the server to issue one content item to this user. The id is escaped before being
     * placed as element text.
     */
    val requestXml: RequestBody
        get() = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:dais=\"http://www.daisy.org/ns/daisy-online/\">\n" +
                "    <soapenv:Header/>\n" +
                "    <soapenv:Body>\n" +
                "        <dais:issueContent>\n" +
                "            <dais:contentID>${escapeXml(id)}</dais:contentID>\n" +
                "        </dais:issueContent>\n" +
                "    </soapenv:Body>\n" +
                "</soapenv:Envelope>").toRequestBody("text/xml".toMediaTypeOrNull())

    // Keeps the id from breaking out of its XML element
    private fun escapeXml(value: String): String {
        // "&" must be replaced first, so the entities added below are not escaped again.
        return value
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
    }
}
