/*
 * Plain holder for one bookmark position, with its note defaulting to empty.
 */
package com.talvalix.tab2read.data.dodp.bookmark

data class OnlineBookmarkModel(
    val ncxRef: String,
    val uri: String,
    val timeOffset: String,
    val note: String = ""
)
