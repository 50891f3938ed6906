/*
 * Runs the radio screen: it gives the view model a player handler, asks it for the channel list,
 * and updates the screen from the view model's LiveData (loading indicator, channel name,
 * play/pause icon, a restart dialog and a channel picker). Tab and button clicks only forward to
 * view-model calls. When the channel list arrives non-empty, playback is paused and a bottom sheet
 * opens. Choosing a channel there selects it by channel and position, and closing the sheet tells
 * the view model to clear the list.
 */
package com.talvalix.tab2read.ui.radio

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.data.UIEvents
import com.talvalix.tab2read.data.radio.ChannelRadioModel
import com.talvalix.tab2read.databinding.RadioFragmentBinding
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.setAccessibilityContentDescription
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.service.audio.AudioServiceHandler
import com.talvalix.tab2read.service.audio.ExoPlayerWrapper
import com.talvalix.tab2read.ui.main.MainActivity
import com.talvalix.tab2read.view.DialogDSLBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class RadioFragment : BaseBindingFragment(R.layout.radio_fragment) {

    override val viewLayoutResource: Int = R.layout.radio_fragment

    internal val viewModel: RadioViewModel by viewModel()

    companion object {
        fun newInstance(): RadioFragment {
            return RadioFragment()
        }
    }

    private val binding:RadioFragmentBinding by viewBinding { RadioFragmentBinding.bind(it) }

    override fun initData() {
        initViewUtils(viewModel)
        // addObserver takes a LifecycleObserver, so the view model receives this fragment's
        // lifecycle events from here on.
        lifecycle.addObserver(viewModel)
        // The player is fetched with the application context, and the handler wrapping it is set
        // before the channel list is requested.
        val audioPlayer = ExoPlayerWrapper.getPlayer(requireContext().applicationContext)
        viewModel.setAudioServiceHandler(AudioServiceHandler(audioPlayer))
        viewModel.getListRadio()

        viewModel.showSwipeLoading.observe(this){ isShow ->
            binding.layoutLoading.isVisible = isShow
        }

        viewModel.currentRadio.observe(this) { channel ->
            // เมื่อค่า currentRadio เปลี่ยน โค้ดนี้จะทำงาน
            binding.tvChannelName.text = channel.name
        }

        viewModel.showListRadio.observe(this) { radioList ->
            if (radioList.isNotEmpty()) {
                // An empty list opens no sheet, so clearing the list after the sheet closes does
                // not show it again.
                showListRadio(radioList)
            }
        }
        viewModel.uiState.observe(this) { state ->
            logHelper("uiState: $state")
        }
        // The dialog hides its cancel button, leaving OK as the only way to act on it.
        viewModel.restartAudio.observe(this) {
            DialogDSLBuilder.Builder(requireContext()).apply {
                layoutId = R.layout.dialog_confirm_message
                setCustomView = { view, dialog ->
                    val tvMsg = view.findViewById<TextView>(R.id.tv_message)
                    val btnOk = view.findViewById<TextView>(R.id.btn_ok)
                    val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
                    tvMsg.text = "วิทยุช่องที่เลือกมีปัญหา กรุณาลองใหม่อีกครั้งภายหลัง"
                    btnOk.text = getString(R.string.btn_ok)
                    btnOk.setOnSingleClickListener {
                        dialog.dismiss()
                        // Recovery runs in this order: rebuild the player, stop and start the
                        // radio service, give the view model a new handler, then reload the
                        // channel list.
                        ExoPlayerWrapper.rebuildPlayer(requireContext().applicationContext)
                        (requireActivity() as MainActivity).stopRadioService()
                        (requireActivity() as MainActivity).startRadioService()
                        // getPlayer is called again here instead of reusing the player fetched in
                        // initData, so the new handler wraps whatever player the wrapper holds
                        // after the rebuild.
                        viewModel.setAudioServiceHandler(AudioServiceHandler(ExoPlayerWrapper.getPlayer(requireContext().applicationContext)))
                        viewModel.getListRadio()
                    }
                    btnCancel.visibility = View.GONE
                }
            }.build()
        }
        viewModel.isPlaying.observe(this) { isPlaying ->
            if(isPlaying == true) {
                binding.btnPlayPause.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_pause)
                binding.btnPlayPause.setAccessibilityContentDescription(R.string.pause_button)
            }
            else {
                binding.btnPlayPause.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_audio_play)
                binding.btnPlayPause.setAccessibilityContentDescription(R.string.play_button)
            }
        }
    }

    override fun initView() {
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 switches to radio mode and 1 to TV mode. A null tab or any other
                // position does nothing, and reselecting a tab triggers nothing.
                when (tab?.position) {
                    0 -> viewModel.onClickRadioMode()
                    1 -> viewModel.onClickTVMode()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        binding.btnPlayPause.setOnSingleClickListener {
            viewModel.onUiEvents(UIEvents.PlayPause)
        }
        binding.btnSelectChannel.setOnSingleClickListener {
            viewModel.showListRadioDialog()
        }
        binding.btnNextStation.setOnSingleClickListener {
            viewModel.showNextRadio()
        }
        binding.btnPreviousStation.setOnSingleClickListener {
            viewModel.showPreviousRadio()
        }
    }

    private fun showListRadio(radio: List<ChannelRadioModel>) {
        // Playback is paused before the channel sheet opens.
        viewModel.onUiEvents(UIEvents.Pause)
        // The list is copied into an ArrayList to match what newInstance takes.
        val dialog = ListRadioSheetDialog.newInstance(ArrayList(radio)).apply {
            setListener { channel ,position ->
                viewModel.selectNewChannel(channel, position)
                // Picking a channel closes the sheet, which also runs the dismiss listener below
                // and clears the list.
                dismiss()
            }
            setOnDismissListener {
                viewModel.clearListRadio()
            }
        }
        dialog.show(childFragmentManager.beginTransaction(), ListRadioSheetDialog.TAG)
    }
}
