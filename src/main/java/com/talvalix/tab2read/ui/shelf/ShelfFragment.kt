/*
 * Shows the downloaded DAISY books in a list and sends each tap to a play, detail or delete
 * action. The view model's children LiveData feeds the ShelfAdapter. A tap opens a
 * ShelfSheetDialog whose callbacks start the player, open the detail screen, or ask to confirm a
 * delete, after which the view model reloads the list. On every start the fragment checks storage
 * permission. When it is granted, the folder structure is created; otherwise permission is
 * requested, and a later grant creates the folders and refreshes the list.
 */
package com.talvalix.tab2read.ui.shelf

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talvalix.tab2read.R
import com.talvalix.tab2read.constant.DAISY_2_AUDIO
import com.talvalix.tab2read.constant.DAISY_2_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_3_AUDIO
import com.talvalix.tab2read.constant.DAISY_3_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_BRAILLE
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.library.BookItem
import com.talvalix.tab2read.databinding.ShelfFragmentBinding
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.extension.showToast
import com.talvalix.tab2read.manager.file.deleteBookDetail
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.manager.file.FileService
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import com.talvalix.tab2read.ui.player.PlayerActivity
import com.talvalix.tab2read.ui.shelf.importbook.ImportBookActivity
import com.talvalix.tab2read.view.DialogDSLBuilder
import io.paperdb.Paper
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class ShelfFragment : Fragment() {

    /**
     * Koin supplies this instance; the same one is bound into the layout, observed for the list,
     * and told to refresh after deletes and permission grants.
     */
    private val viewModel: ShelfViewModel by viewModel()
    private lateinit var binding : ShelfFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registers the view model as an observer of this fragment's lifecycle, so its lifecycle
        // callbacks follow the fragment rather than being called by hand.
        lifecycle.addObserver(viewModel)
        binding = ShelfFragmentBinding.inflate(inflater, container, false).apply {
            // Without a lifecycle owner, LiveData used in the layout's binding expressions would
            // not update the views.
            lifecycleOwner = this@ShelfFragment
            viewModel = this@ShelfFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInstance()
        setupRecyclerView()
    }

    private fun initInstance() {
        binding.tvImport.setOnSingleClickListener {
            requireActivity().run {
                val intent = intentFor<ImportBookActivity>()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts empty; rows only arrive through submitList in the observer below.
        val shelfAdapter = ShelfAdapter(arrayListOf(), object : ShelfAdapter.ShelfListener {
            override fun onClickBook(book: DaisyBook) {
                openBookDetailDialog(book)
            }
        })
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.recyclerView.adapter = shelfAdapter

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // and not stacked when the view is recreated. An empty list shows the no-books message,
        // and any non-empty list hides it.
        viewModel.children.observe(viewLifecycleOwner, { books ->
            shelfAdapter.submitList(books)
            binding.tvNoListBook.visibility = if (books.isEmpty())
                View.VISIBLE else View.GONE
        })
    }

    private fun openBookDetailDialog(book: DaisyBook) {
        // Each callback captures this book. The sheet invokes the matching callback and then
        // dismisses itself.
        val dialog = ShelfSheetDialog().apply {
            setPlayOfflineListener {
                navigateToBookPlayer(book)
            }

            setDetailListener {
                navigateToBookDetail(book)
            }

            setDeleteListener {
                deleteBook(book)
            }

            // Cancel needs no work here, because the sheet dismisses itself after calling this.
            setCancelListener {

            }
        }
        // Because it uses the child fragment manager, the sheet belongs to this fragment rather
        // than to the activity.
        dialog.show(childFragmentManager, "book_detail")
    }

    private fun navigateToBookPlayer(daisyItem: DaisyBook) {
        requireActivity().run {
            // Resolve the playable content depending on the DAISY book type
            val bookItem = when (daisyItem.metadata.type) {
                DAISY_2_AUDIO, DAISY_2_FULL_TEXT -> {
                    FileService.getContentDaisyBooks2(daisyItem)
                }
                DAISY_3_AUDIO, DAISY_3_FULL_TEXT -> {
                    FileService.getContentDaisyBooks3(daisyItem)
                }
                // Braille books go to the player as they are, with no content lookup through
                // FileService.
                DAISY_BRAILLE -> {
                    daisyItem
                }
                else -> {
                    null
                }
            }
            // For an unknown type this returns from navigateToBookPlayer, because run is inline,
            // so nothing is started.
            bookItem ?: return
            val intent = intentFor<PlayerActivity>("book" to bookItem)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    private fun navigateToBookDetail(daisyItem: DaisyBook) {
        requireActivity().run {
            // Only the type is logged; the content id comes from the download record of the title.
            logHelper(daisyItem.metadata.type.toString())
            // The title is matched against the stored download records by stripping every
            // character outside U+0E00–U+0E7F, ASCII letters, digits, apostrophe and space, and
            // also any leading, trailing or doubled apostrophe. For example, "Hello, World!"
            // becomes "Hello World". If nothing is stored, the read falls back to an empty list.
            val id = Paper.book("book_detail").read("download", listOf<BookItem>())?.firstOrNull { it.fileName == daisyItem.metadata.title.replace("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'$|''".toRegex(), "") }?.contentId
            // When no record matches, id is null, and it is still put into the intent.
            val intent = intentFor<BookDetailActivity>("id" to id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    /**
     * Builds a confirmation dialog and returns whatever build() returns. The OK button removes the
     * book's record only after the user confirms.
     */
    private fun deleteBook(daisyItem: DaisyBook) = DialogDSLBuilder.Builder(requireContext())
        .run {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { view, dialog ->
                val message: TextView = view.findViewById(R.id.tv_message)
                val btnOk: TextView = view.findViewById(R.id.btn_ok)
                val btnCancel: TextView = view.findViewById(R.id.btn_cancel)
                message.text = getString(R.string.confirm_to_delete)
                btnOk.text = getString(R.string.btn_delete)
                btnOk.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                btnOk.setOnSingleClickListener {
                    dialog.dismiss()
                    // If no file exists at location, OK only closes the dialog: deleteBookDetail
                    // is not called and the list is not refreshed.
                    val target = File(daisyItem.location)
                    if (target.exists()) {
                        deleteBookDetail(daisyItem)
                        viewModel.onBookListRefresh()
                    }
                }
                btnCancel.text = getString(R.string.cancel)
                btnCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue1))
                btnCancel.visibility = View.VISIBLE
                btnCancel.setOnSingleClickListener { dialog.dismiss() }
            }
            build()
        }

    override fun onStart() {
        super.onStart()
        // checkSelfPermission returns either GRANTED or DENIED, so exactly one of the two branches
        // below runs on each start.
        val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // This runs on every start while the permission is held, not just once.
            FileConstant.createStructureFolder()
        }
        if (permission == PackageManager.PERMISSION_DENIED) {
            // WAKE_LOCK is listed first, which puts the storage result at index 1 of grantResults.
            requestPermissions(
                arrayOf(
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                STORAGE_PERMISSION
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == STORAGE_PERMISSION) {
            // Storage is the second permission asked for. An empty result, as from a cancelled
            // request, counts as a denial and shows the toast.
            if (grantResults.getOrNull(1) == PackageManager.PERMISSION_GRANTED) {
                FileConstant.createStructureFolder()
                viewModel.onBookListRefresh()
            } else {
                requireContext().showToast("Please grant storage permission to read a book")
            }
        }
    }

    companion object {
        /**
         * This request code links the permission request in onStart to its result handler.
         */
        private const val STORAGE_PERMISSION = 1111

        fun newInstance() = ShelfFragment()
    }
}
