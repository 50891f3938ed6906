/*
 * Filters a sentence list by search text and publishes the matches through listFilter, each paired
 * with its original position.
 */
package com.talvalix.tab2read.ui.player.search

import androidx.lifecycle.MutableLiveData
import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.daisy.FullTextModel

class SearchWordingViewModel(private val listSequence: List<FullTextModel>) : BaseViewModel() {
    val listFilter = MutableLiveData<List<Pair<Int, FullTextModel>>>()

    fun onTextChange(text: CharSequence?) {
        // Null or empty text gives no results rather than all of them. Indexes are assigned before
        // filtering, and matching ignores case, so "cat" matches "Cat".
        if (text.isNullOrEmpty()) listFilter.value = arrayListOf()
        else listFilter.value = listSequence.mapIndexed { index, content -> index to content }.filter { content ->
            content.second.text.contains(text, true)
        }
    }
}
