/*
 * View model for the bookmark dialog, with nothing added to its base.
 */
package com.talvalix.tab2read.ui.bookmark.load

import com.talvalix.tab2read.base.BaseViewModel

class LoadBookmarkViewModel: BaseViewModel()
