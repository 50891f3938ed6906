/*
 * Binds each DownloadBrailleModel of the list it is given to a shelf row and reports row taps to
 * one optional listener. The adapter never changes the list, so getItemCount is always its size
 * and positions stay stable between binds.
 */
package com.talvalix.tab2read.ui.shelf.importbraille

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.braille.DownloadBrailleModel
import com.talvalix.tab2read.databinding.ViewItemShelfBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener

/**
 * Rows of a book's braille files: the file name, and the downloaded mark once the file is on the
 * device. The fragment flips isDownloaded on the shared models and calls notifyItemChanged.
 */
class ImportBrailleAdapter(private val list: List<DownloadBrailleModel>) :
    RecyclerView.Adapter<ImportBrailleAdapter.MyViewHolder>() {

    /**
     * Null until setListener is called; taps before then do nothing.
     */
    private var listener: ((DownloadBrailleModel, Int) -> Unit)? = null

    fun setListener(callback: (DownloadBrailleModel, Int) -> Unit) {
        listener = callback
    }

    inner class MyViewHolder(val binding: ViewItemShelfBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: DownloadBrailleModel, position: Int) {
            // Stripes rows by position: positions 0, 2 and 4 get the even color, and 1, 3 and 5
            // get the odd color. Positions are never negative, so the remainder is only ever 0 or
            // 1.
            when (position % 2) {
                0 -> binding.rootLayoutBook.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_gray_shelf_even))
                1 -> binding.rootLayoutBook.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_gray_shelf_odd))
            }
            binding.bookCover.setImageResource(R.drawable.ic_book_cover_grey)
            binding.bookCoverName.text = data.fileName
            binding.bookName.text = data.fileName
            // GONE frees the mark's space. The else branch also clears a mark that a recycled
            // holder kept from another row.
            binding.bookDownloaded.visibility = if (data.isDownloaded) View.VISIBLE else View.GONE
            // The listener is looked up at tap time, so one set after binding still fires. The
            // position passed is the one captured at bind time.
            itemView.setOnSingleClickListener {
                listener?.invoke(data, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ViewItemShelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    override fun getItemCount(): Int = list.size
}
