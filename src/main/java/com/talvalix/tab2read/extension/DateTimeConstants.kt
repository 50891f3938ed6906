/*
 * Date patterns in SimpleDateFormat syntax: a UTC timestamp with milliseconds, and a display
 * format with full month name.
 */
package com.talvalix.tab2read.extension

object DateTimeConstants {
    const val TIMESTAMP_FORMATTER = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val DATE_FORMAT_COMMENT = "dd MMMM yyyy HH:mm"
}
