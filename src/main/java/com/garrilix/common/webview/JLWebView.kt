/*
 * A WebView that turns on JavaScript and DOM storage when it is built and keeps link navigation
 * inside itself. setWebLoadingListener replaces both the view client and the chrome client. The
 * new clients forward page start, finish, errors, progress and title to one listener, so a later
 * call replaces the earlier listener.
 */
package com.garrilix.common.webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.WebLoadingListener

/** A WebView with JavaScript on that reports its page loading to a WebLoadingListener. */
class JLWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    /**
     * The activity becomes the view's context; the context argument is ignored and no attributes
     * are passed.
     */
    constructor(context: Context, activity: Activity) : this(activity, null)

    init {
        @Suppress("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // links open in this view, not in the browser
        webViewClient = WebViewClient()
    }

    fun setWebLoadingListener(listener: WebLoadingListener) {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = listener.onPageStarted(view, url, favicon)

            // Passes the view's current title, which is null when the view is null.
            override fun onPageFinished(view: WebView?, url: String?) = listener.onWebLoadingFinished(view, view?.title, url)

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) =
                listener.onReceivedHttpError(view, request, errorResponse)

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) =
                listener.onReceivedError(view, request, error)
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) = listener.onProgressChanged(view, newProgress)

            override fun onReceivedTitle(view: WebView?, title: String?) = listener.onReceivedTitle(view, title)
        }
    }
}
