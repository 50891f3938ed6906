/*
 * Shows a book's headings as a nested, collapsible list in a full-screen dialog and passes the
 * chosen heading to a callback the caller sets. newInstance puts the headings into the arguments
 * bundle. onViewCreated then runs initInstance, which reads them back, folds deeper headings under
 * shallower ones and fills the RecyclerView. A tap on an entry is mapped back to its heading by
 * id.
 */
package com.talvalix.tab2read.ui.player.table

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseFullScreenDialog
import com.talvalix.tab2read.data.daisy.ContentElement
import com.talvalix.tab2read.data.tableContent.TableContentModel
import com.talvalix.tab2read.databinding.TableContentDialogBinding
import com.talvalix.tab2read.extension.delayFunction
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.extension.showToast

class TableContentDialog : BaseFullScreenDialog() {
    companion object {
        val TAG = "javaClass"
        fun newInstance(chapters: ArrayList<ContentElement.HeadingReference>): TableContentDialog =
            TableContentDialog().apply {
                arguments = Bundle().apply {
                    // The key must match the one initInstance reads back from the arguments.
                    putParcelableArrayList("book_title", chapters)
                }
            }
    }

    private lateinit var binding: TableContentDialogBinding

    /**
     * Stays null until setPlayContentIndexListener is called, and a tap before then shows the
     * invalid-id toast.
     */
    private var playContentIndex: ((ContentElement.HeadingReference) -> Unit)? = null

    @Suppress("UNUSED")
    fun setPlayContentIndexListener(callback: (ContentElement.HeadingReference) -> Unit) {
        playContentIndex = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The factory always builds a TableContentViewModel with no arguments.
        val viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T = TableContentViewModel() as T
        })
            .get(TableContentViewModel::class.java)

        binding = TableContentDialogBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel

        // Back presses sent through the view model close this dialog.
        viewModel.onBackPress.observe(this) { dismiss() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInstance()
    }

    private fun initInstance() {

        binding.toolbar.setOnBtnMoreClickListener {
            showSelectPageDialog()
        }

        val content: ArrayList<ContentElement.HeadingReference>? = arguments?.getParcelableArrayList("book_title")

        val adapter: TableContentAdapter

        // Each heading becomes exactly one model with its id, text and level, and missing
        // arguments give an empty list. The copy below is mutable whichever branch is taken.
        val tables = content
            ?.flatMap { reference -> listOf(
                TableContentModel(
                    id = reference.id,
                    title = reference.text,
                    level = reference.level
                )) } ?: emptyList<TableContentModel>()
            .toMutableList()


        val tableList: MutableList<TableContentModel> = tables.toMutableList()

        // Fold deeper headings into the nested list of the preceding shallower heading
        // until only top-level (level 1) entries remain
        do {
             val updatedList = tableList.reversed() // Reverse enumeration order

             val nestedListSize = updatedList.size
             val nestedList = mutableListOf<TableContentModel>()

             var index = 0
             // Walks adjacent pairs from the end, so nextTable is the heading just before
             // currentTable, and a list with fewer than two entries makes no pairs. For example,
             // levels A1, B2, C3, D2 reverse to D, C, B, A. C goes under B and B under A, but D
             // stays out because the heading before it is deeper. The first pass leaves A and D,
             // and the second puts D under A.
             while (index + 1 <= nestedListSize - 1) {
                 val currentTable = updatedList[index]
                 val nextTable = updatedList[index + 1]

                 // Deeper siblings wait in nestedList until a shallower heading before them is
                 // reached. Level-1 siblings are never collected.
                 if (currentTable.level == nextTable.level && (currentTable.level > 1 && nextTable.level > 1)) {
                     nestedList.add(currentTable)
                     currentTable.isNestedContent = true
                 } else if (currentTable.level > nextTable.level) {
                     nestedList.add(currentTable)
                     currentTable.isNestedContent = true
                     // Reversing restores reading order, and because addAll appends, entries
                     // nested in a later pass come after earlier children.
                     nextTable.nestedList.addAll(nestedList.reversed())
                     nestedList.clear()
                 }
                 index++
             }
             // Deeper entries with no shallower heading before them stay at this depth.
             nestedList.forEach { it.isNestedContent = false }

             // Keeps only the entries not nested, in reading order. The loop repeats only while a
             // heading deeper than level 1 is still at the top and the last pass removed an entry,
             // so it stops when a pass makes no progress.
             tableList.clear()
             tableList.addAll(updatedList.reversed().filter { !it.isNestedContent })
         } while (tableList.any { it.level > 1 } && tableList.size < updatedList.size)

        // ปิดการเคลื่อนไหว
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // ตั้งค่าเส้นแบ่ง (divider)
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider)!!)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        adapter = TableContentAdapter(tableList)

        // Finds the heading with the tapped model's id, closes the dialog and passes the heading
        // on. A toast is shown when no heading matches or no callback is set.
        adapter.setPlayBookmarkListener { model ->
            var isFound = false
            content?.firstOrNull {
                it.id == model.id
            }?.also {
                dismiss()
                playContentIndex?.let { callback ->
                    callback(it)
                    isFound = true
                }
            }
            if (!isFound) showToast(requireContext(),"table id invalid")
        }
        binding.recyclerView.adapter = adapter

        if(tableList.isNotEmpty())
            // After one second, clicks the more button on the RecyclerView child at the position
            // of the first top-level entry that has children. Nothing happens if no entry has
            // children or that child view is missing.
            delayFunction(1000) {
                tableList.indexOfFirst {
                    it.nestedList.isNotEmpty()
                }.let { index ->
                    if (index == -1) return@delayFunction
                    binding.recyclerView.getChildAt(index)?.findViewById<ImageView>(R.id.btnMore)?.performClick()
                }
            }
    }

    /**
     * OK with text shows that text in a toast and closes the dialog, while OK with an empty field
     * leaves it open.
     */
    private fun showSelectPageDialog() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.search_page_dialog)

        val window: Window? = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val btnOk = dialog.findViewById<TextView>(R.id.btn_ok)
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val etPage = dialog.findViewById<EditText>(R.id.et_page)

        btnOk.setOnSingleClickListener {
            if (etPage.text.toString().isNotEmpty()) {
                showToast(requireContext(), etPage.text.toString())
                dialog.dismiss()
            }
        }

        btnCancel.setOnSingleClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

}
