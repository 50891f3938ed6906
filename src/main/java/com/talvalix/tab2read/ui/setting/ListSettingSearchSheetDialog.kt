/*
 * Shows a bottom sheet where the user picks book formats, languages and a sort order for a library
 * search, starting from a FilterSearchModel passed in through the fragment arguments. newInstance
 * stores the current filter in a Bundle, and onCreateView reads it back, ticks the matching
 * buttons and wires the buttons. Apply builds a new FilterSearchModel from the checked buttons and
 * hands it to the callback set with setListener. Default resets the controls and calls the
 * callback set with setListenerClear. Both callbacks are plain fields and are skipped when null,
 * and each path then dismisses the dialog.
 */
package com.talvalix.tab2read.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talvalix.tab2read.data.library.FilterSearchModel
import com.talvalix.tab2read.databinding.SettingSearchSheetDialogBinding
import com.talvalix.tab2read.extension.setOnSingleClickListener

class ListSettingSearchSheetDialog : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = "javaClass"

        /**
         * The filter goes into the arguments Bundle under "currentFilter", the same key
         * onCreateView reads, so the fragment rebuilds its state from its arguments.
         */
        fun newInstance(currentFilter: FilterSearchModel): ListSettingSearchSheetDialog {
            return ListSettingSearchSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("currentFilter", currentFilter)
                }
            }
        }
    }

    private lateinit var binding: SettingSearchSheetDialogBinding
    /**
     * Receives the filter built by Apply; while it is null, Apply only dismisses.
     */
    private var listener: ((FilterSearchModel) -> Unit)? = null
    private var listenerClear: (() -> Unit)? = null

    fun setListener(callback: (FilterSearchModel) -> Unit) {
        this.listener = callback
    }

    fun setListenerClear(callback: () -> Unit) {
        this.listenerClear = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingSearchSheetDialogBinding.inflate(inflater, container, false)

        // If the arguments or the key are missing, a default FilterSearchModel() is used, and its
        // own values decide which buttons start checked.
        val currentFilter = arguments?.getParcelable<FilterSearchModel>("currentFilter") ?: FilterSearchModel()

        binding.btnClose.setOnSingleClickListener{
            dialog?.dismiss()
        }

        binding.btnFormatFulltext.isChecked = currentFilter.format.contains("1")
        binding.btnFormatAudio.isChecked = currentFilter.format.contains("2")
        // One Braille button stands for three format codes, so it starts checked if any of "3",
        // "6" or "7" is present; a filter holding only "6" still shows Braille as selected.
        binding.btnFormatBraille.isChecked = currentFilter.format.contains("3") ||
                currentFilter.format.contains("6") || currentFilter.format.contains("7")

        binding.btnLanguageEn.isChecked = currentFilter.language.contains("en")
        binding.btnLanguageFr.isChecked = currentFilter.language.contains("fr")
        binding.btnLanguageEs.isChecked = currentFilter.language.contains("es")
        binding.btnLanguageNl.isChecked = currentFilter.language.contains("nl")
        binding.btnLanguageDe.isChecked = currentFilter.language.contains("de")
        binding.btnLanguageIt.isChecked = currentFilter.language.contains("it")

        // A sorting value outside these four strings leaves every sort button as the layout set
        // it.
        when (currentFilter.sorting){
            "title:asc" -> binding.btnAscend.isChecked = true
            "dateAdded:asc" -> binding.btnOldest.isChecked = true
            "title:desc" -> binding.btnDescend.isChecked = true
            "dateAdded:desc" -> binding.btnNewest.isChecked = true
        }

        // Default resets the controls to all formats, no language and title ascending, but builds
        // no filter; it calls the clear callback instead of the apply callback.
        binding.btnDefault.setOnSingleClickListener{
            binding.btnFormatAudio.isChecked = true
            binding.btnFormatFulltext.isChecked = true
            binding.btnFormatBraille.isChecked = true

            binding.btnLanguageEn.isChecked = false
            binding.btnLanguageFr.isChecked = false
            binding.btnLanguageEs.isChecked = false
            binding.btnLanguageNl.isChecked = false
            binding.btnLanguageDe.isChecked = false
            binding.btnLanguageIt.isChecked = false

            binding.btnAscend.isChecked = true
            binding.btnDescend.isChecked = false
            binding.btnNewest.isChecked = false
            binding.btnOldest.isChecked = false

            listenerClear?.invoke()
            dialog?.dismiss()
        }

        // The lists follow the fixed order of these checks, not the order the user tapped. For
        // example, with Fulltext and Braille checked, format becomes ["1", "3", "6", "7"].
        binding.btnApply.setOnSingleClickListener{
            val format = mutableListOf<String>()
            if (binding.btnFormatFulltext.isChecked) format.add("1")
            if (binding.btnFormatAudio.isChecked) format.add("2")
            // Each code is its own entry, as in the default filter, so reopening the sheet finds it.
            if (binding.btnFormatBraille.isChecked) format.addAll(listOf("3", "6", "7")) // Braille covers formats 3, 6 and 7

            val language = mutableListOf<String>()
            if (binding.btnLanguageEn.isChecked) language.add("en")
            if (binding.btnLanguageFr.isChecked) language.add("fr")
            if (binding.btnLanguageEs.isChecked) language.add("es")
            if (binding.btnLanguageNl.isChecked) language.add("nl")
            if (binding.btnLanguageDe.isChecked) language.add("de")
            if (binding.btnLanguageIt.isChecked) language.add("it")

            // If no sort button is checked, RadioGroup reports -1, which matches no id and falls
            // through to "title:asc".
            val sorting = when (binding.btnSorting.checkedRadioButtonId) {
                binding.btnAscend.id -> "title:asc"
                binding.btnDescend.id -> "title:desc"
                binding.btnNewest.id -> "dateAdded:desc"
                binding.btnOldest.id -> "dateAdded:asc"
                else -> "title:asc"
            }

            // Empty format or language lists are passed on as they are, since nothing here
            // requires at least one choice.
            val filterSearchModel = FilterSearchModel(format, language, sorting)
            listener?.invoke(filterSearchModel)
            dialog?.dismiss()
        }
        return binding.root
    }
}
