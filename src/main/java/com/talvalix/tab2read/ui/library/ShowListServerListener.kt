package com.talvalix.tab2read.ui.library

import androidx.core.view.isVisible
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.ui.setting.ListSettingServerSheetDialog
import io.paperdb.Paper

/**
 * Switches the library (DODP server) from the server sheet of the library screen: stores the
 * chosen server and shows its name and tab labels, then logs on to it and lists it again from the
 * first tab.
 */
class ShowListServerListener(
    private val bottomSheet: ListSettingServerSheetDialog,
    private val fragment: LibraryFragment
) : (DodpServerModel, Int) -> Unit {

    override fun invoke(server: DodpServerModel, position: Int) {
        Paper.book().write("library_server", server)
        bottomSheet.dismiss()

        val binding = fragment.binding
        val viewModel = fragment.viewModel
        val isAbc = server.libraryType == "abc"
        // The same texts LibraryFragment.initView sets for a server.
        val lang = Paper.book().read("language", "th")
        binding.tvDetail.text = if (lang == "th") server.nameTh else server.nameEn
        binding.tabs.getTabAt(2)?.text = fragment.getString(if (isAbc) R.string.producer else R.string.narrator)
        binding.tabs.getTabAt(4)?.text = fragment.getString(if (isAbc) R.string.language else R.string.translator)

        // The session cookie was issued by the previous server: log on to the new one first.
        viewModel.reLoginDODP {
            if (fragment.view == null) return@reLoginDODP
            val binding = fragment.binding
            // Selecting tab 0 runs its own setup; when it is already selected, the same setup is
            // applied here: search shown, the filter only for "abc".
            binding.tabs.getTabAt(0)?.select()
            binding.layoutSearch.isVisible = true
            binding.btnFilter.isVisible = isAbc
            binding.etSearchBook.hint = fragment.getString(if (isAbc) R.string.search_book else R.string.search_book_categories)
            viewModel.loadListTabCategory()
        }
    }
}
