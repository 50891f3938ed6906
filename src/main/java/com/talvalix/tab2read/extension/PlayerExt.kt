/*
 * Detects the encoding declared in an XML prolog, either from a file's first line or from anywhere
 * in a text, and falls back to UTF-8. It also formats a clip's start and end times into localized
 * duration text. The string overloads are independent, and the extensions only delegate.
 */
package com.talvalix.tab2read.extension

import android.content.Context

import com.talvalix.tab2read.R

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.IllegalCharsetNameException

// Reads the encoding declared in the first line of the XML file
fun getXMLEncoding(xmlFile: File?): String {
    var code = "UTF-8"

    try {
        // Decoding as UTF-8 is enough to find the ASCII declaration.
        val bis = BufferedReader(InputStreamReader(FileInputStream(xmlFile), "UTF-8"))

        var strFirstLine = bis.readLine()?.lowercase()

        var i = strFirstLine?.indexOf("encoding")

        // Trace: <?xml version="1.0" encoding="tis-620"?> is cut to encoding="tis-620"?>, then to
        // tis-620"?>, which gives "tis-620" in lowercase. A value in single quotes is not found,
        // so UTF-8 remains.
        if (i != null && i >= 0) {
            strFirstLine = strFirstLine?.substring(i)
            i = strFirstLine?.indexOf("\"")
            if (i != null && i >= 0) {
                strFirstLine = strFirstLine?.substring(i + 1)
                i = strFirstLine?.indexOf("\"")
                if (i != null && i >= 0)
                    code = strFirstLine?.substring(0, i) ?: "UTF-8"
            }
        }
        bis.close()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: IllegalCharsetNameException) {
        e.printStackTrace()
    }

    // A blank extracted value falls back to UTF-8.
    return code.trim().takeIf { it.isNotEmpty() } ?: "UTF-8"
}


fun getXMLEncoding(text: String): String {
    """encoding\s*=\s*["']?([^\s"'?>]*)["']?""".toRegex(RegexOption.IGNORE_CASE)
        .find(text)?.let { mr ->
            val (encoding) = mr.destructured
            // Unlike the file variant, this result is uppercased.
            return encoding.uppercase()
        }
    return "UTF-8"
}

@JvmName("getXMLEncodingOf")
fun File?.getXMLEncoding(): String = getXMLEncoding(this)

@JvmName("getXMLEncodingOfText")
fun String.getXMLEncoding(): String = getXMLEncoding(this)

/**
 * Times are split at the first colon into minutes and seconds, and every "00" becomes "0", so
 * "2:00" gives "2" and "0". A zero minute part selects the seconds-only resource, so "0:45" gives
 * "45". The result is the start text, then duration_from, then the end text. A time without a
 * colon passes the whole string as both minutes and seconds.
 */
fun Context.getTimeDuration(timeStart: String, timeEnd: String): String {
    return if (timeStart.substringBefore(":") != "0") {
        this.getString(
            R.string.text_clip_duration_m,
            timeStart.substringBefore(":"),
            timeStart.substringAfter(":").replace("00", "0")
        )
            .plus(this.getString(R.string.duration_from))
            .plus(
                if (timeEnd.substringBefore(":") != "0") {
                    this.getString(
                        R.string.text_clip_duration_m,
                        timeEnd.substringBefore(":"),
                        timeEnd
                            .substringAfter(":")
                            .replace("00", "0")
                    )
                } else
                    this.getString(
                        R.string.text_clip_duration_s,
                        timeEnd
                            .substringAfter(":")
                            .replace("00", "0")
                    )
            )
    } else {
        this.getString(
            R.string.text_clip_duration_s,
            timeStart
                .substringAfter(":")
                .replace("00", "0")
        )
            .plus(this.getString(R.string.duration_from))
            .plus(
                if (timeEnd.substringBefore(":") != "0") {
                    this.getString(
                        R.string.text_clip_duration_m,
                        timeEnd.substringBefore(":"),
                        timeEnd.substringAfter(":").replace("00", "0")
                    )
                } else
                    this.getString(
                        R.string.text_clip_duration_s,
                        timeEnd
                            .substringAfter(":")
                            .replace("00", "0")
                    )
            )
    }
}
