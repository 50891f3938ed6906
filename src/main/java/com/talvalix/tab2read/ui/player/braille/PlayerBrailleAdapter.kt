/*
 * Shows the lines of a braille book as a list, one row per text item, with one highlighted row
 * that callers move by step calls or by setting the position directly. The highlighted row gets a
 * light yellow background and text enlarged by a stored font offset, while other rows use 16 sp on
 * gray. The offset is read once from Paper storage and can be changed later through setTextSize.
 */
package com.talvalix.tab2read.ui.player.braille

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.daisy.BrailleTextModel
import io.paperdb.Paper

class PlayerBrailleAdapter(
    val listText: List<BrailleTextModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every set refreshes all rows, since the highlight leaves one row and lands on another. The
     * step methods below keep the value on a row of the list.
     */
    var currentPosition = 1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Extra sp added to the highlighted row only, read from the "font" key of the "player" Paper
     * book; it is 0 when nothing is stored.
     */
    private var textSize: Int = Paper.book("player").read("font", 0)

    fun setNextPosition() {
        // Stops at the last index, so with 8 items the position never passes 7.
        if (currentPosition < listText.size - 1) currentPosition++
    }

    fun setPreviousPosition() {
        if (currentPosition > 0) currentPosition--
    }

    fun setTextSize(size: Int) {
        textSize = size
        // Rebinds only the first currentPosition + 10 rows: with the highlight on row 5, that is
        // rows 0 to 14.
        notifyItemRangeChanged(0, currentPosition + 10)
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TextViewHolder).bind(listText[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TextViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_item_braille, parent, false)
        )
    }

    override fun getItemCount(): Int = listText.size

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val message: TextView = itemView.findViewById(R.id.tv_message)
        private val pageNumber: TextView = itemView.findViewById(R.id.tv_page_number)
        private val ivBookmark: ImageView = itemView.findViewById(R.id.iv_bookmark)

        fun bind(braille: BrailleTextModel, position: Int) {
            itemView.tag = position
            // Row 0 shows no page number; every other row shows its own index as the page number.
            pageNumber.visibility = if (position != 0) View.VISIBLE else View.GONE
            ivBookmark.visibility = if (position != 0) View.VISIBLE else View.GONE
            message.text = braille.text
            pageNumber.text = "$position"

            // This flag alone decides the final icon visibility, replacing the value set above,
            // and that includes row 0.
            ivBookmark.visibility = if (!braille.bookmark) View.GONE else View.VISIBLE

            if (position == currentPosition) {
                // With a stored offset of 4, the highlighted row's text becomes 20 sp.
                message.textSize = 16f + textSize
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorYellowLight
                    )
                )
            } else {
                message.textSize = 16f
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_gray_shelf_odd
                    )
                )
            }
        }

    }

}
