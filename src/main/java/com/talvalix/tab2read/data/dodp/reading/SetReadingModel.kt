/*
 * Builds the SOAP setReadingSystemAttributes request that describes this reader to the server. The
 * serial number is taken from the "device_id" entry of the Paper "user" book unless one is passed
 * in. Every other setting in the config block is a fixed literal.
 */
package com.talvalix.tab2read.data.dodp.reading

import io.paperdb.Paper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The default is read from Paper each time an instance is built without a serialNumber. If
 * "device_id" is not stored, !! throws NullPointerException during construction.
 */
data class SetReadingModel(
    val serialNumber: String = Paper.book("user").read<String>("device_id")!!,
    val version: String = "2.0"
) {
    /**
     * A getter, so the body is rebuilt on every read. The unprefixed default namespace on
     * readingSystemAttributes places all its children in the daisy-online namespace.
     */
    val requestXml: RequestBody
        get() = ("<soapenv:Envelope " +
                "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:dais=\"http://www.daisy.org/ns/daisy-online/\">" +
                "<soapenv:Header/><soapenv:Body><dais:setReadingSystemAttributes>" +
                "<readingSystemAttributes xmlns=\"http://www.daisy.org/ns/daisy-online/\">" +
                "  <manufacturer>TAB Foundation</manufacturer>" +
                "  <model>TAB2Read for Android</model>" +
                "  <serialNumber>$serialNumber</serialNumber>" +
                "  <version>$version</version>" +
                "  <config>" +
                "    <supportsMultipleSelections>true</supportsMultipleSelections>" +
                "    <preferredUILanguage>th</preferredUILanguage>" +
                "    <bandwidth>0</bandwidth>" +
                "    <supportedContentFormats>" +
                "      <contentFormat>ANSI/NISO Z39.86-2005</contentFormat>" +
                "    </supportedContentFormats>" +
                "    <supportedContentProtectionFormats>" +
                "      <protectionFormat>PDTB2</protectionFormat>" +
                "    </supportedContentProtectionFormats>" +
                "    <keyRing>" +
                "      <item>DAISY.lv-acme.ACME</item>" +
                "      <item>DAISY.lv-acme.Phantom-1</item>" +
                "    </keyRing>" +
                "    <supportedMimeTypes>" +
                "      <mimeType type=\"audio/mpeg\"/>" +
                "    </supportedMimeTypes>" +
                "    <supportedInputTypes>" +
                "      <input type=\"TEXT_NUMERIC\" />" +
                "    </supportedInputTypes>" +
                "    <requiresAudioLabels>true</requiresAudioLabels>" +
                "  </config>" +
                "</readingSystemAttributes>" +
                "</dais:setReadingSystemAttributes>" +
                "</soapenv:Body>" +
                "</soapenv:Envelope>")
                    .toRequestBody("text/xml".toMediaTypeOrNull())
}
