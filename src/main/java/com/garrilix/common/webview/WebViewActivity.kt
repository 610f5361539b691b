/*
 * onCreate titles the bar from the intent and loads the intent's URL into the layout's JLWebView.
 * start packs the url and title under the same keys that onCreate reads.
 */
package com.garrilix.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.wifixld.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/** Shows one web page, given by the "Url" (or "web_url") extra, under a title bar with the "Title" extra; back closes it. */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TitleBar>(R.id.webTitleBar).apply {
            setTitle(intent.getStringExtra("Title") ?: "")
            setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar) = finish()
            })
        }
        // Url takes priority over web_url; with neither extra, an empty string goes to loadUrl.
        findViewById<JLWebView>(R.id.webView).loadUrl(intent.getStringExtra("Url") ?: intent.getStringExtra("web_url") ?: "")
    }

    companion object {
        /**
         * The intent has no FLAG_ACTIVITY_NEW_TASK, so pass an activity context; a non-activity
         * context would need that flag.
         */
        fun start(context: Context, url: String?, title: String?, isShowClose: Boolean) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).putExtra("Url", url).putExtra("Title", title).putExtra("isShowClose", isShowClose)
            )
        }
    }
}
