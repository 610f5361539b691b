package com.garrilix.wifixld.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.request
import java.util.Objects
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultCallback

class LogOutViewModel:BaseViewModel() {
    val agreed = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    var clearResult = MutableLiveData<Objects>()
    fun requestClearUser() {
        // Observers of clearResult receive the callback value as is; agreed and success are never
        // set in this class.
        request().clearUser(ResultCallback {
            clearResult.value = it
        })
    }
}
