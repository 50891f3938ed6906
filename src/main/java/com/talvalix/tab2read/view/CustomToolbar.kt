/*
 * Builds a toolbar from an inflated layout with a back button, a title and an optional text
 * button. The inflate step reads the constructor attributes into private fields, and initInstances
 * then copies them onto the views, so inflate must run first. The public setters change the title
 * or attach click actions to the back or extra button afterwards.
 */
package com.talvalix.tab2read.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.databinding.CustomViewToolbarBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener

class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: CustomViewToolbarBinding

    private var icon: Int = 0
    private var title = ""
    private var iconMoreTitle = ""
    private var showIconMore = false

    init {
        initInflate(context, attrs)
        initInstances()
    }

    private fun initInflate(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.custom_view_toolbar, this, true
        )

        // When an attribute is missing, the strings become empty, the back icon falls back to
        // ic_arrow_back, and the extra button stays hidden.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar)
        title = typedArray.getString(R.styleable.CustomToolbar_title).orEmpty()
        icon = typedArray.getResourceId(R.styleable.CustomToolbar_icon_close, R.drawable.ic_arrow_back)
        iconMoreTitle = typedArray.getString(R.styleable.CustomToolbar_icon_more_text).orEmpty()
        showIconMore = typedArray.getBoolean(R.styleable.CustomToolbar_show_icon_more, false)

        // The values are already copied into fields, so the TypedArray can be recycled here.
        typedArray.recycle()
    }

    private fun initInstances() {
        // Only the root is marked unimportant for accessibility; its children are still reported.
        binding.root.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.title.text = title
        binding.btnBack.setImageResource(icon)
        binding.btnMore.text = iconMoreTitle
        binding.btnMore.visibility = if (showIconMore) View.VISIBLE else View.GONE
    }

    fun setTitleToolbar(title: String) {
        binding.title.text = title
        // Unlike the attribute path, this also sets the title's content description.
        binding.title.contentDescription = title
    }

    fun setBaseViewModel(viewModel: BaseViewModel) {
        // setNavigationOnClickListener attaches its listener to this same btnBack view.
        binding.btnBack.setOnSingleClickListener {
            viewModel.onToolbarBackPress()
        }
    }

    fun setOnBtnMoreClickListener(action: () -> Unit) {
        binding.btnMore.setOnSingleClickListener {
            action()
        }
    }

    fun setNavigationOnClickListener(action: () -> Unit) {
        binding.btnBack.setOnSingleClickListener {
            action()
        }
    }
}
