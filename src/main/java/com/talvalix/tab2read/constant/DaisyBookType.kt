/*
 * Int codes in three groups: DAISY book formats 1 to 5, connection modes 1 to 3, and text item
 * kinds.
 */
package com.talvalix.tab2read.constant

const val DAISY_2_AUDIO = 1
const val DAISY_2_FULL_TEXT = 2
const val DAISY_3_AUDIO = 3
const val DAISY_3_FULL_TEXT = 4
const val DAISY_BRAILLE = 5

const val ONLINE = 1
const val OFFLINE = 2
const val DOWNLOAD = 3
const val IMAGE = 3

const val HEADER = 1
const val TEXT = 2
const val PAGE = 4
