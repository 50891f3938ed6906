/*
 * Shows the comments for one book and lets the user add, like, unlike, delete, flag or unflag
 * them, handing each action to CommentViewModel. The book id comes from the fragment arguments set
 * by newInstance and is passed to the view model when it is created. Observers on the view model's
 * data rebuild the list, drive the swipe spinner and clear the input after a post. The per-comment
 * menu is a CommentSheetDialog whose callbacks map to view model calls.
 */
package com.talvalix.tab2read.ui.comment

import android.os.Bundle
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.comment.CommentModel
import com.talvalix.tab2read.databinding.CommentFragmentBinding
import com.talvalix.tab2read.extension.getString
import com.talvalix.tab2read.extension.setOnSingleClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CommentFragment : BaseBindingFragment(R.layout.comment_fragment) {

    /**
     * Falls back to an empty string when there are no arguments or the key is missing. It is first
     * read when the view model is created.
     */
    private val bookId by lazy {
        arguments?.getString(BOOK_ID_ARG) ?: ""
    }

    /**
     * Koin builds the view model lazily and passes bookId as its parameter, so the view model is
     * tied to this book.
     */
    val viewModel by viewModel<CommentViewModel> { parametersOf(bookId) }

    private val binding by viewBinding(CommentFragmentBinding::bind)

    override val viewLayoutResource = R.layout.comment_fragment

    companion object {
        const val BOOK_ID_ARG = "book_id"

        fun newInstance(bookId: String): CommentFragment {
            val fragment = CommentFragment()
            fragment.arguments = Bundle().apply { putString(BOOK_ID_ARG, bookId) }
            return fragment
        }
    }

    override fun initData() {
        initViewUtils(viewModel)
        viewModel.showSwipeLoading.observe(this) { show -> binding.swipeLayout.isRefreshing = show }
        // Only a successful post clears the input, so failed text stays for a retry.
        viewModel.addCommentSuccess.observe(this) {
            binding.etUserComment.setText("")
        }
    }

    override fun initView() {
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.swipeLayout.setColorSchemeResources(R.color.colorAccent)
        binding.swipeLayout.setOnRefreshListener {
            viewModel.loadListComment()
        }
        binding.btnAddComment.setOnSingleClickListener {
            // Sends the raw field text. Any validation of empty input is left to the view model.
            viewModel.addNewComment(binding.etUserComment.getString())
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Every emission builds a fresh adapter instead of updating the old one. Stable ids must
        // be enabled before the adapter is attached, or RecyclerView throws. The animator is
        // removed so each swap shows no item animation.
        viewModel.showListComment.observe(this) { models ->
            val adapter = CommentAdapter(models)
            adapter.setLikeListener { comment -> viewModel.likeComment(comment) }
            adapter.setUnLikeListener { comment -> viewModel.unLikeComment(comment) }
            adapter.setMoreListener { comment -> showMoreOption(comment) }
            adapter.setHasStableIds(true)
            binding.recyclerView.itemAnimator = null
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * Each sheet callback captures this comment, so the action applies to the row that was tapped.
     */
    private fun showMoreOption(comment: CommentModel) {
        val dialog = CommentSheetDialog.newInstance(comment)
        dialog.setDeleteListener {
            viewModel.deleteComment(comment)
        }
        dialog.setReportListener {
            viewModel.flagComment(comment)
        }
        dialog.setCancelReportListener {
            viewModel.cancelFlagComment(comment)
        }
        dialog.setCancelListener {

        }
        dialog.show(childFragmentManager, "book_comment")
    }
}
