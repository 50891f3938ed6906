package com.talvalix.tab2read.ui.library

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.extension.getString
import com.talvalix.tab2read.view.EndlessRecyclerViewScrollListener

/**
 * Pages the library list: near the end of the list it asks for the rows after those already shown
 * (categories and books, headers not counted), for the current search text and filter.
 */
class LibraryScrollListener(
    layoutManager: LinearLayoutManager,
    private val fragment: LibraryFragment,
    private val adapter: LibraryAdapter
) : EndlessRecyclerViewScrollListener(layoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val viewModel = fragment.viewModel
        // Only for a complete list: not while a list is loading (the rows shown still belong to
        // the previous one), and only while the server reports more than is shown.
        if (viewModel.showLoadingList.value == true) return
        val shown = adapter.getLibraryItemCount()
        if (shown >= (viewModel.foundBooks.value ?: 0)) return
        viewModel.onLoadMore(shown, fragment.binding.etSearchBook.getString(), viewModel.filterSearchModel)
    }
}
