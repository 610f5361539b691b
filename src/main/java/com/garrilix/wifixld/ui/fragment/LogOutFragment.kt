/*
 * Shows an account-cancellation page in a WebView and runs the cancellation through two dialogs.
 * initData loads a URL read from PreferenceStore and registers this fragment as the WebView's
 * loading listener, which sets the view model's success flag once loading finishes. The bound
 * clear action opens a tips dialog whose callback calls requestClearUser. The resulting
 * clearResult emission then opens a success dialog whose callback clears the stored user and exits
 * the app.
 */
package com.garrilix.wifixld.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.app.AppManager
import com.garrilix.ddsd.ui.dialog.LogOutSuccessDialog
import com.garrilix.ddsd.ui.dialog.LogOutTipsDialog
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.wifixld.databinding.FragmentLogOutBinding
import com.garrilix.wifixld.viewmodel.LogOutViewModel

import unnamed.PreferenceStore
import unnamed.StatusBarUtils
import unnamed.UserManager
import unnamed.WebLoadingListener

/**
 * 注销账号
 */

class LogOutFragment : BaseDbFragment<LogOutViewModel, FragmentLogOutBinding>(), WebLoadingListener {


    override fun createObserver() {
        super.createObserver()
        // Observing with viewLifecycleOwner ties the observer to the fragment's view. No dialog is
        // shown if the fragment has no activity at that moment.
        mViewModel.clearResult.observe(viewLifecycleOwner){
            activity?.let {
                LogOutSuccessDialog(it){
                    UserManager.getInstance().clearUser()
                    AppManager.getInstance().exitApp()
                }.show()
            }
        }
    }

    override fun initData() {
        super.initData()
        mDatabind.webView.loadUrl(PreferenceStore.getString("注销", ""))
        mDatabind.webView.setWebLoadingListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.proxyClick = ProxyClick()
        //更改状态栏颜色
        activity?.let {
            it.window.statusBarColor = Color.parseColor("#FFFFFF")
            StatusBarUtils.transparentStatusBar(it)
        }
        mDatabind.titleBar.titleBar.setTitle("注销提醒")
        mDatabind.titleBar.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }

        })
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    override fun onWebLoadingFinished(view: WebView?, title: String?, url: String?) {
        // Only this listener callback acts; the start, progress, title and error callbacks below
        // are empty.
        mViewModel.success.value = true
    }

    override fun onProgressChanged(view: WebView?, progress: Int) {

    }

    override fun onReceivedTitle(view: WebView?, title: String?) {

    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {

    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {

    }


    inner class ProxyClick{

        fun toggleAgreement(){
            // Comparing with != true treats null as not agreed, so null or false becomes true and
            // true becomes false.
            mViewModel.agreed.value = mViewModel.agreed.value != true
        }

        fun toClearUser(){
            activity?.let {
                LogOutTipsDialog(it){
                    // The result of this request comes back through clearResult, which is observed
                    // in createObserver.
                    mViewModel.requestClearUser()
                }.show()
            }
        }

    }
}
