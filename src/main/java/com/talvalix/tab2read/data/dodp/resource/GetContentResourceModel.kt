package com.talvalix.tab2read.data.dodp.resource

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * id is the content id, bare for online reading, or with a suffix: "42|braille" for the braille
 * files, "42|download" for the offline download.
 */
data class GetContentResourceModel(
    val id: String
) {
    fun getRequestXml(): RequestBody {
        return ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:dais=\"http://www.daisy.org/ns/daisy-online/\">\n" +
                "    <soapenv:Header/>\n" +
                "    <soapenv:Body>\n" +
                "        <dais:getContentResources>\n" +
                "            <dais:contentID>${escapeXml(id)}</dais:contentID>\n" +
                "        </dais:getContentResources>\n" +
                "    </soapenv:Body>\n" +
                "</soapenv:Envelope>").toRequestBody("text/xml".toMediaTypeOrNull())
    }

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
