/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package com.talvalix.tab2read.ui.login.phone

import com.talvalix.tab2read.base.BaseViewModel

class PhoneViewModel : BaseViewModel() {

}
