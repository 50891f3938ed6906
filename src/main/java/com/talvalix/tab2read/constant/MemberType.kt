/*
 * Two warning code strings plus a lint-only annotation that accepts just those values.
 */
package com.talvalix.tab2read.constant

import androidx.annotation.StringDef

const val WARNING_AGE = "ADULT_ONLY"
const val WARNING_MEMBER = "NO_PERMISSION"

@StringDef(WARNING_AGE, WARNING_MEMBER)
@Retention(AnnotationRetention.SOURCE)
annotation class MemberType
