/*
 * Lint-only annotation limiting Ints to IMAGE, TEXT or PAGE, values 3, 2 and 4.
 */
package com.talvalix.tab2read.constant

import androidx.annotation.IntDef

@IntDef(IMAGE, TEXT, PAGE)
@Retention(AnnotationRetention.SOURCE)
annotation class TextType
