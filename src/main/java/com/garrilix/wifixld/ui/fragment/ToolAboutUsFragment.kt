/*
 * Fills an about screen with version text and a fixed app name, and routes its links. initData
 * sets the view model's title and content, and initView binds the view model and a ProxyClick
 * handler, sets the title bar and appends the filing number to a string resource. ProxyClick opens
 * WebViewActivity pages for URLs read from PreferenceStore, starts LogOutFragment, or shows a
 * dialog leading to the system app-details settings.
 */
package com.garrilix.wifixld.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.helper.AppInfoHelper
import com.garrilix.common.utils.AppUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.wifixld.R
import com.garrilix.wifixld.databinding.ToolAboutUsFragmentBinding
import com.garrilix.wifixld.ui.dialog.WithdrawPrivacyDialog
import com.garrilix.wifixld.viewmodel.ToolAboutUsViewModel
import com.lxj.xpopup.XPopup
import unnamed.PreferenceStore

class ToolAboutUsFragment: BaseDbFragment<ToolAboutUsViewModel, ToolAboutUsFragmentBinding>() {


    override fun initData() {

        activity?.let {
            // For a version name of 1.2.0 the title becomes "v1.2.0". Both values are set only
            // when the fragment has an activity.
            mViewModel.title.value = "v"+AppUtils.getVersionName(it)
            mViewModel.content.value = "WiFi小精灵"
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.proxyClick = ProxyClick()
        mDatabind.titleBar.titleBar.setTitle("关于我们")
        mDatabind.titleBar.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }

        })

        mDatabind.filingText.text = getString(R.string.bei_an_str) + AppInfoHelper.getFilingNumber()
    }


    inner class ProxyClick{

        /**
         * 打开sdk列表
         */
        fun openSdkList(){
            // The same text is used both as the preference key and as the page title.
            WebViewActivity.start(mActivity, PreferenceStore.getUrl("第三方SDK列表"),"第三方SDK列表", true)
        }

        /**
         * 打开应用权限说明
         */
        fun openPermissionInfo(){
            WebViewActivity.start(mActivity, PreferenceStore.getUrl("应用权限说明"),"应用权限说明",  true)
        }


        /**
         * 注销账号
         */
        fun openLogOut(){
            start(LogOutFragment())
        }

        fun toBackUserAgreement(){
            // Returns at once when ClickUtils does not report a single click, so quick repeated
            // taps are ignored here.
            if (!ClickUtils.isSingleClick()) {
                return
            }
            // The dialog's callback argument is ignored. Any call to it opens the system details
            // screen for this app's own package.
            val popupView = XPopup.Builder(activity)
                .asCustom(WithdrawPrivacyDialog(mActivity) { _ ->
                    this@ToolAboutUsFragment.mActivity.startActivity(Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The data URI has the form "package:<name>", for example
                        // "package:com.garrilix.wifixld".
                        data = Uri.parse("package:" + mActivity.packageName)
                    })
                })
            popupView.show()
        }

    }
}
