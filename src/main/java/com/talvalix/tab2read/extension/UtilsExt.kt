/*
 * Gathers small app-wide helpers: single-click listeners, delayed work on GlobalScope, a
 * connectivity check, Gson conversion through GsonHelper, keyboard hiding, a permission gate, and
 * parsing and formatting of durations. Most helpers stand alone, but checkInternetClickListener
 * uses isInternetAvailable and toMaybeMicroSeconds dispatches to the two private converters.
 */
package com.talvalix.tab2read.extension

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.talvalix.tab2read.view.OnSingleClickListener

import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong
import kotlin.reflect.KFunction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.setOnSingleClickListener(onClick: () -> Unit) {
    this.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            onClick()
        }
    })
}

/**
 * Connectivity is checked once, when this is called, not on each click; if it fails, no listener
 * is attached and only a toast is shown.
 */
fun View.checkInternetClickListener(onClick: () -> Unit){
    if(context.isInternetAvailable()) {
        this.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                onClick()
            }
        })
    }
    else showToast(context, "Internet may not be available.")
}

fun delayFunction(delay: Long, unit: () -> Unit){
    // GlobalScope jobs are not bound to any lifecycle, so unit still runs after the delay even if
    // the caller is gone.
    GlobalScope.launch(Dispatchers.Main) {
        delay(delay)
        unit()
    }
}

@JvmName("delayFunctionOf")
fun Long.delayFunction(unit: () -> Unit) = delayFunction(this, unit)

fun delayFunction(delay: Long, context: CoroutineContext = Dispatchers.Main, unit: () -> Unit){
    GlobalScope.launch(context) {
        delay(delay)
        unit()
    }
}

fun Context.isInternetAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = cm.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
}

fun <T> getStringFromObject(jsonObject: T): String {
    return GsonHelper.gson.toJson(jsonObject)
}

inline fun <reified T> getJsonGenericKotlin(jsonObject: String): T{
    return GsonHelper.gson.fromJson(jsonObject, T::class.java)
}

fun Context.hideSoftKeyboard(view: View) {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideSoftKeyboardOf")
fun hideSoftKeyboard(context: Context, view: View) = context.hideSoftKeyboard(view)


/**
 * Runs unit at once if the permission is granted; otherwise it requests the permission with code,
 * the answer arrives in the fragment's permission-result callback, and unit is not run here.
 */
fun Fragment.checkPermission(unit: KFunction<Unit>, permission: String, code: Int){
    if (ContextCompat.checkSelfPermission(this.requireContext(), permission)
        == PackageManager.PERMISSION_GRANTED) {
        (unit as () -> Unit)()
    } else {
        requestPermissions(arrayOf(permission), code)
    }
}

/**
 * Empty input gives 0, a colon selects the h:m:s parser, and anything else is read as seconds, so
 * "1.5" gives 1500000.
 */
fun String.toMaybeMicroSeconds(): Long {
    if(this.isEmpty())
        return 0
    return if (this.contains(":")) convertDurationDaisy3(this) else convertDurationDaisy2(this)
}

private fun convertDurationDaisy2(value: String): Long {
    var micros = 0L
    try {
        // seconds to microseconds
        micros = (value.toDouble() * 1000000).toLong()
    } catch (_: Exception) { }
    return micros
}

private fun convertDurationDaisy3(value: String): Long {
    var micros = 0L
    try {
        val strings = value.split(":").toTypedArray()
        // Fewer than three parts, or any unparseable part, throws and is caught, which leaves 0.
        // For example, "0:01:30.5" gives 60000000 + 30500000 = 90500000.
        val doubles = doubleArrayOf(strings[0].toDouble(), strings[1].toDouble(), strings[2].toDouble())
        // h:m:s to microseconds
        micros = (3600 * doubles[0] * 1000000 + 60 * doubles[1] * 1000000 + doubles[2] * 1000000).roundToLong()
    } catch (_: Exception) { }
    return micros
}

fun millisecondsToTime(total: Long): String {
    if (total < 0)
        return "--:--"

    // The value of millis equals total, and the fields below split it as seconds, so 3725 becomes
    // "1:02:05".
    val millis = total * 1000 / 1000
    val hour = (millis / 60) / 60
    val minute = (millis / 60) % 60
    val second = millis % 60
    return String.format("%d:%02d:%02d", hour, minute, second)
}

@JvmName("millisecondsToTimeOf")
fun Long.millisecondsToTime(): String = millisecondsToTime(this)

fun logHelper(message: String?) {
}
