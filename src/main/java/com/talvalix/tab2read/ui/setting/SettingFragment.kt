/*
 * Builds the settings screen, where the user picks a library server, the app language and the
 * light/dark theme, or deletes downloaded books. The choices are kept in Paper storage: language
 * and server in the default book, theme in the "user" book. The labels are filled from those
 * stored values when the view is set up. The server list comes from SettingViewModel through the
 * listLibrary LiveData, while the language and server pickers are bottom sheets and the
 * confirmations are DialogDSLBuilder dialogs. A confirmed language change restarts the app from
 * the splash screen.
 */
package com.talvalix.tab2read.ui.setting

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseBindingFragment
import com.talvalix.tab2read.base.viewBinding
import com.talvalix.tab2read.constant.AppTheme
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.databinding.SettingFragmentBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.manager.file.clearAllBook
import com.talvalix.tab2read.ui.splashscreen.SplashScreenActivity
import com.talvalix.tab2read.view.DialogDSLBuilder
import io.paperdb.Paper
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.Locale

class SettingFragment : BaseBindingFragment(R.layout.setting_fragment) {

    private val viewModel : SettingViewModel by viewModel()
    private val binding by viewBinding(SettingFragmentBinding::bind)

    /**
     * Points at the same layout as the constructor argument, so the base class gets one layout
     * whichever it uses.
     */
    override val viewLayoutResource: Int = R.layout.setting_fragment

    /**
     * Registers the view model as a lifecycle observer and wires listLibrary to the server sheet,
     * so a list fetched by getListServer is shown as soon as it arrives.
     */
    override fun initData() {
        lifecycle.addObserver(viewModel)
        // Every new value of listLibrary opens the server sheet once, not only the one requested
        // by the button; an observer made after recreation does not get it again.
        viewModel.listLibrary.observe(this@SettingFragment, Observer {
            showListServer(it)
        })
    }

    /**
     * Each label falls back to a default when nothing is stored: Thai for language and SYSTEM for
     * theme.
     */
    override fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Without a stored "library_server" an empty server model gives empty names.
        val defaultLibrary = Paper.book().read("library_server", DodpServerModel())
        // Any stored language other than "th" (for example "en") shows the English name.
        binding.tvLibraryName.text = if (Paper.book().read("language", "th") == "th") {
            defaultLibrary.nameTh
        } else {
            defaultLibrary.nameEn
        }

        binding.tvLanguage.text = if (Paper.book().read("language", "th") == "th") {
            "ภาษาไทย"
        } else {
            "English"
        }

        // A list already loaded is shown at once. Otherwise only a fetch is started, and the sheet
        // opens later through the listLibrary observer in initData.
        binding.btnServer.setOnSingleClickListener {
            if (viewModel.listLibrary.value != null) {
                showListServer(viewModel.listLibrary.value!!)
            } else {
                viewModel.getListServer()
            }
        }

        binding.btnLanguage.setOnSingleClickListener {
            showListLanguage()
        }

