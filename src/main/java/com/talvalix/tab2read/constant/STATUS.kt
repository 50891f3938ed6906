/*
 * Lint-only annotation limiting Strings to the SUCCESS and ERROR values.
 */
package com.talvalix.tab2read.constant

import androidx.annotation.StringDef

@StringDef(SUCCESS, ERROR)
@Retention(AnnotationRetention.SOURCE)
annotation class STATUS
