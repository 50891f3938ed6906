/*
 * Builds the SOAP getQuestions request that sends one user response (question ID, value and index)
 * and wraps it as an OkHttp body with media type text/xml.
 */
package com.talvalix.tab2read.data.dodp.category

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

data class GetListCategoryModel(
    val questionID: String?,
    val value: String? = "",
    val index: Int = 0
) {
    fun getRequestXml(): RequestBody {
        // questionID and value pass through escapeXml before landing in attributes; a null
        // questionID is rendered by the string template as the text null, while index is inserted
        // as a plain number.
        val xml = """<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/" xmlns:dais="http://www.daisy.org/ns/daisy-online/">
    <soapenv:Header/>
    <soapenv:Body>
        <dais:getQuestions>
            <dais:userResponses>
                <dais:userResponse questionID="${escapeXml(questionID)}" value="${escapeXml(value)}" index="$index" />
            </dais:userResponses>
        </dais:getQuestions>
    </soapenv:Body>
</soapenv:Envelope>"""
        // The text/xml media type is set on the body itself, so callers don't need to add a
        // content type.
        return xml.toRequestBody("text/xml".toMediaTypeOrNull())
    }

    // Escapes characters that would break out of an XML attribute value
    private fun escapeXml(text: String?): String? = text
        ?.replace("&", "&amp;")
        ?.replace("<", "&lt;")
        ?.replace(">", "&gt;")
        ?.replace("\"", "&quot;")
        ?.replace("'", "&apos;")
}
