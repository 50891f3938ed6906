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
        viewModel.onLoadMore(adapter.getLibraryItemCount(), fragment.binding.etSearchBook.getString(), viewModel.filterSearchModel)
    }
}
