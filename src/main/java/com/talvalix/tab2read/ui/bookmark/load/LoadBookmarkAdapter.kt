/*
 * Shows a list of bookmarks in a RecyclerView, one row per entry, each with its title and, when
 * non-zero, its page. Rows forward play and delete taps to callbacks that the owner registers
 * through the two setters. Until a setter is called, the matching tap does nothing. The isBraille
 * flag switches the title font on every bound row. The adapter never changes the list itself; the
 * delete callback only receives the bookmark and the position it was bound at.
 */
package com.talvalix.tab2read.ui.bookmark.load

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.bookmark.BookmarkModel
import com.talvalix.tab2read.databinding.ViewItemLoadBookmarkBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener

class LoadBookmarkAdapter(
    private val bookmarks: List<BookmarkModel>,
    private val isBraille: Boolean = false,
) : RecyclerView.Adapter<LoadBookmarkAdapter.MyViewHolder>() {

    /**
     * These are nullable so that taps before registration are ignored by the safe invoke in bind.
     */
    private var deleteBookmarkListener: ((bookmark: BookmarkModel, position: Int) -> Unit)? = null
    private var playBookmarkListener: ((bookmark: BookmarkModel) -> Unit)? = null

    fun setPlayBookmarkListener(callback: (bookmark: BookmarkModel) -> Unit) {
        playBookmarkListener = callback
    }

    fun setDeleteBookmarkListener(callback: (bookmark: BookmarkModel, position: Int) -> Unit) {
        deleteBookmarkListener = callback
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(bookmarks[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ViewItemLoadBookmarkBinding =
            ViewItemLoadBookmarkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return bookmarks.size
    }

    inner class MyViewHolder(
        val binding: ViewItemLoadBookmarkBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val btnPlay: ConstraintLayout = binding.btnPlay
        private val btnDelete: ImageView = binding.btnDelete
        private val tvChapter: TextView = binding.tvChapter
        private val tvPage: TextView = binding.tvPage

        fun bind(bookmark: BookmarkModel, position: Int) {
            // The font is set only when isBraille is true; otherwise the layout's own typeface is
            // kept.
            if (isBraille) tvChapter.typeface = ResourcesCompat.getFont(itemView.context, R.font.swell_braille)
            tvChapter.text = bookmark.contentTitle
            // Page 0 means no page, so it shows an empty string. For example, page 0 gives ""
            // while page 12 is formatted through R.string.page with 12.
            tvPage.text = if (bookmark.contentPage == 0) {
                ""
            } else {
                itemView.context.getString(R.string.page, bookmark.contentPage)
            }
            btnPlay.setOnSingleClickListener { playBookmarkListener?.invoke(bookmark) }
            // position is the index captured at bind time, passed as-is to the delete callback.
            btnDelete.setOnSingleClickListener { deleteBookmarkListener?.invoke(bookmark, position) }
        }
    }
}
