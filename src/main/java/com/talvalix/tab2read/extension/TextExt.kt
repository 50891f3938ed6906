/*
 * Extension helpers for input fields, HTML text, validation, hashing and time formatting.
 * onTextChanged debounces edits by launching a main-thread coroutine per distinct trimmed text and
 * firing the listener only if no newer text replaced it during the delay. The time helpers convert
 * between milliseconds and "m:ss" or "[h:]mm:ss.hh" strings. durationToMilliseconds reads
 * hundredths back as tens of milliseconds, matching timeStampToServerDuration's output.
 */
package com.talvalix.tab2read.extension

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText
import java.math.BigInteger
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Calls listener with the trimmed text once it has stayed unchanged for delay ms
fun EditText.onTextChanged(delay: Long = 300, listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        private var searchFor = ""

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s.toString().trim();
            // Edits that leave the trimmed text unchanged, such as adding trailing spaces, start
            // no new wait.
            if (text == searchFor) return;
            searchFor = text;
            GlobalScope.launch(Dispatchers.Main) {
                delay(delay);
                // A newer edit during the delay has replaced searchFor, so this launch quits and
                // only the last text of a burst reaches the listener.
                if (text != searchFor) return@launch;
                listener(searchFor);
            }
        }
    });
}

val EditText.string get() = this.text.toString();

fun String.toSpanned(): Spanned {
    // API 24 and later need an explicit mode flag, and older releases only have the
    // single-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

fun String.checkEmailValid(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches();
}

fun String.checkPhoneNumberValid(): Boolean {
    // Only the length is checked, so any 10 to 15 characters pass.
    return (length > 0) and (length >= 10) and (length <= 15);
}

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    // Signum 1 keeps the digest positive, and padStart restores leading zeros that toString(16)
    // drops.
    val bigInt = BigInteger(1,md.digest(toByteArray(Charsets.UTF_8)))
    return bigInt.toString(16).padStart(32, '0')
}

fun String.getTagIdFormat(): String {
    // The string needs at least 8 characters or substring throws, e.g. "ABCDEFGHIJ" gives "ABCD
    // EFGH IJ".
    return "${substring(0..3)} ${substring(4..7)} ${substring(8)}"
}

fun timeStampToDuration(position: Long?): String {
    var mins: Int
    var secs: Int
    var duration = "--:--";
    if (position == null) return duration;
    if (position == 0L) return duration;
    // For 125000, secondsLeft is 125, giving "2:05"; null, zero and negative give "--:--".
    val secondsLeft: Int = floor(position / 1000.0).toInt()
    mins = ((secondsLeft) / 60)
    secs = ((secondsLeft) - (mins * 60))
    if (position < 0) return duration;
    duration = String.format("%d:%02d", mins, secs)
    return duration
}

@JvmName("timeStampToDurationOf")
fun Long?.timeStampToDuration(): String = timeStampToDuration(this)

fun timeStampToServerDuration(position: Long?): String {
    var duration = "00:00.00"
    if (position == null) return duration;
    if (position == 0L) return duration;
    val secondsLeft = floor(position / 1000.0).toInt()
    val mins = secondsLeft / 60
    val secs = secondsLeft % 60
    val hours = mins / 60
    val minutes = mins % 60
    // For 3725450 this yields hours 1, minutes 2, secs 5 and millis 45, giving "1:02:05.45".
    val millis = (position % 1000) / 10
    duration =
        if (hours > 0)
            String.format("%d:%02d:%02d.%02d", hours, minutes, secs, millis)
        else
            String.format("%02d:%02d.%02d", minutes, secs, millis)
    return duration;
}

fun durationToMilliseconds(duration: String): Long {
    // For "01:02.45", the parts are ["01","02","45"], giving (60+2)*1000+450 = 62450.
    val parts = duration.split(":", ".", limit = 4)
    return when (parts.size) {
        3 -> {
            val mins = parts[0].toLongOrNull() ?: 0
            val secs = parts[1].toLongOrNull() ?: 0
            val millis = parts[2].toLongOrNull() ?: 0
            (mins * 60 + secs) * 1000 + millis * 10
        }
        4 -> {
            val hours = parts[0].toLongOrNull() ?: 0
            val mins = parts[1].toLongOrNull() ?: 0
            val secs = parts[2].toLongOrNull() ?: 0
            val millis = parts[3].toLongOrNull() ?: 0
            (hours * 3600 + mins * 60 + secs) * 1000 + millis * 10
        }
        else -> 0L
    }
}

@JvmName("durationToMillisecondsOf")
fun String.durationToMilliseconds(): Long = durationToMilliseconds(this)

fun encodeString(value: String): String {
    // This form encoding turns spaces into "+".
    return URLEncoder.encode(value, StandardCharsets.UTF_8.toString())
}
