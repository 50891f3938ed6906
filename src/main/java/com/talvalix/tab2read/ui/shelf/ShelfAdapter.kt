/*
 * Shows books as shelf rows in a RecyclerView, forwarding a tapped row's book to a ShelfListener.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes the book and its position to
 * bind. bind picks colours from the position alone, so the look of a row follows where it sits,
 * not which book it holds. submitList replaces the whole list and redraws every row.
 */
package com.talvalix.tab2read.ui.shelf

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.databinding.ViewItemShelfBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener

/**
 * listBook is the caller's own list, changed in place by submitList, so the caller sees those
 * changes too.
 */
class ShelfAdapter (
    private val listBook: MutableList<DaisyBook>,
    private val listener: ShelfListener,
) : RecyclerView.Adapter<ShelfAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ViewItemShelfBinding): RecyclerView.ViewHolder(binding.root) {
        private val rootLayout: ConstraintLayout = binding.rootLayoutBook
        private val bookCover: ImageView = binding.bookCover
        private val bookCoverName: TextView = binding.bookCoverName
        private val bookName: TextView = binding.bookName

        fun bind(book: DaisyBook, position: Int) = book.let {

            // Even rows get one grey and odd rows another; positions are never negative, so the
            // else branch is not reached.
            when(position % 2) {
                0 -> rootLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_gray_shelf_even))
                1 -> rootLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_gray_shelf_odd))
                else -> null
            }

            // Covers cycle through six colours: position 7 gives 7 % 6 = 1, green.
            when(position % 6) {
                0 -> bookCover.setImageResource(R.drawable.ic_book_cover_red)
                1 -> bookCover.setImageResource(R.drawable.ic_book_cover_green)
                2 -> bookCover.setImageResource(R.drawable.ic_book_cover_blue)
                3 -> bookCover.setImageResource(R.drawable.ic_book_cover_orange)
                4 -> bookCover.setImageResource(R.drawable.ic_book_cover_purple)
                5 -> bookCover.setImageResource(R.drawable.ic_book_cover_grey)
                else -> null
            }
            bookCoverName.text = book.metadata.title
            bookName.text = book.metadata.title

            // Holders are recycled, so the click listener is set again on every bind; otherwise a
            // reused row would open the book it showed before.
            itemView.setOnSingleClickListener {
                listener.onClickBook(book)
            }
        }
    }

    /**
     * Colours depend on position, so notifyDataSetChanged rebinds every row after the list is
     * replaced.
     */
    fun submitList(books: List<DaisyBook>) {
        listBook.clear()
        listBook.addAll(books)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        return holder.bind(listBook[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = ViewItemShelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listBook.size
    }

    interface ShelfListener {
        fun onClickBook(book: DaisyBook)
    }
}
