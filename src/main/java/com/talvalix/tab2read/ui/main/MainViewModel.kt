/*
 * Empty view model for the main screen, adding nothing to BaseViewModel.
 */
package com.talvalix.tab2read.ui.main

import androidx.lifecycle.LifecycleObserver
import com.talvalix.tab2read.base.BaseViewModel

class MainViewModel : BaseViewModel(), LifecycleObserver {

}
