/*
 * Declares the callbacks a web view's owner receives while a page loads: the start, progress, the
 * title, the finish, and two kinds of error. An HTTP error response is reported apart from a
 * failure to load. Every parameter is nullable, so an implementation must check each one before
 * using it.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** What a JLWebView reports while it loads a page. */
interface WebLoadingListener {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onWebLoadingFinished(view: WebView?, title: String?, url: String?)

    fun onProgressChanged(view: WebView?, progress: Int)

    fun onReceivedTitle(view: WebView?, title: String?)

    fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?)

    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
}
