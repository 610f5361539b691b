package com.garrilix.common.webview

import androidx.fragment.app.FragmentActivity

/** The object web pages reach as window.android. */
class WebJsInterface(activity: FragmentActivity?)
