/*
 * Parcelable navigation entry pairing a heading level and label with its content source.
 */
package com.talvalix.tab2read.data.daisy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NavPointElement(
    val level: Int,
    val textLabel: String,
    val contentSrc: String
) : Parcelable
