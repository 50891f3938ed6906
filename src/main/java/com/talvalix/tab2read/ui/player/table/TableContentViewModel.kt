/*
 * View model for the contents dialog; its text callback does nothing.
 */
package com.talvalix.tab2read.ui.player.table

import com.talvalix.tab2read.base.BaseViewModel

class TableContentViewModel : BaseViewModel() {


    fun onTextChange(s: CharSequence?) {
    }

}
