/*
 * Holds one table-of-contents node whose nestedList forms a tree of child entries; contentPage
 * always yields 0.
 */
package com.talvalix.tab2read.data.tableContent

data class TableContentModel (val id: String, val title: String,val level: Byte, val nestedList: MutableList<TableContentModel> = mutableListOf(),  var state: Int = 1, var isNestedContent: Boolean = false) {
    val contentPage: Int get() {
        return 0
    }
}
