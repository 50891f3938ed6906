/*
 * Lint-only annotation limiting Ints to ONLINE, OFFLINE or DOWNLOAD.
 */
package com.talvalix.tab2read.constant

import androidx.annotation.IntDef

@IntDef(ONLINE, OFFLINE, DOWNLOAD)
@Retention(AnnotationRetention.SOURCE)
annotation class InternetType
