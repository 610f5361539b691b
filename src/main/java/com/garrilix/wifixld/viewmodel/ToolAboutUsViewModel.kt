/*
 * Holds the about page's title and content, and sets notVivo once, at construction, to the inverse
 * of the IS_VIVO preference that ToolUserViewModel stores.
 */
package com.garrilix.wifixld.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.PreferenceStore

class ToolAboutUsViewModel : BaseViewModel() {
    val title = MutableLiveData<String>()
    val content = MutableLiveData<String>()
    val notVivo = MutableLiveData<Boolean>()
    init {
        notVivo.value = !PreferenceStore.getBoolean("IS_VIVO")
    }
}
