/*
 * Lists three app themes, each pairing a string resource for its label with an apiValue limited to
 * 0 through 2.
 */
package com.talvalix.tab2read.constant

import androidx.annotation.IntRange
import androidx.annotation.StringRes
import com.talvalix.tab2read.R

enum class AppTheme(@StringRes val themeRes: Int, @IntRange(from = 0, to = 2) val apiValue: Int) {
    LIGHT(themeRes = R.string.theme_light, apiValue = 0),
    DARK(themeRes = R.string.theme_dark, apiValue = 1),
    SYSTEM(themeRes = R.string.theme_system, apiValue = 2)
}
