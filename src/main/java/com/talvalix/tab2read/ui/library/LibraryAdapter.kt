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

class LibraryAdapter(private val items: MutableList<LibraryItems>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClick: ((LibraryItems) -> Unit)? = null

    /**
     * Passing null turns off clicks on all rows.
     */
    fun setOnItemClick(listener: ((LibraryItems) -> Unit)?) {
        this.onItemClick = listener
    }

    fun submitList(books: List<LibraryItems>) {
        items.clear()
        items.addAll(books)
        // A full refresh is needed because every row's stripe depends on where its header sits.
        // That index can move when the list is replaced. The clear also empties the list object
        // passed to the constructor.
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing. New rows take their stripe and cover from their final positions.
     */
    fun addMoreList(books: List<LibraryItems>) {
        items.addAll(books)
        notifyDataSetChanged()
    }

    // View types: 1 = category, 3 = book, 0/2/4..9 = section headers
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // These header types must match the list in onCreateViewHolder. A type in one list but
            // not the other gets cast to the wrong holder and fails.
            0, 2, 4, 5, 6, 7, 8, 9 -> (holder as HeaderViewHolder).bind(items[position])
            1 -> (holder as CategoryViewHolder).bind(items[position], position)
            3 -> (holder as BookViewHolder).bind(items[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0, 2, 4, 5, 6, 7, 8, 9 -> {
                val binding = ViewItemCategoryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            1 -> {
                val binding = ViewItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryViewHolder(binding)
            }
            3 -> {
                val binding = ViewItemShelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BookViewHolder(binding)
            }
            else -> {
                // Any viewType not listed gets a plain line view. onBindViewHolder has no branch
                // for these, so they are never bound.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_line, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount() = items.size

    fun getBookItemCount(): Int {
        var count = 0
        items.forEach {
            if (it.viewType == 3) count++
        }
        return count
    }

    fun getLibraryItemCount(): Int {
        var count = 0
        items.forEach {
            // Counts category and book rows only, never headers. The `or` here evaluates both
            // sides.
            if ((it.viewType == 1) or (it.viewType == 3)) count++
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
            val bookStartIndex =
                items.indexOf(LibraryItems.getBookItemHeader())
            // Stripes restart after the book header, so the first book is always "even" whatever
            // rows come before it. With the header at index 5, position 6 gives 0 (even) and
            // position 7 gives 1 (odd). If the header is missing, indexOf gives -1 and parity
            // counts from position 0.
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
            // Cover colour uses the absolute adapter position, not the offset from the header.
            // Position 8 gives 2, so the cover is blue, and covers shift when rows are added
            // above.
            when ((position % 6)) {
                0 -> { bookCover.setImageResource(R.drawable.ic_book_cover_red) }
                1 -> { bookCover.setImageResource(R.drawable.ic_book_cover_green) }
                2 -> { bookCover.setImageResource(R.drawable.ic_book_cover_blue) }
                3 -> { bookCover.setImageResource(R.drawable.ic_book_cover_orange) }
                4 -> { bookCover.setImageResource(R.drawable.ic_book_cover_purple) }
                5 -> { bookCover.setImageResource(R.drawable.ic_book_cover_grey) }
            }
            // Both labels show the file name. A null item leaves them empty.
            bookCoverName.text = libraryItems.item?.fileName
            bookName.text = libraryItems.item?.fileName
            // The listener is read at click time, so one set after binding still applies.
            itemView.setOnClickListener { onItemClick?.invoke(libraryItems) }
        }
    }

    inner class CategoryViewHolder(
        val binding: ViewItemCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root){
        private val rootLayout = binding.rootLayoutCategory
        private val name = binding.tvName

        fun bind(libraryItems: LibraryItems, position: Int) {
            val categoryStartIndex = items.indexOf(LibraryItems.getBookCategoryHeader())
            // Same striping as books, measured from the category header. indexOf matches by
            // equality, so the first equal item sets the start.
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

    inner class EmptyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(
        val binding: ViewItemCategoryHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val image = binding.ivCategoryType
        private val name = binding.tvCategoryName

        fun bind(libraryItems: LibraryItems) {
            when(libraryItems.viewType) {
                0 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.category)
                }
                2 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_book))
                    name.text = itemView.context.getText(R.string.book)
                }
                4 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.author)
                }
                5 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.narrator)
                }
                6 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.publishers)
                }
                7 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.translator)
                }
                8 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.producer)
                }
                9 -> {
                    image.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_category))
                    name.text = itemView.context.getText(R.string.language)
                }
            }
        }
    }
}
