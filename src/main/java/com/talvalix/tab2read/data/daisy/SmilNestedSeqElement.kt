/*
 * A nested SMIL sequence, holding only the audio references it groups.
 */
package com.talvalix.tab2read.data.daisy

data class SmilNestedSeqElement(
    val audioReferences: List<AudioElement>
)
