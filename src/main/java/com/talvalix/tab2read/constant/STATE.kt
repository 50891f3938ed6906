/*
 * Lint-only annotation limiting Ints to CLOSED (1) or OPENED (2).
 */
package com.talvalix.tab2read.constant

import androidx.annotation.IntDef

@IntDef(CLOSED, OPENED)
@Retention(AnnotationRetention.SOURCE)
annotation class STATE
