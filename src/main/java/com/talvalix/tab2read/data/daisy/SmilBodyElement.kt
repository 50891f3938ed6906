/*
 * Parsed SMIL body holding a duration and its par elements in order.
 */
package com.talvalix.tab2read.data.daisy

data class SmilBodyElement(
    val duration: Long,
    val listPar: List<SmilParElement>
)
