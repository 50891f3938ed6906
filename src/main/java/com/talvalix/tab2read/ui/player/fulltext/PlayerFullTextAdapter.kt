/*
 * Renders a book's full-text elements as a scrolling list of headers, text paragraphs and images,
 * with one element highlighted as the current one. The caller sets the highlighted position and
 * the font increase, and both trigger a rebind of the leading rows. Each holder's bind reads the
 * adapter's shared currentPosition and textSize to pick its size and background. Elements whose
 * type matches no holder get an empty row.
 */
package com.talvalix.tab2read.ui.player.fulltext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talvalix.tab2read.R
import com.talvalix.tab2read.constant.HEADER
import com.talvalix.tab2read.constant.IMAGE
import com.talvalix.tab2read.constant.TEXT
import com.talvalix.tab2read.data.daisy.FullTextModel

import io.paperdb.Paper

import java.io.File

class PlayerFullTextAdapter(private val listText: List<FullTextModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The value -1 means nothing is highlighted, since no adapter position equals it; with -1 a
     * refresh covers only the first 9 rows.
     */
    private var currentPosition = -1
    /**
     * Extra size in sp that is added only to the highlighted row's base size. It is read from the
     * "player" Paper book under "font" and is 0 if nothing was stored.
     */
    private var textSize: Int = Paper.book("player").read("font", 0)

    fun setCurrentPosition(position: Int) {
        currentPosition = position
        // Rebinds rows 0 through position+9 so the new highlight is drawn; for position 5 that is
        // 15 rows, from 0 to 14.
        notifyItemRangeChanged(0, currentPosition + 10)
    }

    fun setTextSize(size: Int) {
        textSize = size
        // The highlighted row always falls inside this range, and it is the only row that uses
        // textSize.
        notifyItemRangeChanged(0, currentPosition + 10)
    }


    // View types: 1 = header, 2 = text, 3 = image, anything else = empty
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            IMAGE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.view_item_full_text_image, parent, false)
                ImageViewHolder(view)
            }
            HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_full_text, parent, false)
                HeaderViewHolder(view)
            }
            TEXT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_full_text, parent, false)
                TextViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows of any other type are left as inflated, with no data bound.
        when (holder.itemViewType) {
            IMAGE -> (holder as ImageViewHolder).bind(listText[position], position)
            HEADER -> (holder as HeaderViewHolder).bind(listText[position], position)
            TEXT -> (holder as TextViewHolder).bind(listText[position], position)
        }
    }

    override fun getItemCount(): Int = listText.size

    override fun getItemViewType(position: Int): Int {
        // The element's own type value picks the holder in onCreateViewHolder, so an unmatched
        // value yields an empty row rather than an error.
        return listText[position].type
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Header and text rows inflate the same layout, but each fills its own TextView.
         */
        private val header: TextView = itemView.findViewById(R.id.tv_header)

        fun bind(fullTextModel: FullTextModel, position: Int) {
            if (position == currentPosition) {
                // The highlighted header gets the stored increase plus a base of 20 sp, so a
                // stored font of 4 gives 24 sp; other headers stay at 20 sp.
                header.textSize = textSize + 20F
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorYellowLight))
            }
            else {
                header.textSize = 20F
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_gray_shelf_odd))
            }
            // Both branches set size, background and text on every bind, since a recycled holder
            // may still carry another row's highlight.
            header.visibility = View.VISIBLE
            header.text = fullTextModel.text
        }
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val message: TextView = itemView.findViewById(R.id.tv_message)

        fun bind(fullTextModel: FullTextModel, position: Int) {
            if (position == currentPosition) {
                // The highlighted paragraph gets the increase plus a base of 16 sp, so a stored
                // font of 4 gives 20 sp; the rest stay at 16 sp.
                message.textSize = textSize + 16F
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorYellowLight))
            }
            else {
                message.textSize = 16F
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_gray_shelf_odd))
            }
            message.visibility = View.VISIBLE
            message.text = fullTextModel.text
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageFullText: ImageView = itemView.findViewById(R.id.iv_full_text)

        fun bind(fullTextModel: FullTextModel, position: Int) {
            // Image rows only change background when highlighted; their size does not depend on
            // textSize.
            if (position == currentPosition)
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorYellowLight))
            else itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_gray_shelf_odd))

            itemView.context.apply {
                // src is tried first as a URL, then as a local file path, and if that file does
                // not exist a bundled drawable is shown instead, so every image row gets a bitmap.
                if (URLUtil.isValidUrl(fullTextModel.src)) {
                    // dontAnimate turns off Glide's transition, so the bitmap appears without a
                    // fade on each rebind.
                    Glide.with(this).asBitmap().load(fullTextModel.src)
                        .dontAnimate()
                        .into(imageFullText)
                } else {
                    val file = File(fullTextModel.src)
                    if (file.exists()) {
                        Glide.with(this).asBitmap().load(file)
                            .dontAnimate()
                            .into(imageFullText)
                    } else {
                        Glide.with(this).asBitmap().load(R.drawable.ic_notification_banner)
                            .dontAnimate()
                            .into(imageFullText)
                    }
                }
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
