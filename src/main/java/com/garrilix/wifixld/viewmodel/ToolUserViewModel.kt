/*
 * Supplies the user page with observable profile, about-list, tab and update data, filled by two
 * asynchronous requests whose callbacks write the LiveData fields. Construction sets a default
 * guest name and an ID label. requestToolSetting then moves several about entries into
 * PreferenceStore URLs instead of the list, and stores the IS_VIVO flag that ToolAboutUsViewModel
 * reads only once, when it is constructed.
 */
package com.garrilix.wifixld.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.common.network.request
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.PreferenceStore
import unnamed.ResultCallback
import unnamed.UserManager

class ToolUserViewModel : BaseViewModel() {
    var aboutList = MutableLiveData<List<ToolWalkUserModel.Result.About>>()
    var tapList = MutableLiveData<List<ToolWalkUserModel.Result.Tap>>()
    var updateInfo = MutableLiveData<UpdateInfoBean>()
    val userName = MutableLiveData<String>()
    val userId = MutableLiveData<String>()
    val userImg = MutableLiveData<String>()

    init {
        userName.value ="游客"
        // The ID is read once here, so a later user change is not shown unless this view model is
        // created again.
        userId.value = "ID:"+ UserManager.getUser().id
    }

    fun requestNewVersion(version: String) {
        // The callback value goes straight into updateInfo with no check.
        request().newVersion(version, ResultCallback { updateInfo.value = it })
    }

    fun requestToolSetting() {
        request().toolSetting(ResultCallback {
            // A null result leaves every field unchanged.
            it?.let { result ->
                val about = arrayListOf<ToolWalkUserModel.Result.About>()
                for (item in result.aboutList) {
                    // Matching is on the exact display text. Three entries save their url under a
                    // preference key, one is dropped, and all others stay; for example, five
                    // entries with all four texts matched leave one item.
                    when (item.text) {
                        "第三方sdk列表" -> {
                            PreferenceStore.putString("第三方SDK列表", item.url)
                        }
                        "应用权限说明" -> {
                            PreferenceStore.putString("应用权限说明", item.url)
                        }
                        "撤回隐私协议授权" -> {
                            // 该项不加入列表
                        }
                        "注销账户" -> {
                            PreferenceStore.putString("注销", item.url)
                        }
                        else -> {
                            about.add(item)
                        }
                    }

                }
                // about is a fresh list, so each call replaces the previous list rather than
                // adding to it.
                aboutList.value = about
                userImg.value = result.userImg
                PreferenceStore.putBoolean("IS_VIVO", result.isVivo)
                tapList.value = result.tapList
            }
        })
    }
}
