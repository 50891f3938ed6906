/*
 * Shows a bottom sheet listing library servers that a caller passes in through newInstance, where
 * they travel as a parcelable list under the "list" argument key. onCreateView reads that list
 * back and checks the "library_server" entry in the Paper book to decide which row is current. It
 * then fills the RecyclerView through the inner ListServerAdapter. Rows other than the current one
 * pass a tap, with the row position, to the callback given to setListener. The adapter reads that
 * callback only at click time, and choosing a row does not close the sheet; only the close button
 * does.
 */
package com.talvalix.tab2read.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.extension.setOnSingleClickListener

import io.paperdb.Paper

class ListSettingServerSheetDialog : BottomSheetDialogFragment() {
    /**
     * Null until setListener is called; a tap while it is null does nothing because of the safe
     * call.
     */
    private var listener: ((server: DodpServerModel, pos: Int) -> Unit)? = null

    fun setListener(callback: (server: DodpServerModel, pos: Int) -> Unit) {
        listener = callback
    }

    companion object {
        val TAG: String = ListSettingServerSheetDialog::javaClass.name

        /**
         * Copies the list into the fragment arguments, so onCreateView reads it from there rather
         * than from a field.
         */
        fun newInstance(contents: ArrayList<DodpServerModel>): ListSettingServerSheetDialog {
            val args = Bundle()

            val fragment = ListSettingServerSheetDialog()
            args.putParcelableArrayList("list", contents)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.setting_list_sheet_dialog, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val emptyView = view.findViewById<TextView>(R.id.list_empty)
        val buttonClose = view.findViewById<Button>(R.id.btn_close)
        // With no arguments or no "list" entry, an empty list is used and the empty view is shown
        // instead of the list.
        val contentList = arguments?.getParcelableArrayList<DodpServerModel>("list") ?: listOf()
        // When nothing is stored, the first server counts as current; with an empty list and
        // nothing stored this is null.
        val currentServer: DodpServerModel? = Paper.book().read("library_server", contentList.firstOrNull())

        emptyView.visibility = if (contentList.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (contentList.isEmpty()) View.GONE else View.VISIBLE
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                LinearLayoutManager.VERTICAL
            )
        )

        // Without a current server no adapter is attached, so no rows are drawn.
        if (currentServer != null) {
            recyclerView.adapter = ListServerAdapter(contentList, currentServer)
        }

        // Closing goes through the dialog directly.
        buttonClose.setOnSingleClickListener {
            dialog?.dismiss()
        }

        return view
    }

    inner class ListServerAdapter(private val contents: List<DodpServerModel>, private val current: DodpServerModel) :
        RecyclerView.Adapter<ListServerAdapter.MyViewHolder>() {

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.bind(contents[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_item_setting_server, parent, false)
            return MyViewHolder(view)
        }

        override fun getItemCount(): Int {
            return contents.size
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val text = itemView.findViewById<TextView>(R.id.tv_message)
            private val rootLayout = itemView.findViewById<FrameLayout>(R.id.rootLayout)

            fun bind(content: DodpServerModel, position: Int) {
                // Matching uses ==, so the equals of DodpServerModel decides the highlight; a
                // stored server equal to the second list item highlights position 1.
                if(content == current) {
                    rootLayout.setBackgroundResource(R.color.colorPrimary)
                    // The empty listener replaces any listener left on a recycled holder, so
                    // tapping the current row does nothing.
                    itemView.setOnSingleClickListener {}
                } else {
                    rootLayout.setBackgroundResource(android.R.color.transparent)
                    itemView.setOnSingleClickListener {
                        this@ListSettingServerSheetDialog.listener?.invoke(content, position)
                    }
                }
                // Any stored language other than "th" shows the English name; with no stored value
                // the Thai name is used.
                text.text = if (Paper.book().read("language", "th") == "th") content.nameTh else content.nameEn
            }
        }
    }
}
