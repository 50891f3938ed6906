/*
 * Reformats a timestamp that carries a zone offset into display text, and returns null when
 * parsing fails.
 */
package com.talvalix.tab2read.extension

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

@JvmName("getDateFormatCommentOf")
fun String.getDateFormatComment(format: String = DateTimeConstants.DATE_FORMAT_COMMENT): String? = getDateFormatComment(this, format)

fun getDateFormatComment(dateTime: String, format: String = DateTimeConstants.DATE_FORMAT_COMMENT): String? = try {

    // XXX accepts offsets like +07:00 or Z. Input with fractional seconds before the offset does
    // not match the pattern and yields null.
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())

    val date = formatter.parse(dateTime)

    // The output uses the device's default locale and time zone.
    val outFormatter = SimpleDateFormat(format, Locale.getDefault())
    outFormatter.format(date)

} catch (e: ParseException) {
    null
}
