package com.talvalix.tab2read.extension

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Context.showToast(string: String?) {
    var toast: Toast? = null;
    // Null or empty text shows nothing.
    if (string.isNullOrEmpty()) return;
    // toast is still null here, so the catch always builds it
    try {
        toast!!.view
    } catch (e: Exception) {
        toast = Toast.makeText(this, string, Toast.LENGTH_SHORT);
        toast.show();
    }
}

fun Fragment.showToast(string: String?) {
    var toast: Toast? = null;
    if (string.isNullOrEmpty()) return;
    // toast is still null here, so the catch always builds it
    try {
        toast!!.view
    } catch (e: Exception) {
        // requireContext throws when the fragment is not attached.
        toast = Toast.makeText(requireContext(), string, Toast.LENGTH_SHORT);
        toast.show();
    }
}

@JvmName("showToastOf")
fun showToast(context: Context, string: String?) = context.showToast(string)
