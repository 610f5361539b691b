package com.garrilix.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Shows one web page, given by the "Url" extra, titled by the "Title" extra. */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("Title")
        setContentView(JLWebView(this, this).apply { loadUrl(intent.getStringExtra("Url") ?: "") })
    }

    companion object {
        fun start(context: Context, url: String?, title: String?, isShowClose: Boolean) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java).putExtra("Url", url).putExtra("Title", title).putExtra("isShowClose", isShowClose)
            )
        }
    }
}
