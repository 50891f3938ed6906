/*
 * Adds helpers to views: run code once after the next layout pass, get bitmaps from an ImageView
 * or by drawing a view, smooth-scroll a RecyclerView to an item, read EditText text, and set
 * accessibility descriptions.
 */
package com.talvalix.tab2read.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import androidx.annotation.StringRes

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun View.waitForLayout(f: () -> Unit) {
    val vto = viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before calling f, so f runs on the first layout pass
            // only.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            f()
        }
    })
}

fun ImageView.convertImageViewToBitmap(): Bitmap {
    // Throws if the drawable is null or is not a BitmapDrawable.
    val bitmapDrawable: BitmapDrawable = drawable as BitmapDrawable
    return bitmapDrawable.bitmap
}

fun View.loadBitmapFromView(): Bitmap {
    // Width and height must be non-zero, so call this after layout, for example from
    // waitForLayout.
    val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val c = Canvas(b)
    draw(c)
    return b
}

fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    val smoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode
    }
    // Any position other than 0 targets the item before it, so 5 snaps item 4 to the start edge in
    // the default mode.
    smoothScroller.targetPosition = when(position){
        0 -> 0
        else -> position - 1
    }
    layoutManager?.startSmoothScroll(smoothScroller)
}

fun smoothSnapToPosition(recyclerView: RecyclerView, position: Int) = recyclerView.smoothSnapToPosition(position)

fun EditText.getString(): String = text.toString()

fun View.setAccessibilityContentDescription(@StringRes res: Int) {
    contentDescription = context.getString(res)
}

fun View.setAccessibilityContentDescription(text: String) {
    contentDescription = text
}

fun setAccessibilityContentDescriptionSeekBar(seekBar: SeekBar, text: String) {
    seekBar.contentDescription = text
}
