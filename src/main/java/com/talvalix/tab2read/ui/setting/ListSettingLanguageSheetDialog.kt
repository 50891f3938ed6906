/*
 * Shows a bottom sheet where the user picks one of two fixed language names, and reports the pick
 * to a callback the caller supplies. The caller creates the sheet with newInstance, registers the
 * callback with setListener, then shows it. onCreateView fills in the title and hands the list to
 * an inner adapter. Each row's view holder reads the dialog's listener field directly, so a tap
 * passes the row's text and index out of the sheet. The close button only dismisses the sheet.
 */
package com.talvalix.tab2read.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talvalix.tab2read.R
import com.talvalix.tab2read.extension.setOnSingleClickListener

class ListSettingLanguageSheetDialog : BottomSheetDialogFragment() {

    /**
     * The callback is held only in this field, not in the arguments Bundle, and while it is null,
     * tapping a row does nothing.
     */
    private var listener: ((name: String, position: Int) -> Unit)? = null

    companion object {
        val TAG: String = ListSettingLanguageSheetDialog::javaClass.name

        fun newInstance(): ListSettingLanguageSheetDialog {
            return ListSettingLanguageSheetDialog().apply {
                arguments = Bundle()
            }
        }
    }

    fun setListener(callback: (name: String, position: Int) -> Unit) {
        listener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.setting_list_sheet_dialog, container, false)

        val tvTitle = view.findViewById<TextView>(R.id.tv_title_sheet)
        val rvList = view.findViewById<RecyclerView>(R.id.recyclerView)
        val emptyList = view.findViewById<TextView>(R.id.list_empty)
        val btnClose = view.findViewById<Button>(R.id.btn_close)

        tvTitle.text = getString(R.string.select_language)

        // A name's index in this list is the position handed to the listener: 0 for the Thai name
        // and 1 for English.
        val contents = listOf("ภาษาไทย", "English")

        // Show the empty message only when there is nothing to list
        emptyList.isVisible = contents.isEmpty()
        rvList.isVisible = contents.isNotEmpty()

        rvList.addItemDecoration(
            DividerItemDecoration(
                rvList.context,
                DividerItemDecoration.VERTICAL
            )
        )

        rvList.adapter = ListLanguageAdapter(contents)

        btnClose.setOnSingleClickListener {
            // The safe call covers the case where the fragment has no dialog because it is not
            // being shown as one.
            this.dialog?.dismiss()
        }

        return view
    }

    /**
     * The adapter is an inner class so that its holders can read the enclosing dialog's listener.
     */
    inner class ListLanguageAdapter(
        private val contents: List<String>
    ) : RecyclerView.Adapter<ListLanguageAdapter.MyViewHolder>() {
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val content = contents[position]
            holder.bind(content, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            val view = inflater.inflate(
                R.layout.view_item_setting_server,
                parent,
                false
            )

            return MyViewHolder(view)
        }

        override fun getItemCount(): Int = contents.size

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvMessage = itemView.findViewById<TextView>(R.id.tv_message)

            fun bind(content: String, position: Int) {
                tvMessage.text = content

                // The listener is set again on every bind, so a recycled row reports the text and
                // index it shows now, as captured at bind time.
                itemView.setOnSingleClickListener {
                    listener?.invoke(content, position)
                }
            }
        }
    }
}
