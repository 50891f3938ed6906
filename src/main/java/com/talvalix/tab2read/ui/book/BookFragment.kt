/*
 * Shows a searchable, paged list of library items for one tab, with the screen's state held in a
 * BookViewModel built from the fragment's "tab_id" and "book" arguments. initView binds the view
 * model's LiveData to the adapter, the empty label, the clear button and the refresh spinner. It
 * also sends search text, refresh and end-of-list scrolling back to the view model. Scrolling asks
 * for more items only while the search box is empty, passing the adapter's current book count.
 * Tapping a category-like item opens another BookFragment for a mapped tab id, while tapping a
 * book opens BookDetailActivity.
 */
package com.talvalix.tab2read.ui.book

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.library.LibraryItems
import com.talvalix.tab2read.databinding.BookFragmentBinding
import com.talvalix.tab2read.extension.hideSoftKeyboard
import com.talvalix.tab2read.extension.onTextChanged
import com.talvalix.tab2read.extension.replaceFragmentWithAnimation
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import com.talvalix.tab2read.ui.library.LibraryAdapter
import com.talvalix.tab2read.view.EndlessRecyclerViewScrollListener
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BookFragment : BaseBindingFragment(R.layout.book_fragment) {

    private val binding by viewBinding(BookFragmentBinding::bind)

    /**
     * Both values come from the Bundle written by newInstance, and requireArguments throws if the
     * fragment was created without one.
     */
    private val tabId by lazy { requireArguments().getString("tab_id") }

    private val book: LibraryItems? by lazy { requireArguments().getParcelable("book") }

    /**
     * tabId and book are handed to the view model as Koin parameters, so they are read from the
     * arguments when the view model is first accessed.
     */
    private val viewModel by viewModel<BookViewModel> { parametersOf(tabId, book) }

    override val viewLayoutResource: Int = R.layout.book_fragment

    override fun initData() {
        initViewUtils(viewModel)
    }

    override fun initView() = with(viewModel) {

        // A null value in these observers falls back to GONE or to not refreshing.
        showClearText.observe(viewLifecycleOwner) { visible ->
            binding.btnClearText.visibility = visible ?: View.GONE
        }

        showEmptyList.observe(viewLifecycleOwner) { visible ->
            binding.tvEmptyList.visibility = visible ?: View.GONE
        }

        showLoadingList.observe(viewLifecycleOwner) { visible ->
            binding.swipeLayout.isRefreshing = visible ?: false
        }

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.toolbar.setTitleToolbar(book?.category?.name ?: "")

        val bookAdapter = LibraryAdapter(mutableListOf())

        bookAdapter.setOnItemClick(::onClickBook)

        val layoutManager = LinearLayoutManager(requireContext())

        val scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

                val isSearching = binding.etSearchBook.text.isNotEmpty()

                if (isSearching) return

                viewModel.onLoadMore(bookAdapter.getBookItemCount())
            }
        }

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = bookAdapter
            addOnScrollListener(scrollListener)
        }

        binding.swipeLayout.setColorSchemeResources(R.color.colorAccent)

        binding.swipeLayout.setOnRefreshListener {
            resetState()
            loadListCategory()
        }

        // listBook replaces the whole adapter content, while listAddMore appends a loaded page.
        listBook.observe(viewLifecycleOwner) { list ->
            bookAdapter.submitList(list)
        }

        listAddMore.observe(viewLifecycleOwner) { list ->
            bookAdapter.addMoreList(list)
        }

        binding.btnClearText.setOnClickListener {
            clearTextSearching(binding.etSearchBook)
        }

        binding.etSearchBook.onTextChanged { onTextChange(it) }
    }

    private fun onClickBook(libraryItem: LibraryItems) {

        // The keyboard is hidden and the search field loses focus before any navigation.
        hideSoftKeyboard(requireContext(), binding.etSearchBook)
        binding.etSearchBook.clearFocus()

        when (libraryItem.viewType) {

            LibraryItems.CATEGORY_NAME -> {

                // Map the item's type to the tab id of the list to open
                val tabId = when (libraryItem.type) {
                    "category" -> "5"
                    "publisher" -> "10"
                    "author" -> "11"
                    "translator" -> "12"
                    "narrator" -> "13"
                    else -> return
                }

                // For example, an item of type "author" opens newInstance("11", item); any other
                // unmapped type has already returned, so nothing opens.
                replaceFragmentWithAnimation(newInstance(tabId, libraryItem))
            }

            LibraryItems.BOOK_NAME -> {
                // The detail screen receives only the item's id, under the "id" key.
                startActivity(
                    requireContext().intentFor<BookDetailActivity>("id" to libraryItem.id)
                )
            }
        }
    }

    companion object {

        /**
         * The keys written here must match the ones read by the tabId and book properties.
         */
        fun newInstance(tab: String, book: LibraryItems): BookFragment {
            return BookFragment().apply {
                arguments = Bundle().apply {
                    putString("tab_id", tab)
                    putParcelable("book", book)
                }
            }
        }
    }
}
