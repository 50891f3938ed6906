/*
 * Bottom sheet where the player's speed, font size and volume are adjusted, with each change saved
 * at once to the Paper "player" book and passed to a caller-supplied callback. newInstance stores
 * the book type in the arguments, and onCreateView reads it to decide whether the font slider is
 * shown. The caller should register the listener setters before the sheet appears, because a
 * slider change with no listener set is still saved but reaches no one. Speed is stored as a real
 * rate and shown as a slider position, converted by the two mapping methods at the end of the
 * class.
 */
package com.talvalix.tab2read.ui.player.setting

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talvalix.tab2read.R
import com.talvalix.tab2read.constant.DAISY_2_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_3_FULL_TEXT
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.setAccessibilityContentDescriptionSeekBar
import com.talvalix.tab2read.extension.setOnSingleClickListener
import io.paperdb.Paper

class PlayerSettingSheetDialog : BottomSheetDialogFragment() {
    private var valueSpeedListener: ((Float) -> Unit)? = null
    private var valueFontListener: ((Int) -> Unit)? = null
    private var valueVolumeListener: ((Float) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    companion object {
        val TAG = "javaClass"

        /**
         * Book type travels in the arguments under "book_type" and is read back in onCreateView.
         */
        fun newInstance(bookType: Int): PlayerSettingSheetDialog {
            val fragment = PlayerSettingSheetDialog()
            val args = Bundle()
            args.putInt("book_type", bookType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the rate from getPlayerSpeed, not the raw slider position.
     */
    fun settingSpeedValueListener(callback: (Float) -> Unit) {
        valueSpeedListener = callback
    }

    fun settingFontValueListener(callback: (Int) -> Unit) {
        valueFontListener = callback
    }

    fun settingVolumeValueListener(callback: (Float) -> Unit) {
        valueVolumeListener = callback
    }

    /**
     * Invoked from onDismiss, so it fires on any dismissal, not only the close button.
     */
    fun setOnDismissListener(callback: () -> Unit) {
        onDismissListener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.player_setting_bottom_sheet_dialog, container, false)
        val btnLight: Button = view.findViewById(R.id.btnLight)
        val btnDark: Button = view.findViewById(R.id.btnDark)
        val layoutPlayerFont: LinearLayout = view.findViewById(R.id.layout_player_font)
        val playerSpeed: SeekBar = view.findViewById(R.id.player_speed)
        val playerFont: SeekBar = view.findViewById(R.id.player_font)
        val playerVolume: SeekBar = view.findViewById(R.id.player_volume)
        val btnClose: Button = view.findViewById(R.id.btn_close)

        val speedValues = requireContext().resources.getStringArray(R.array.speed_reading)
        val playerSpeedRead: Float = Paper.book("player").read("speed", 1f)
        // Progress is set before the change listener is attached, so restoring the saved value
        // neither saves it again nor calls the speed callback.
        playerSpeed.progress = getPlayerSpeedPercent(playerSpeedRead)
        val speedContentDescription = getString(R.string.player_speed)
        playerSpeed.contentDescription = speedContentDescription
        playerSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                // Indexes the label array by slider position, so the array needs an entry for
                // every position the slider allows.
                setAccessibilityContentDescriptionSeekBar(playerSpeed,  speedValues[progress])
                // Converts the position back to a rate, e.g. position 3 becomes 1.25f, which is
                // both reported and saved.
                val playerSpeedOrigin = getPlayerSpeed(seek.progress)
                valueSpeedListener?.invoke(playerSpeedOrigin)
                Paper.book("player").write("speed", playerSpeedOrigin)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

        })

        val fontValues = requireContext().resources.getStringArray(R.array.font_reading)
        // The font size setting is only shown for book types 2 and 4
        when(arguments?.getInt("book_type") ?: 1){
            DAISY_2_FULL_TEXT, DAISY_3_FULL_TEXT -> {
                // Font is stored as the raw slider position, default 0, with no conversion.
                val font: Int = Paper.book("player").read("font", 0)
                playerFont.progress = font
                val fontContentDescription = getString(R.string.player_font_size)
                playerFont.contentDescription = fontContentDescription
                playerFont.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                        logHelper(progress.toString())
                        setAccessibilityContentDescriptionSeekBar(playerFont,  fontValues[progress])
                        valueFontListener?.invoke(seek.progress)
                        Paper.book("player").write("font", seek.progress)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}

                })
            }
            else -> {
                // The whole font row is removed, so its slider keeps no listener and never writes.
                layoutPlayerFont.visibility = View.GONE
            }
        }

        // Volume is stored as a whole number, default 50, as with font before its listener is
        // attached.
        val volume: Int = Paper.book("player").read("volume", 50)
        playerVolume.progress = volume
        val volumeContentDescription = getString(R.string.player_volume)
        setAccessibilityContentDescriptionSeekBar(playerVolume,  volumeContentDescription)
        playerVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                setAccessibilityContentDescriptionSeekBar(playerVolume, "$progress percent")
                // Scales the position to a fraction, e.g. 50 becomes 0.5f, while the saved value
                // stays the integer 50.
                valueVolumeListener?.invoke((seek.progress.toFloat())/100)
                Paper.book("player").write("volume", seek.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

        })

        btnClose.setOnSingleClickListener { dialog?.dismiss() }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Super runs first so the fragment finishes dismissing before the caller reacts.
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    /**
     * Maps slider positions 0 to 8 to rates in steps of 0.25 from 0.5f; any other position gives
     * 1f.
     */
    fun getPlayerSpeed(value: Int): Float {
        return when(value){
            0-> 0.5f
            1-> 0.75f
            2-> 1f
            3-> 1.25f
            4-> 1.5f
            5-> 1.75f
            6-> 2f
            7-> 2.25f
            8-> 2.5f
            else -> 1f
        }
    }

    /**
     * Inverse of getPlayerSpeed using exact float equality; a rate outside the listed ones maps to
     * position 1, e.g. 3f gives 1, shown as 0.75.
     */
    private fun getPlayerSpeedPercent(value: Float): Int {
        return when(value){
            0.5f-> 0
            0.75f-> 1
            1f-> 2
            1.25f-> 3
            1.5f-> 4
            1.75f-> 5
            2f-> 6
            2.25f-> 7
            2.5f-> 8
            else -> 1
        }
    }

}
