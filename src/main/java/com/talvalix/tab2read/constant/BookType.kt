/*
 * Lint-only marker limiting annotated Ints to the five DAISY format codes.
 */
package com.talvalix.tab2read.constant

import androidx.annotation.IntDef

@IntDef(DAISY_2_AUDIO, DAISY_2_FULL_TEXT, DAISY_3_AUDIO, DAISY_3_FULL_TEXT, DAISY_BRAILLE)
@Retention(AnnotationRetention.SOURCE)
annotation class BookType
