package com.talvalix.tab2read.data.daisy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One line of a braille file. ids is the 0-based line index. type is 2 for a line of braille and
 * 4 for a page number line, whose textContent holds the page number; other lines have an empty
 * textContent.
 */
@Parcelize
data class BrailleTextModel(
    private val ids: String,
    private val braille: String,
    val textContent: String,
    val type: Int,
    val bookmark: Boolean = false
) : Parcelable {
    val id: String get() = ids

    /**
     * The braille shown for the line.
     */
    val text: String get() = braille
}
