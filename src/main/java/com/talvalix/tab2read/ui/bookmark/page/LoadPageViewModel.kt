/*
 * View model for the page dialog, with no members beyond its base.
 */
package com.talvalix.tab2read.ui.bookmark.page

import com.talvalix.tab2read.base.BaseViewModel

class LoadPageViewModel: BaseViewModel()
