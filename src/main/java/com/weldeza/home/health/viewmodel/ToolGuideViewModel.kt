package com.weldeza.home.health.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** A guide page: [typeFlag] is true on the last page, which shows the enter button. */
class ToolGuideViewModel : BaseViewModel() {
    private val typeFlag = MutableLiveData(false)

    fun typeFlag() = typeFlag
}
