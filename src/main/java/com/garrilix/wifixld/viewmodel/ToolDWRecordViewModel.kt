/*
 * Holds one observable record string, which starts as "0" until something sets it.
 */
package com.garrilix.wifixld.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolDWRecordViewModel : BaseViewModel() {
    var dwRecord = MutableLiveData<String>("0")

}
