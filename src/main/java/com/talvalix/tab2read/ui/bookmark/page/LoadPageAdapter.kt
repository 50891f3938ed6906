/*
 * Turns a list of braille text models into tappable rows and reports the tapped row's index
 * through a single listener. Each row shows its zero-based position rather than any field of the
 * model. The list is fixed at construction, so the positions captured at bind time stay correct.
 */
package com.talvalix.tab2read.ui.bookmark.page

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.data.daisy.BrailleTextModel
import com.talvalix.tab2read.databinding.ViewItemLoadPageBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener

class LoadPageAdapter(private val braille: List<BrailleTextModel>): RecyclerView.Adapter<LoadPageAdapter.MyViewHolder>() {

    /**
     * Passes the position along so the row can show it and report it back.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) = holder.bind(braille[position], position)

    /**
     * When no listener is set, taps on play do nothing.
     */
    private var selectPageListener : ((Int) -> Unit)? = null
    fun setSelectPageListener(callback : (Int) -> Unit) {
        selectPageListener = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ViewItemLoadPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int = braille.size

    inner class MyViewHolder(val binding: ViewItemLoadPageBinding) : RecyclerView.ViewHolder(binding.root) {
        private val btnPlay : ConstraintLayout = binding.btnPlay
        private val tvChapter: TextView = binding.tvChapter

        fun bind(braille: BrailleTextModel, position: Int) {
            // The first row reads "0". The model itself is passed in but not shown.
            tvChapter.text = position.toString()
            btnPlay.setOnSingleClickListener {
                // The index is captured at bind time; it stays valid because this adapter never
                // adds or removes items.
                selectPageListener?.invoke(position)
            }
        }
    }

}
