/*
 * Shows a bottom-sheet menu for one comment with delete, report, cancel-report and cancel buttons.
 * The comment travels as a parcelable in the arguments set by newInstance, and onCreateView reads
 * it to choose which buttons are visible. The host registers callbacks through the setters before
 * showing the sheet. Each button runs its callback, if one is set, and then dismisses the sheet.
 * The callbacks live only in fields, not in the arguments, so a sheet the system recreates has
 * none set and its buttons only dismiss.
 */
package com.talvalix.tab2read.ui.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talvalix.tab2read.data.comment.CommentModel
import com.talvalix.tab2read.databinding.CommentBottomSheetDialogBinding

class CommentSheetDialog : BottomSheetDialogFragment() {

    companion object {
        val TAG = "javaClass"

        fun newInstance(comment: CommentModel): CommentSheetDialog {
            val dialog = CommentSheetDialog()
            dialog.arguments = Bundle().apply { putParcelable("comment", comment) }
            return dialog
        }
    }

    /**
     * These stay null until a setter runs. The safe-call invoke below turns an unset one into a
     * no-op.
     */
    private var buttonDeleteListener: (() -> Unit)? = null
    private var buttonReportListener: (() -> Unit)? = null
    private var buttonCancelReportListener: (() -> Unit)? = null
    private var buttonCancelListener: (() -> Unit)? = null

    fun setDeleteListener(callback: () -> Unit) {
        buttonDeleteListener = callback
    }

    fun setReportListener(callback: () -> Unit) {
        buttonReportListener = callback
    }

    fun setCancelReportListener(callback: () -> Unit) {
        buttonCancelReportListener = callback
    }

    fun setCancelListener(callback: () -> Unit) {
        buttonCancelListener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CommentBottomSheetDialogBinding.inflate(inflater, container, false)
        val comment = arguments?.getParcelable<CommentModel>("comment")
        // Delete is hidden only when a comment is present and the user does not own it. With no
        // comment, delete keeps its layout visibility.
        if (comment != null && !comment.isCommentOwner) binding.btnDelete.visibility = View.GONE
        // A flagged comment offers cancel-report in place of report. A missing comment falls to
        // the else branch and shows report.
        if (comment != null && comment.userFlagStatus) {
            binding.btnReport.visibility = View.GONE
            binding.btnCancelReport.visibility = View.VISIBLE
        } else {
            binding.btnReport.visibility = View.VISIBLE
            binding.btnCancelReport.visibility = View.GONE
        }
        // The callback runs before dismiss, so the host handles the action while the sheet is
        // still attached.
        binding.btnDelete.setOnClickListener {
            buttonDeleteListener?.invoke()
            dismiss()
        }
        binding.btnReport.setOnClickListener {
            buttonReportListener?.invoke()
            dismiss()
        }
        binding.btnCancelReport.setOnClickListener {
            buttonCancelReportListener?.invoke()
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            buttonCancelListener?.invoke()
            dismiss()
        }
        return binding.root
    }
}
