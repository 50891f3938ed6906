package com.talvalix.tab2read.ui.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.data.comment.CommentModel
import com.talvalix.tab2read.databinding.ViewItemCommentBinding
import com.talvalix.tab2read.extension.getDateFormatComment
import com.talvalix.tab2read.extension.setAccessibilityContentDescription
import com.talvalix.tab2read.extension.setOnSingleClickListener

/**
 * Adapter to display comment item.
 *
 * @property comments list of comments.
 */
class CommentAdapter (private val comments: List<CommentModel>) :
  RecyclerView.Adapter<CommentAdapter.MyViewHolder>() {

  private var likeListener: ((CommentModel) -> Unit)? = null
  private var unLikeListener: ((CommentModel) -> Unit)? = null
  internal var moreListener: ((CommentModel) -> Unit)? = null

  /** Set listener to get clicked like comment item */
  fun setLikeListener(callback: (CommentModel) -> Unit) {
    this.likeListener = callback
  }

  /** Set listener to get clicked unlike comment item */
  fun setUnLikeListener(callback: (CommentModel) -> Unit) {
    this.unLikeListener = callback
  }

  /** Set listener to get clicked more comment item */
  fun setMoreListener(callback: (CommentModel) -> Unit) {
    this.moreListener = callback
  }

  /**
   * Bind item to holder.
   *
   * @param holder item view holder.
   * @param position position of item.
   */
  override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
    holder.bind(comments[position], position)
  }

  /**
   * Create item view holder.
   *
   * @param parent view group type.
   * @param viewType id type of view.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
    val binding:
      ViewItemCommentBinding = ViewItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return MyViewHolder(binding)
  }

  /** Returns total item size. */
  override fun getItemCount(): Int = comments.size

  /** Returns id of item at given index. */
  override fun getItemId(position: Int): Long {
    // The comment's id serves as the item id, so ids follow the data rather than the row index.
    return comments[position].id.toLong()
  }

  /**
   * Inner item view holder.
   *
   * @property binding item comment layout binding.
   */
  inner class MyViewHolder (private val binding: ViewItemCommentBinding) :
    RecyclerView.ViewHolder(binding.root){

    /**
     * Bind comment model to specific item view.
     *
     * @param comment comment model.
     * @param position position of item
     */
    fun bind(comment: CommentModel, position: Int) {
      binding.tvCommentName.text = comment.displayName
      binding.tvCommentDetail.text = comment.userComment
      binding.cbLike.isChecked = comment.userLikeStatus
      binding.cbLike.text = comment.totalLike.toString()
      // The spoken label carries the count, since the visible text is just a number.
      binding.cbLike.setAccessibilityContentDescription("${comment.totalLike}like")
      binding.tvCommentDate.text = comment.createdAt.getDateFormatComment()

      binding.cbLike.setOnClickListener {
        // The model is updated before the listener runs, so the callback sees the new status and
        // count; e.g. 4 likes becomes 5 on like, then 4 again on unlike.
        comment.userLikeStatus = !comment.userLikeStatus
        binding.cbLike.isChecked = comment.userLikeStatus
        // With no listener set, only the local model and this view change.
        if(binding.cbLike.isChecked){
          comment.totalLike += 1
          likeListener?.invoke(comment)
        } else {
          comment.totalLike -= 1
          unLikeListener?.invoke(comment)
        }
        // Rebinds the row so the text, description and check state show the new count.
        notifyItemChanged(position)
        // Focus returns to the checkbox after the rebind and a focus event is sent, so
        // accessibility services read out the updated count.
        binding.cbLike.requestFocus()
        binding.cbLike.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
      }

    binding.btnMore.setOnSingleClickListener {
      moreListener?.invoke(comment)
    }
    }
  }
}
