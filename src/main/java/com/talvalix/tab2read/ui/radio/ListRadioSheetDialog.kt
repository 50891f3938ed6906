/*
 * Shows a bottom sheet that lists radio channels and reports which one the user taps. Callers
 * build it with newInstance, which stores the channel list under the "list" key. onCreateView
 * reads that list back, shows either the list or an empty message, and attaches the adapter. The
 * nested adapter looks up the outer listener only when a row is clicked, so a callback registered
 * after creation is still used. Any dismissal, including the close button, passes through
 * onDismiss, which then calls the dismiss callback.
 */
package com.talvalix.tab2read.ui.radio

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.radio.ChannelRadioModel
import com.talvalix.tab2read.extension.setOnSingleClickListener

class ListRadioSheetDialog : BottomSheetDialogFragment() {
    private var listener: ((ChannelRadioModel, Int) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    fun setListener(callback: (ChannelRadioModel, Int) -> Unit) {
        listener = callback
    }

    fun setOnDismissListener(callback: () -> Unit) {
        onDismissListener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.radio_list_sheet_dialog, container, false)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        val emptyView: TextView = view.findViewById(R.id.list_empty)
        val btnClose: Button = view.findViewById(R.id.btn_close)

        // Missing arguments or a missing "list" entry give an empty list, so the sheet shows the
        // empty message instead of failing.
        val contents = arguments?.getParcelableArrayList<ChannelRadioModel>("list") ?: emptyList()
        // Exactly one of the empty message and the list is visible, based on the same isEmpty
        // check.
        emptyView.visibility = if (contents.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (contents.isEmpty()) View.GONE else View.VISIBLE
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )

        val adapter = ListRadioAdapter(contents)
        recyclerView.adapter = adapter

        btnClose.setOnSingleClickListener {
            // Dismissing the dialog reaches onDismiss below, so the dismiss callback also fires
            // for the close button.
            dialog?.dismiss()
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass has handled the dismissal.
        onDismissListener?.invoke()
    }

    inner class ListRadioAdapter(private val contents: List<ChannelRadioModel>) :
        RecyclerView.Adapter<ListRadioAdapter.MyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.view_item_radio, parent, false)
            return MyViewHolder(view)
        }

        override fun getItemCount(): Int {
            return contents.size
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // The position passed on is the row's index in contents, so contents[position] matches
            // the channel sent to the listener.
            holder.bind(contents[position], position)
        }

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val text: TextView = itemView.findViewById(R.id.tv_message)

            fun bind(content: ChannelRadioModel, position: Int) {
                text.text = content.name
                // Tapping a row only reports the channel; the sheet stays open unless the listener
                // closes it.
                itemView.setOnSingleClickListener {
                    listener?.invoke(content, position)
                }
            }
        }
    }

    companion object {
        val TAG: String = "javaClass"

        /**
         * The key used here must match the key that onCreateView reads.
         */
        fun newInstance(contents: ArrayList<ChannelRadioModel>): ListRadioSheetDialog {
            val dialog = ListRadioSheetDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList("list", contents)
            dialog.arguments = bundle
            return dialog
        }
    }
}
