/*
 * Feeds a RecyclerView a flat, mixed list of section headers, category rows and book rows, each
 * held as a LibraryItems. getItemViewType reads each item's viewType. onCreateViewHolder turns
 * that type into a holder class, and onBindViewHolder casts back to the same class, so the two
 * mappings must stay in step. Category and book rows get alternating backgrounds counted from
 * their section's header, found by searching the list on every bind. All rows share one click
 * listener that the host sets.
 */
package com.talvalix.tab2read.ui.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.library.LibraryItems
import com.talvalix.tab2read.databinding.ViewItemCategoryBinding
import com.talvalix.tab2read.databinding.ViewItemCategoryHeaderBinding
import com.talvalix.tab2read.databinding.ViewItemShelfBinding

/**
 * The adapter keeps the caller's MutableList as its only store and changes it in place, so the
 * list passed in is cleared and refilled by submitList and addMoreList.
 */
class LibraryAdapter(private val items: MutableList<LibraryItems>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holders read this when a row is tapped, not when it is bound, so a listener set or
     * cleared after binding still takes effect.
     */
    private var onItemClick: ((LibraryItems) -> Unit)? = null

    fun setOnItemClick(listener: ((LibraryItems) -> Unit)?) {
        this.onItemClick = listener
    }

    /**
     * Rebinds every row because stripe parity depends on where each section header sits, so
     * changing one item can change the colours of others.
     */
    fun submitList(books: List<LibraryItems>) {
        items.clear()
        items.addAll(books)
        notifyDataSetChanged()
    }

    /**
     * Appends after existing rows with no de-duplication; a full refresh is used, so stripes and
     * covers are worked out again for every row.
     */
    fun addMoreList(books: List<LibraryItems>) {
        items.addAll(books)
        notifyDataSetChanged()
    }

    // View types: 1 = category, 3 = book, 0/2/4..9 = section headers
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Headers of any kind share HeaderViewHolder, which picks its icon and label from the
        // item's own viewType. Types with no branch here get nothing bound.
        when (holder.itemViewType) {
            LibraryItems.CATEGORY_HEADER, LibraryItems.BOOK_HEADER, LibraryItems.AUTHOR_HEADER, LibraryItems.NARRATOR_HEADER,
            LibraryItems.PUBLISHER_HEADER, LibraryItems.TRANSLATOR_HEADER, LibraryItems.PRODUCER_HEADER, LibraryItems.LANGUAGE_HEADER ->
                (holder as HeaderViewHolder).bind(items[position])
            LibraryItems.CATEGORY_NAME -> (holder as CategoryViewHolder).bind(items[position], position)
            LibraryItems.BOOK_NAME -> (holder as BookViewHolder).bind(items[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LibraryItems.CATEGORY_HEADER, LibraryItems.BOOK_HEADER, LibraryItems.AUTHOR_HEADER, LibraryItems.NARRATOR_HEADER,
            LibraryItems.PUBLISHER_HEADER, LibraryItems.TRANSLATOR_HEADER, LibraryItems.PRODUCER_HEADER, LibraryItems.LANGUAGE_HEADER -> {
                val binding = ViewItemCategoryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            LibraryItems.CATEGORY_NAME -> {
                val binding = ViewItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryViewHolder(binding)
            }
            LibraryItems.BOOK_NAME -> {
                val binding = ViewItemShelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BookViewHolder(binding)
            }
            else -> {
                // Any viewType not listed above falls back to a plain view_line layout.
                // onBindViewHolder never binds it.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_line, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount() = items.size

    /**
     * Walks the whole list on each call and counts only BOOK_NAME rows, so headers and category
     * rows are left out.
     */
    fun getBookItemCount(): Int {
        var count = 0
        items.forEach {
            if (it.viewType == LibraryItems.BOOK_NAME) count++
        }
        return count
    }

    /**
     * Counts category and book rows together and skips every header type; an empty list gives 0.
     */
    fun getLibraryItemCount(): Int {
        var count = 0
        items.forEach {
            if ((it.viewType == LibraryItems.CATEGORY_NAME) or (it.viewType == LibraryItems.BOOK_NAME)) count++
        }
        return count
    }

    inner class BookViewHolder(
        val binding: ViewItemShelfBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val rootLayout = binding.rootLayoutBook
        private val bookCover = binding.bookCover
        private val bookCoverName = binding.bookCoverName
        private val bookName = binding.bookName
        fun bind(libraryItems: LibraryItems, position: Int) {
            // indexOf goes by equality with the header built by getBookItemHeader(), so it finds
            // the first matching item, or -1 if there is none.
            val bookStartIndex =
                items.indexOf(LibraryItems.getBookItemHeader())
            // Parity is counted from the first row after the header. For example, with the header
            // at index 4, position 5 gives 0 (even colour) and position 6 gives 1 (odd colour).
            when (((position - (bookStartIndex + 1)) % 2)) {
                0 -> {
                    rootLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_gray_shelf_even
                        )
                    )
                }
                1 -> {
                    rootLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_gray_shelf_odd
                        )
                    )
                }
            }
            // The cover colour cycles through six drawables by absolute adapter position, not by
            // position within the section. For example, position 7 gives 7 % 6 = 1, which is
            // green.
            when ((position % 6)) {
                0 -> { bookCover.setImageResource(R.drawable.ic_book_cover_red) }
                1 -> { bookCover.setImageResource(R.drawable.ic_book_cover_green) }
                2 -> { bookCover.setImageResource(R.drawable.ic_book_cover_blue) }
                3 -> { bookCover.setImageResource(R.drawable.ic_book_cover_orange) }
                4 -> { bookCover.setImageResource(R.drawable.ic_book_cover_purple) }
                5 -> { bookCover.setImageResource(R.drawable.ic_book_cover_grey) }
            }
            // Both the cover caption and the title show the file name; a null item leaves both
            // empty.
            bookCoverName.text = libraryItems.item?.fileName
            bookName.text = libraryItems.item?.fileName
            // Setting the listener on every bind replaces the one left from a recycled row, so the
            // click always reports the item bound now.
            itemView.setOnClickListener { onItemClick?.invoke(libraryItems) }
        }
    }

    /**
     * Works like BookViewHolder for striping, but counts rows from the category header and shows
     * the category name with no cover.
     */
    inner class CategoryViewHolder(
        val binding: ViewItemCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root){
        private val rootLayout = binding.rootLayoutCategory
        private val name = binding.tvName

        fun bind(libraryItems: LibraryItems, position: Int) {
            // Parity here starts after the category header. For example, with the header at 0,
            // position 1 gives 0 (even colour) and position 2 gives 1 (odd colour).
            val categoryStartIndex = items.indexOf(LibraryItems.getBookCategoryHeader())
            when (((position - (categoryStartIndex + 1)) % 2)) {
                0 -> {
                    rootLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_gray_shelf_even
                        )
                    )
                }
                1 -> {
                    rootLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.color_gray_shelf_odd
                        )
                    )
                }
            }
            name.text = libraryItems.category?.name
            itemView.setOnClickListener {
                onItemClick?.invoke(libraryItems)
            }
        }
    }

    /**
     * Holds the fallback view from onCreateViewHolder and binds no data.
     */
    inner class EmptyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(
        val binding: ViewItemCategoryHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val image = binding.ivCategoryType
        private val name = binding.tvCategoryName

        /**
         * Only the book header uses the book icon; the other seven header types share ic_category
         * and differ only in their label string.
         */
        fun bind(libraryItems: LibraryItems) {
            when(libraryItems.viewType) {
                LibraryItems.CATEGORY_HEADER -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.category)
                }
                LibraryItems.BOOK_HEADER -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_book))
                    name.text = itemView.context.getText(R.string.book)
                }
                LibraryItems.AUTHOR_HEADER -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.author)
                }
                LibraryItems.NARRATOR_HEADER -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.narrator)
                }
                LibraryItems.PUBLISHER_HEADER -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.publishers)
                }
                LibraryItems.TRANSLATOR_HEADER -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.translator)
                }
                LibraryItems.PRODUCER_HEADER -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.producer)
                }
                LibraryItems.LANGUAGE_HEADER -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.language)
                }
            }
        }
    }
}
