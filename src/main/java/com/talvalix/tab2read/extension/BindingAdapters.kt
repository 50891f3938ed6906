/*
 * Data-binding adapter that sets a view to GONE when its bound text is null or empty, and to
 * VISIBLE otherwise.
 */
package com.talvalix.tab2read.extension

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter("app:isVisible")
fun isVisible(view: View, text: String?) {
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
