/*
 * Declares a view model that adds nothing to what BaseViewModel provides.
 */
package com.talvalix.tab2read.ui.shelf.importbraille

import com.talvalix.tab2read.base.BaseViewModel

class ImportBrailleViewModel : BaseViewModel() {

}
