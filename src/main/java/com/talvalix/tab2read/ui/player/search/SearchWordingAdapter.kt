/*
 * Shows search hits as list rows, each a pair of the hit's position in the full sentence list and
 * its text model. setListFiltered replaces the rows, and tapping a row passes its model to the
 * listener set through setPlayContentListener. The adapter changes the list given to its
 * constructor in place, so that list is its backing store.
 */
package com.talvalix.tab2read.ui.player.search

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.daisy.FullTextModel
import com.talvalix.tab2read.extension.setOnSingleClickListener

class SearchWordingAdapter(private val contents: MutableList<Pair<Int, FullTextModel>>) : RecyclerView.Adapter<SearchWordingAdapter.MyViewHolder>() {
    /**
     * Stays null until setPlayContentListener is called; taps before then do nothing.
     */
    private var playContent: ((FullTextModel) -> Unit)? = null

    fun setPlayContentListener(callback: (FullTextModel) -> Unit) {
        this.playContent = callback
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListFiltered(list: List<Pair<Int, FullTextModel>>) {
        contents.clear()
        contents.addAll(list)
        // Redraws every row with no diffing, because the whole list is swapped at once.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(contents[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_item_search_wording, parent, false))
    }

    override fun getItemCount(): Int  = contents.size

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvChapter = itemView.findViewById<TextView>(R.id.tvChapter)
        private val tvSentence = itemView.findViewById<TextView>(R.id.tvSentence)
        private val tvPage = itemView.findViewById<TextView>(R.id.tvPage)

        fun bind(content: Pair<Int, FullTextModel> ) {
            tvChapter.text = content.second.title
            tvSentence.text = content.second.text
            // content.first is zero-based, so the hit at index 0 is shown as 1.
            tvPage.text = itemView.context.resources.getString(R.string.sentence_and_page, (content.first + 1).toString(), "x")
            // Set again on every bind because holders are recycled, and playContent is read at
            // click time, so a listener set later still applies.
            itemView.setOnSingleClickListener { playContent?.invoke(content.second) }
        }
    }
}
