/*
 * Shows a table of contents as a flat RecyclerView list in which an entry's children are spliced
 * in after it when it is expanded and cut out again when it is collapsed. The adapter edits the
 * contents list it was given in place, so expand and collapse taps change that list. Each row is
 * indented by its level and shows a page label when contentPage is nonzero. Its play tap passes
 * the row's model to the registered callback.
 */
package com.talvalix.tab2read.ui.player.table

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.constant.CLOSED
import com.talvalix.tab2read.constant.OPENED
import com.talvalix.tab2read.data.tableContent.TableContentModel
import com.talvalix.tab2read.extension.setOnSingleClickListener

class TableContentAdapter(
    private val contents: MutableList<TableContentModel>
) : RecyclerView.Adapter<TableContentAdapter.MyViewHolder>() {

    /**
     * Null until setPlayBookmarkListener is called; until then a play tap does nothing.
     */
    private var playBookmark: ((TableContentModel) -> Unit)? = null

    fun setPlayBookmarkListener(callback: (TableContentModel) -> Unit) {
        playBookmark = callback
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val btnPlay: RelativeLayout = itemView.findViewById(R.id.btnPlay)
        private val tvChapter: TextView = itemView.findViewById(R.id.tvChapter)
        private val tvPage: TextView = itemView.findViewById(R.id.tvPage)
        private val btnMore: ImageView = itemView.findViewById(R.id.btnMore)


        fun bind(content: TableContentModel, position: Int) {

            // ใส่ค่า
            tvChapter.text = content.title
            // A contentPage of 0 leaves the page label blank instead of formatting page 0.
            tvPage.text =
                if (content.contentPage == 0) ""
                else itemView.context.getString(R.string.page, content.contentPage)

            // ปรับ margin ของปุ่ม play ที่จะส่งผลไปยังทั้ง view item
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            // The left margin is 16 dp per nesting level, so a level 2 row on a 480 dpi screen
            // gets 2 × 48 = 96 px. The right margin is a fixed 16 dp, and the top and bottom
            // margins are kept as they were.
            layoutParams.setMargins(
                convertDpToPixel(16f, itemView.context).toInt() * content.level,
                layoutParams.topMargin,
                convertDpToPixel(16f, itemView.context).toInt(),
                layoutParams.bottomMargin
            )
            btnPlay.layoutParams = layoutParams

            // จัดการปุ่ม more
            when (content.state) {
                CLOSED -> {
                    btnMore.setImageResource(R.drawable.ic_table_expand)
                    btnMore.contentDescription = itemView.context.getString(R.string.expand)
                }
                OPENED -> {
                    btnMore.setImageResource(R.drawable.ic_table_collapse)
                    btnMore.contentDescription = itemView.context.getString(R.string.collapse)
                }
            }
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // they have children.
            btnMore.visibility =
                if (content.nestedList.isEmpty()) View.INVISIBLE else View.VISIBLE


            // ตั้งค่าการคลิก ปุ่ม play
            btnPlay.setOnSingleClickListener {
                playBookmark?.invoke(content)
            }

            // ตั้งค่าการคลิก ปุ่ม more
            btnMore.setOnSingleClickListener {
                if (content.nestedList.isNotEmpty()) {
                    when (content.state) {
                        CLOSED -> {
                            // Expanding splices the direct children in right after the parent. For
                            // a parent at position 3 with 2 children, the children land at 4 and 5
                            // and later rows shift down by 2. The rows from the parent onward are
                            // then rebound, so each holder's captured position matches the list
                            // again.
                            contents.addAll(position + 1, content.nestedList)
                            notifyItemRangeInserted(position + 1, content.nestedList.size)
                            notifyItemRangeChanged(
                                position + content.nestedList.size,
                                contents.size - (position + content.nestedList.size)
                            )
                            notifyItemRangeChanged(position, contents.size - position)
                            content.state = OPENED
                        }
                        OPENED -> {
                            // Collapsing removes every following row that is deeper than this one,
                            // stopping at the first row whose level is at most this row's level,
                            // or at the end of the list. For a level 0 row at 2, followed by level
                            // 1 rows at 3 and 4 and a level 0 row at 5, rows 3 to 4 are removed.
                            var startToRemove = position + 1
                            var endToRemove = contents.size
                            for (positionInList in startToRemove until contents.size) {
                                if (contents[positionInList].level <= content.level) {
                                    endToRemove = positionInList
                                    break
                                }
                                // Open descendants are marked closed as they are removed, so
                                // expanding this row again shows them collapsed, which matches
                                // only the direct children being re-inserted.
                                if (contents[positionInList].state == OPENED) {
                                    contents[positionInList].state = CLOSED
                                }
                            }

                            if (endToRemove != -1) {
                                contents.subList(startToRemove, endToRemove).clear()
                                notifyItemRangeRemoved(startToRemove, endToRemove - startToRemove)
                                notifyItemRangeChanged(startToRemove, endToRemove - startToRemove)
                                notifyItemRangeChanged(position, contents.size - position)
                            }
                            content.state = CLOSED
                        }
                    }  // when content state
                }  // if nested list is not empty
            }  // on click btnMore
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int){
        val item = contents[position]
        holder.bind(item, position)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_item_table_content, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return contents.size
    }
    /**
     * Scales by densityDpi over the 160 dpi baseline, so 16 dp becomes 48 px at 480 dpi.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        val metrics = context.resources.displayMetrics
        return dp * (metrics.densityDpi / 160f)
    }

}
