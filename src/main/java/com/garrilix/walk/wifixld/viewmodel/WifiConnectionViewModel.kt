package com.garrilix.walk.wifixld.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.CheckListBean
import com.garrilix.common.bean.WifiListBean
import com.garrilix.common.network.request

/** The free WiFi page's hotspots and network tools, from the backend. */
class WifiConnectionViewModel : ViewModel() {
    val wifiListLiveData = MutableLiveData<WifiListBean?>()
    val checkListLiveData = MutableLiveData<CheckListBean?>()

    /** Loads both lists; a list whose load fails stays as it was. */
    fun refresh() {
        request().wifiList { it?.let(wifiListLiveData::setValue) }
        request().checkList { it?.let(checkListLiveData::setValue) }
    }
}
