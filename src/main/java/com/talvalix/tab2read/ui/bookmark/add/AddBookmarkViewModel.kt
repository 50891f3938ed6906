/*
 * An empty view model that only inherits BaseViewModel behaviour for the add-bookmark dialog.
 */
package com.talvalix.tab2read.ui.bookmark.add

import com.talvalix.tab2read.base.BaseViewModel

class AddBookmarkViewModel : BaseViewModel()
