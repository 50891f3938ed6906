/*
 * Builds its stars once in init and keeps them in stars. Every change of rating, whether from code
 * or from a tap, redraws all of them through updateStars.
 */
package com.talvalix.tab2read.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.talvalix.tab2read.R

/**
 * A row of maxRating stars; tapping star n sets the rating to n. Star images come from the
 * filledDrawable and unfilledDrawable attributes.
 */
class CustomRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val stars = mutableListOf<ImageView>()
    private val filledDrawable: Int
    private val unfilledDrawable: Int

    /**
     * There is no range check: a value above the star count fills every star, and zero or less
     * fills none.
     */
    var rating: Int = 0
        set(value) {
            field = value
            updateStars()
        }

    init {
        orientation = HORIZONTAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar)
        filledDrawable = typedArray.getResourceId(R.styleable.CustomRatingBar_filledDrawable, android.R.drawable.btn_star_big_on)
        unfilledDrawable = typedArray.getResourceId(R.styleable.CustomRatingBar_unfilledDrawable, android.R.drawable.btn_star_big_off)
        val maxRating = typedArray.getInt(R.styleable.CustomRatingBar_maxRating, 5)
        typedArray.recycle()

        // With maxRating 5, stars for 1 to 5 are created. Tapping the third sets rating to 3,
        // which fills indexes 0 to 2.
        for (i in 1..maxRating) {
            val star = ImageView(context)
            star.setOnClickListener { rating = i }
            addView(star)
            stars.add(star)
        }
        // Draws the initial, all-unfilled state, because the rating setter has not run yet.
        updateStars()
    }

    private fun updateStars() {
        stars.forEachIndexed { index, star ->
            star.setImageResource(if (index < rating) filledDrawable else unfilledDrawable)
        }
    }
}
