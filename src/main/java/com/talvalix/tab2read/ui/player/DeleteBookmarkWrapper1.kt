/*
 * Wraps a no-argument function so that calling the wrapper or invokeFunction runs it.
 */
package com.talvalix.tab2read.ui.player

class DeleteBookmarkWrapper1(
    private val function: () -> Unit
) : () -> Unit {
    override fun invoke() {
        function()
    }

    fun invokeFunction() = invoke()
}
