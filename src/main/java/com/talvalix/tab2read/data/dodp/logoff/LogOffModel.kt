package com.talvalix.tab2read.data.dodp.logoff

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Ends the DAISY Online session named by the stored cookie. The request takes no arguments.
 */
class LogOffModel {
    /**
     * Rebuilt on each read.
     */
    val requestXml: RequestBody
        get() = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<soapenv:Envelope " +
                "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:dais=\"http://www.daisy.org/ns/daisy-online/\">" +
                "<soapenv:Header/>" +
                "  <soapenv:Body>" +
                "    <dais:logOff/>" +
                "  </soapenv:Body>" +
                "</soapenv:Envelope>")
                    .toRequestBody("text/xml".toMediaTypeOrNull())
}
