/*
 * Builds the fixed SOAP request that asks a DAISY Online service for its service attributes, sent
 * as text/xml.
 */
package com.talvalix.tab2read.data.dodp.service

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class GetServiceModel {
    /**
     * Returns a new RequestBody on each call; the envelope has no parameters, so every call sends
     * identical bytes.
     */
    fun getRequestXml(): RequestBody {
        return (
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:dais=\"http://www.daisy.org/ns/daisy-online/\">" +
                "  <soapenv:Body>" +
                "    <dais:getServiceAttributes xmlns=\"http://www.daisy.org/ns/daisy-online/\" />" +
                "  </soapenv:Body>" +
                "</soapenv:Envelope>"
            ).toRequestBody("text/xml".toMediaTypeOrNull())
    }
}