        // Each theme button saves the choice under "theme" in the "user" book and then switches
        // AppCompat's night mode, so the next launch can restore the same mode.
        binding.btnChangeTheme.setOnSingleClickListener {
            DialogDSLBuilder.Builder(requireContext()).apply {
                layoutId = R.layout.dialog_select_theme
                setCustomView = { view, dialog ->
                    val btnSystem = view.findViewById<TextView>(R.id.btn_system)
                    val btnThemeDark = view.findViewById<TextView>(R.id.btn_theme_dark)
                    val btnThemeLight = view.findViewById<TextView>(R.id.btn_theme_light)

                    btnSystem.setOnSingleClickListener {
                        dialog.dismiss()
                        Paper.book("user").write("theme", AppTheme.SYSTEM.apiValue)
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                    btnThemeDark.setOnSingleClickListener {
                        dialog.dismiss()
                        Paper.book("user").write("theme", AppTheme.DARK.apiValue)
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                    btnThemeLight.setOnSingleClickListener {
                        dialog.dismiss()
                        Paper.book("user").write("theme", AppTheme.LIGHT.apiValue)
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                }
            }.build()
        }

        binding.btnDeleteBook.setOnSingleClickListener {
            deleteDownloadedBook()
        }

        // A stored value matching none of the three AppTheme entries leaves tvChangeTheme with
        // whatever text the layout gives it.
        val theme = Paper.book("user").read("theme", AppTheme.SYSTEM.apiValue)
        if (theme == AppTheme.SYSTEM.apiValue) {
            binding.tvChangeTheme.text = getString(AppTheme.SYSTEM.themeRes)
        } else if (theme == AppTheme.DARK.apiValue) {
            binding.tvChangeTheme.text = getString(AppTheme.DARK.themeRes)
        } else if (theme == AppTheme.LIGHT.apiValue) {
            binding.tvChangeTheme.text = getString(AppTheme.LIGHT.themeRes)
        }
    }

    companion object {
        fun newInstance() = SettingFragment()
    }

    /**
     * The list is copied into a new ArrayList before it is handed to the sheet, so the LiveData's
     * own list is not the one passed in.
     */
    private fun showListServer(listServer: List<DodpServerModel>) {
        ListSettingServerSheetDialog.newInstance(ArrayList<DodpServerModel>().apply {
            addAll(listServer)
        }).apply {
            // Picking a server updates the label in the current language and stores the whole
            // model under "library_server", the key that initView reads back on the next open.
            setListener { data, _ ->
                binding.tvLibraryName.text = if (Paper.book().read("language", "th") == "th") data.nameTh else data.nameEn
                Paper.book().write("library_server", data)
                dismiss()
            }
        }.show(childFragmentManager.beginTransaction(), ListSettingServerSheetDialog.TAG)
    }

    /**
     * The label is changed as soon as an entry is picked. The stored language changes only if the
     * user confirms in confirmChangeLanguage.
     */
    private fun showListLanguage() {
        ListSettingLanguageSheetDialog.newInstance().apply {
            setListener { data, position ->
                binding.tvLanguage.text = data
                // First entry is Thai, anything else is English
                val lang: String = if (position == 0) {
                    "th"
                } else {
                    "en"
                }
                dismiss()
                confirmChangeLanguage(lang)
            }
        }.show(childFragmentManager.beginTransaction(), ListSettingLanguageSheetDialog.TAG)
    }

    /**
     * Asks before switching language, because confirming restarts the app.
     */
    private fun confirmChangeLanguage(lang: String) {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { v, dialog ->
                val tvMessage = v.findViewById<TextView>(R.id.tv_message)
                val btnOk = v.findViewById<TextView>(R.id.btn_ok)
                val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)

                tvMessage.text = getString(R.string.confirm_change_language)

                btnOk.text = getString(R.string.confirm)
                btnOk.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue1))
                btnOk.setOnSingleClickListener {
                    // The language is written before the activity check, so it is stored even when
                    // the host is not a SettingActivity; in that case nothing is restarted and it
                    // takes effect only on a later launch.
                    Paper.book().write("language", lang)
                    requireActivity().let {
                        if (it is SettingActivity) {
                            // Thai is passed to setLanguage as the code "th", and anything else as
                            // Locale.ENGLISH.
                            if (lang == "th") {
                                it.setLanguage("th")
                            } else {
                                it.setLanguage(Locale.ENGLISH)
                            }

                            // The splash screen is started in a new task with CLEAR_TOP, and then
                            // this activity finishes, so the app comes back up under the newly
                            // stored language.
                            it.startActivity(it.intentFor<SplashScreenActivity>().apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            })
                            it.finish()
                        }
                    }
                }

                btnCancel.text = getString(R.string.cancel)
                btnCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                btnCancel.visibility = View.VISIBLE
                btnCancel.setOnSingleClickListener {
                    dialog.dismiss()
                }
            }
        }.build()
    }

    /**
     * Asks for confirmation before removing every downloaded book, since the deletion cannot be
     * undone from here.
     */
    private fun deleteDownloadedBook() {
        DialogDSLBuilder.Builder(requireContext()).apply {
            layoutId = R.layout.dialog_confirm_message
            setCustomView = { v, dialog ->
                val tvMessage = v.findViewById<TextView>(R.id.tv_message)
                val btnOk = v.findViewById<TextView>(R.id.btn_ok)
                val btnCancel = v.findViewById<TextView>(R.id.btn_cancel)

                tvMessage.text = getString(R.string.confirm_to_delete_all_book)

                btnOk.text = getString(R.string.confirm)
                btnOk.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
                btnOk.setOnSingleClickListener {
                    dialog.dismiss()
                    // clearAllBook runs first, and then the whole FileConstant.bookDir tree is
                    // deleted with its subfolders. The Boolean that deleteRecursively returns is
                    // not checked.
                    clearAllBook()
                    File(FileConstant.bookDir).deleteRecursively()
                }

                btnCancel.text = getString(R.string.cancel)
                btnCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue1))
                btnCancel.visibility = View.VISIBLE
                btnCancel.setOnSingleClickListener {
                    dialog.dismiss()
                }
            }
        }.build()
    }
}
