package com.garrilix.answer.mvvm.ui.activity

/** The quiz's rules page: the app's web page, given its "web_url". */
typealias WebActivity = com.garrilix.common.webview.WebViewActivity
