package com.talvalix.tab2read.data.dodp.logon

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Credentials for the DAISY Online logOn call; requestXml wraps them in a SOAP envelope.
 */
data class LogOnModel(
    val user: String,
    val token: String
) {

    /**
     * Rebuilt on each read. Both values go through escapeXml, where & is replaced first so the
     * added entities are not escaped again: "a<b" becomes "a&lt;b".
     */
    val requestXml: RequestBody
        get() = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<soapenv:Envelope " +
                "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:dais=\"http://www.daisy.org/ns/daisy-online/\">" +
                "<soapenv:Header/>" +
                "  <soapenv:Body>" +
                "    <dais:logOn>" +
                "      <dais:username>${user.escapeXml()}</dais:username>" +
                "      <dais:password>${token.escapeXml()}</dais:password>" +
                "    </dais:logOn>" +
                "  </soapenv:Body>" +
                "</soapenv:Envelope>")
                    .toRequestBody("text/xml".toMediaTypeOrNull())

    // Escapes XML special characters so the credentials cannot alter the request structure
    private fun String.escapeXml(): String =
        replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
}
