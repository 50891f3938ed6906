/*
 * Shows a tabbed, searchable library list driven by LibraryViewModel. The library server stored in
 * Paper decides the tab labels, the search hints and whether the filter button appears. initData
 * ties the view model to the fragment lifecycle and binds its visibility flags. initView builds
 * the adapter, scroll listener, tabs, spinner and listeners, then observes the view model's lists.
 * Tab changes, typing, keyboard search, the filter sheet and pull to refresh all call into the
 * view model, which sends results back through listCategory, listAddMore and foundBooks. Tapping
 * an item opens either a book detail screen or a book list screen.
 */
package com.talvalix.tab2read.ui.library

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.library.FilterSearchModel
import com.talvalix.tab2read.data.library.LibraryItems
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.databinding.LibraryFragmentBinding
import com.talvalix.tab2read.extension.getString
import com.talvalix.tab2read.extension.hideSoftKeyboard
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.onTextChanged
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.ui.book.BookActivity
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import com.talvalix.tab2read.ui.setting.ListSettingSearchSheetDialog
import com.talvalix.tab2read.ui.setting.ListSettingServerSheetDialog
import io.paperdb.Paper
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class LibraryFragment : BaseBindingFragment(R.layout.library_fragment) {

    /**
     * Supplied by Koin, which scopes the view model to this fragment.
     */
    internal val viewModel: LibraryViewModel by viewModel()

    internal val binding by viewBinding(LibraryFragmentBinding::bind)

    override val viewLayoutResource: Int = R.layout.library_fragment

    override fun initData() {
        // Registered as a lifecycle observer, so the view model receives this fragment's lifecycle
        // events.
        lifecycle.addObserver(viewModel)

        // These observers use the fragment as their owner, unlike the viewLifecycleOwner observers
        // in initView. A null value falls back to hidden, or to not refreshing.
        viewModel.showClearText.observe(this) { binding.btnClearText.visibility = it ?: View.GONE }
        viewModel.showEmptyList.observe(this) { binding.tvEmptyList.visibility = it ?: View.GONE }
        viewModel.showLoadingList.observe(this) { binding.swipeLayout.isRefreshing = it ?: false }
    }

    override fun initView() {
        initViewUtils(viewModel)
        // Starts empty. The listCategory observer replaces its contents and the listAddMore
        // observer appends to them.
        val adapter = LibraryAdapter(mutableListOf())
        adapter.setOnItemClick { book -> onClickBook(book) }

        val layoutManager = LinearLayoutManager(requireContext())
        // Shared by every tab. Its state is reset on each tab change, so loading more starts over
        // for the new list.
        val scrollListener = LibraryScrollListener(layoutManager, this, adapter)

        // Falls back to a default DodpServerModel when nothing is stored under "library_server".
        val dodpDetail = Paper.book().read("library_server", DodpServerModel())

        // Only "th" shows the Thai server name. Any other stored language shows the English name.
        val lang = Paper.book().read("language", "th")
        binding.tvDetail.text = if (lang == "th") dodpDetail.nameTh else dodpDetail.nameEn
        binding.tvDetail.setOnSingleClickListener { showListServer() }

        // For the "abc" type, tabs 2 and 4 read producer and language and the filter button is
        // shown. For any other type they read narrator and translator. getTabAt returns null for a
        // missing tab, so the ?. calls skip it.
        if (dodpDetail.libraryType == "abc") {
            binding.tabs.getTabAt(2)?.text = getString(R.string.producer)
            binding.tabs.getTabAt(4)?.text = getString(R.string.language)
            binding.btnFilter.isVisible = true
            binding.etSearchBook.hint = getString(R.string.search_book)
        } else {
            binding.tabs.getTabAt(2)?.text = getString(R.string.narrator)
            binding.tabs.getTabAt(4)?.text = getString(R.string.translator)
            binding.btnFilter.isGone = true
            binding.etSearchBook.hint = getString(R.string.search_book_categories)
        }

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Read again on every selection, so a server chosen after initView ran is
                // reflected here.
                val libraryType = Paper.book().read("library_server", DodpServerModel()).libraryType
                // Clearing the field keeps the previous tab's search term from carrying over.
                binding.etSearchBook.setText("")

                if (libraryType == "abc") {
                    // For "abc", search and filter are visible only on tab 0. For example,
                    // selecting tab 3 hides both. Other types always show search and never show
                    // the filter.
                    binding.layoutSearch.visibility = if (tab?.position == 0) View.VISIBLE else View.GONE
                    binding.btnFilter.visibility = if (tab?.position == 0) View.VISIBLE else View.GONE
                } else {
                    binding.layoutSearch.visibility = View.VISIBLE
                    binding.btnFilter.visibility = View.GONE
                }

                scrollListener.resetState()

                // Each position sets the hint and asks the view model for that tab's list. At
                // positions 2 and 4 both branches call the same view model method and differ only
                // in the hint. A null tab, or a position outside 0 to 4, loads nothing.
                when (tab?.position) {
                    0 -> {
                        if (libraryType == "abc") {
                            binding.etSearchBook.hint = getString(R.string.search_book)
                        } else {
                            binding.etSearchBook.hint = getString(R.string.search_book_categories)
                        }
                        viewModel.onClickBookType()
                    }
                    1 -> {
                        binding.etSearchBook.hint = getString(R.string.search_book_by_author)
                        viewModel.onClickBookAuthor()
                    }
                    2 -> {
                        if (libraryType == "abc") {
                            binding.etSearchBook.hint = getString(R.string.search_book_by_producer)
                            viewModel.onClickBookNarrator()
                        } else {
                            binding.etSearchBook.hint = getString(R.string.search_book_by_narrator)
                            viewModel.onClickBookNarrator()
                        }
                    }
                    3 -> {
                        binding.etSearchBook.hint = getString(R.string.search_book_by_publisher)
                        viewModel.onClickBookPublishers()
                    }
                    4 -> {
                        if (libraryType == "abc") {
                            binding.etSearchBook.hint = getString(R.string.search_book_by_language)
                            viewModel.onClickBookTranslator()
                        } else {
                            binding.etSearchBook.hint = getString(R.string.search_book_by_translator)
                            viewModel.onClickBookTranslator()
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
            this.addOnScrollListener(scrollListener)
        }

        // Entries come from R.array.sort_by_array. A selection is only logged and does not change
        // the list.
        val sortBy = ArrayAdapter.createFromResource(requireContext(), R.array.sort_by_array, android.R.layout.simple_spinner_item)
        sortBy.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.spinnerSortBy.adapter = sortBy
        binding.spinnerSortBy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                logHelper("POSITION $position")
            }

        }

        viewModel.listCategory.observe(viewLifecycleOwner) { category ->
            adapter.submitList(category)
        }

        viewModel.listAddMore.observe(viewLifecycleOwner) { category ->
            adapter.addMoreList(category)
        }

        // The count shows only when it is positive. Zero hides the view but keeps its old text.
        // Null hides it and returns before formatting.
        viewModel.foundBooks.observe(viewLifecycleOwner) { size ->
            binding.tvTotalBooks.isVisible = size != null && size > 0
            if (size == null) return@observe
            binding.tvTotalBooks.text = getString(R.string.found_books, size)
        }

        binding.swipeLayout.apply {
            setColorSchemeResources(R.color.colorAccent)
            // Pull to refresh reloads the list of the current tab for the current search text.
            setOnRefreshListener { viewModel.loadListCategory(value = binding.etSearchBook.getString()) }
        }

        binding.etSearchBook.onTextChanged(500L) { text -> viewModel.onTextChange(text) }

        // Keyboard search on tab 0 of an "abc" server passes 0 and the current filter, which may
        // be null. Everywhere else only the text is sent. Returning true marks the action as
        // handled.
        binding.etSearchBook.setOnEditorActionListener { v, _, _ ->
            hideSoftKeyboard(requireContext(), binding.etSearchBook)

            val libraryType = Paper.book().read("library_server", DodpServerModel()).libraryType

            if (libraryType == "abc" && binding.tabs.selectedTabPosition == 0) {
                viewModel.onSearchText(v.text.toString(), 0, viewModel.filterSearchModel)
            } else {
                viewModel.onSearchText(v.text.toString())
            }

            true
        }

        binding.ivLibrary.setOnSingleClickListener { showListServer() }

        // The view model receives the EditText itself, not its text.
        binding.btnClearText.setOnSingleClickListener { viewModel.clearTextSearching(binding.etSearchBook) }

        binding.btnFilter.setOnSingleClickListener { showSearchFilter() }
    }

    private fun showListServer() {
        // Read without a default. The stored list is copied into a new ArrayList for the sheet.
        val servers = Paper.book().read<MutableList<DodpServerModel>>("list_library_server")
        val bottomSheet = ListSettingServerSheetDialog.newInstance(ArrayList(servers))
        bottomSheet.setListener(ShowListServerListener(bottomSheet, this))
        bottomSheet.show(childFragmentManager.beginTransaction(), ListSettingServerSheetDialog.TAG)
    }

    private fun showSearchFilter() {
        // The sheet opens with the active filter, or a fresh FilterSearchModel when none is set.
        val initData: FilterSearchModel = viewModel.filterSearchModel ?: FilterSearchModel()
        val bottomSheet = ListSettingSearchSheetDialog.newInstance(initData)
        // Applying a filter shows the active marker, stores the filter on the view model and
        // reruns the search with 0 and that filter. Clearing does the reverse and searches with
        // the text alone.
        bottomSheet.setListener { filterSearchModel ->
            binding.ivFilterActive.visibility = View.VISIBLE
            viewModel.filterSearchModel = filterSearchModel
            viewModel.onSearchText(binding.etSearchBook.getString(), 0, viewModel.filterSearchModel)
            logHelper(filterSearchModel.toString())
        }
        bottomSheet.setListenerClear {
            binding.ivFilterActive.visibility = View.GONE
            viewModel.filterSearchModel = null
            viewModel.onSearchText(binding.etSearchBook.getString())
        }
        bottomSheet.show(childFragmentManager.beginTransaction(), ListSettingServerSheetDialog.TAG)
    }

    private fun onClickBook(book: LibraryItems) {
        // Hiding the keyboard and dropping focus keeps the search field from holding focus behind
        // the new screen.
        hideSoftKeyboard(requireContext(), binding.etSearchBook)
        binding.etSearchBook.clearFocus()

        // BOOK_NAME items open BookDetailActivity with only the "id" extra. Every other view type
        // opens BookActivity with a tab id and the whole item. Both launches use
        // FLAG_ACTIVITY_NEW_TASK.
        if (book.viewType == LibraryItems.BOOK_NAME) {
            requireContext().apply {
                startActivity(intentFor<BookDetailActivity>("id" to book.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } else {
            // Tab of the book list that matches the item type
            val tabId = when (book.type) {
                "category" -> "5"
                "author" -> "11"
                "narrator" -> "13"
                "publisher" -> "10"
                "translator" -> "12"
                "producer" -> "13"
                "language" -> "12"
                else -> book.id
            }

            // Several types share an id, for example "narrator" and "producer" both map to "13".
            // An unlisted type falls back to the item's own id.
            requireContext().apply {
                startActivity(
                    intentFor<BookActivity>(
                        "tab_id" to tabId,
                        "book" to book
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so any state the fragment needs comes from Paper and the view model.
         */
        fun newInstance(): LibraryFragment = LibraryFragment()
    }

}
