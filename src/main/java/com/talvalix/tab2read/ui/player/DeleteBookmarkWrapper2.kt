/*
 * Holds a no-argument function; invoke and invokeFunction both just run it.
 */
package com.talvalix.tab2read.ui.player

class DeleteBookmarkWrapper2(
    private val function: () -> Unit
) : () -> Unit {
    override fun invoke() = function()
    fun invokeFunction() = invoke()
}
