/*
 * Holds a drink detail view's texts and enabled flag as LiveData; only count gets a start value,
 * "0", so the others stay null until set.
 */
package com.garrilix.wifixld.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolWaterDetailViewModel : BaseViewModel() {
    val amount = MutableLiveData<String>()
    val unit = MutableLiveData<String>()
    val goalSuffix = MutableLiveData<String>()
    val cupAmount = MutableLiveData<String>()
    val drinkName = MutableLiveData<String>()
    val count = MutableLiveData<String>()
    val enabled = MutableLiveData<Boolean>()

    init {
        count.value = "0"
    }
}
