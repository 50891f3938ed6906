/*
 * Turns an audio player's clip start into text by dividing it by 1000; a null clip start throws.
 */
package com.talvalix.tab2read.ui.player

import com.talvalix.tab2read.data.daisy.AudioPlayer

object CheckPlayerHasNextSequenceTransform : (AudioPlayer) -> CharSequence {
    override fun invoke(it: AudioPlayer): CharSequence = (it.clipStart!! / 1000).toString()
}
