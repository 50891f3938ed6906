/*
 * Shows a play-book button that can be switched into one of two disabled states. Each public
 * setter first runs the shared disable step, which grays the background, label and any leading
 * icon. It then overwrites the label and the button's accessibility description with its own
 * message, and the lock variant also puts a lock icon before the text.
 */
package com.talvalix.tab2read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.talvalix.tab2read.R
import com.talvalix.tab2read.databinding.CustomViewReadBookButtonBinding

class CustomReadBookButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: CustomViewReadBookButtonBinding

    init {
        initInflate(context, attrs)
    }

    private fun initInflate(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the layout's views are added inside this RelativeLayout.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.custom_view_read_book_button,this, true
        )
    }

    fun setButtonNoAudio() {
        setButtonDisable()
        binding.tvPlayBook.text = context.getString(R.string.book_no_audio)
        binding.btnPlayBookOnline.contentDescription = context.getString(R.string.book_no_audio)
    }

    fun setButtonLockAccess() {
        // Disabling runs first so the text and description set below replace the no-audio label it
        // writes.
        setButtonDisable()
        binding.tvPlayBook.text = context.getString(R.string.book_lock_access)
        binding.btnPlayBookOnline.contentDescription = context.getString(R.string.book_lock_access)

        val lockIcon = ContextCompat.getDrawable(context, R.drawable.ic_lock)
        binding.tvPlayBook.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null)
    }

    private fun setButtonDisable() {
        // The container itself is disabled here, not only the inner button.
        isEnabled = false
        isClickable = false
        binding.btnPlayBookOnline.background =
            ContextCompat.getDrawable(context, R.drawable.bg_btn_read_book_gray)

        binding.tvPlayBook.text = context.getString(R.string.book_no_audio)
        binding.tvPlayBook.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
        binding.tvPlayBook.compoundDrawables.firstOrNull()?.apply {
            setTint(ContextCompat.getColor(context, R.color.colorGray))
        }
    }
}
