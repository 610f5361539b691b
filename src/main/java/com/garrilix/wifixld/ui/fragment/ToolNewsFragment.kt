/*
 * Shows the configured news URL in a JLWebView that fills the fragment's root layout. The web view
 * is built in initView and destroyed in onDestroyView. The fragment is also the web view's loading
 * listener, so after each finished load it posts a WebHomePageEvent telling listeners whether the
 * page is the news home URL. Back navigation reaches the web history in two ways: the view's own
 * key listener, and a FoundBackEvent received over EventBus, which is registered in initView and
 * unregistered in onDestroyView. Pause and resume are passed on to the web view so it follows the
 * fragment lifecycle.
 */
package com.garrilix.wifixld.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout

import com.garrilix.common.event.FoundBackEvent
import com.garrilix.common.event.WebHomePageEvent
import com.garrilix.common.webview.JLWebView
import com.garrilix.common.webview.WebJsInterface
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.wifixld.R
import com.garrilix.wifixld.databinding.FragmentToolNewsBinding
import com.garrilix.wifixld.viewmodel.ToolAboutViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ConfigHolder
import unnamed.StatusBarHelper
import unnamed.WebLoadingListener

class ToolNewsFragment : BaseDbFragment<ToolAboutViewModel, FragmentToolNewsBinding>(), WebLoadingListener {
    /**
     * Read once when the fragment is constructed; it is both the first page loaded and the
     * reference for the home-page check, which compares strings exactly.
     */
    private val newsUrl = ConfigHolder.config.zs_zixun_url
    /**
     * Null before initView and after onDestroyView; every use goes through a safe call, so events
     * arriving outside that window do nothing.
     */
    private var jlWebView: JLWebView? = null
    /**
     * Starts true and changes only when a load finishes; a URL differing only by a trailing slash
     * or query string counts as not home.
     */
    private var isHomeUrl = true

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    override fun onWebLoadingFinished(
        webView: WebView?,
        title: String?,
        url: String?
    ) {
        // Hidden or paused fragments skip the post, so only the page on screen reports its home
        // state.
        if (userVisibleHint && isResumed) {
            // Tell listeners whether the news home page is showing
            isHomeUrl = TextUtils.equals(url, newsUrl)
            EventBus.getDefault().post(WebHomePageEvent(isHomeUrl))
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {

    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {

    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {

    }

    override fun onProgressChanged(view: WebView?, progress: Int) {

    }

    private fun initWebView() {
        val rootLayout = mDatabind.rootLayout
        jlWebView = JLWebView(mActivity, mActivity)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        jlWebView?.layoutParams = params
        val jsInterface = WebJsInterface(activity)
        jlWebView?.addJavascriptInterface(jsInterface, "android")
        jlWebView?.loadUrl(newsUrl)
        jlWebView?.setWebLoadingListener(this)
        // Clearing first leaves the new web view as the only child when the view is built again.
        rootLayout.removeAllViews()
        rootLayout.addView(jlWebView)
        // Returning true consumes both the down and up back events while history exists, and only
        // the down event goes back one page; with empty history, false lets the host handle the
        // key.
        jlWebView?.let { jlWebView ->
            // Back key navigates inside the web page history first
            jlWebView.setOnKeyListener { view, keyCode, keyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK && jlWebView.canGoBack()) {
                    if (keyEvent.action == KeyEvent.ACTION_DOWN) jlWebView.goBack()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // initView can run again when the view is recreated, and EventBus throws if a subscriber
        // that is already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initWebView()
    }

    override fun layoutId(): Int = R.layout.fragment_tool_news

    /**
     * The web view is released with the view, and unregistering stops back events from reaching a
     * fragment that has no view.
     */
    override fun onDestroyView() {
        jlWebView?.destroy()
        jlWebView = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread, queued after the post; it goes back only when the page is not
     * hidden and has history, otherwise the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onNotifyFoundBackEvent(event: FoundBackEvent?) {
        event?.run {
            if (!this@ToolNewsFragment.isPageHidden()) jlWebView?.let {
                if (it.canGoBack()) it.goBack()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        jlWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        jlWebView?.onResume()

        // Status bar styling is reapplied on every resume because ToolUserFragment switches to
        // light text on its own resume.
        StatusBarHelper.setTranslucentStatus(activity)
        StatusBarHelper.setDarkStatusText(mActivity)
    }
}
