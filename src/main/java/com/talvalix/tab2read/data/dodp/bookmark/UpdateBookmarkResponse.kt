/*
 * Maps the updateBookmarksResponse element to a single Boolean, result, which the adapter leaves
 * false when the result element is missing.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:updateBookmarksResponse")
data class UpdateBookmarkResponse(

    @PropertyElement(name = "DODP:updateBookmarksResult")
    val result: Boolean = false
)
