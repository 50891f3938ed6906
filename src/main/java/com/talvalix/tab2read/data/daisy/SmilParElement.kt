package com.talvalix.tab2read.data.daisy

/**
 * Text and audio are nullable because a par may carry only one of them.
 */
data class SmilParElement(
    val id: String,
    val text: SmilTextElement?,
    val audio: AudioElement?,
    val nestedSeq: List<SmilNestedSeqElement>
) {
    /** The par's own audio, or else the audio references of its nested seqs, in order. */
    val audioClips: List<AudioElement>
        get() = audio?.let { listOf(it) } ?: nestedSeq.flatMap { it.audioReferences }
}
