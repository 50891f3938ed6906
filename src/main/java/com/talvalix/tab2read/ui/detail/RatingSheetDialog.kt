/*
 * Shows a bottom sheet that asks for two scores, one for content and one for narrator, and passes
 * them to the caller through callbacks. The host creates the sheet with newInstance and sets the
 * rating and cancel callbacks before showing it. Each button runs its callback and then dismisses
 * the sheet. Confirm is refused with a toast until both scores are nonzero.
 */
package com.talvalix.tab2read.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talvalix.tab2read.R
import com.talvalix.tab2read.databinding.BookDetailRatingBottomSheetDialogBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener

class RatingSheetDialog : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = "javaClass"
        fun newInstance(): RatingSheetDialog {
            val fragment = RatingSheetDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These callbacks are optional; when one is null, its button only dismisses the sheet.
     */
    private var cancelListener : (() -> Unit)? = null
    private var ratingListener : ((contentRating: Int, narratorRating: Int) -> Unit)? = null

    fun setRatingListener(callback: (Int, Int) -> Unit) {
        ratingListener = callback
    }

    fun setCancelListener(callback: () -> Unit) {
        cancelListener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = BookDetailRatingBottomSheetDialogBinding.inflate(inflater, container, false)
        // Focus starts on the title so that the focus event below reports the title.
        binding.tvTitleSheet.requestFocus()
        // Lets accessibility services announce the title
        binding.tvTitleSheet.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        binding.btnConfirm.setOnSingleClickListener {
            // A zero score means that bar was left unset, so the sheet stays open; for example,
            // content 4 with narrator 0 shows the toast and calls nothing.
            if(binding.rbContentScore.rating == 0 || binding.rbNarratorScore.rating == 0){
                Toast.makeText(requireContext(), getString(R.string.require_rating), Toast.LENGTH_SHORT).show()
                return@setOnSingleClickListener
            }
            val contentScore = binding.rbContentScore.rating
            val narratorScore = binding.rbNarratorScore.rating
            ratingListener?.invoke(contentScore, narratorScore)
            dismiss()
        }
        binding.btnNotNow.setOnSingleClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        return binding.root
    }
}
