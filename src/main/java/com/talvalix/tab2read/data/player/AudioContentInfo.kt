/*
 * Pairs one audio clip id with its SMIL file and page title.
 */
package com.talvalix.tab2read.data.player

data class AudioContentInfo(
    val id: String,
    val smilFile: String,
    val page: String
)
