// Stand-in for JetpackMvvm's context extensions (JetpackMvvm is not on Maven Central).
package me.hgj.jetpackmvvm.ext.util

import android.content.Context
import android.net.ConnectivityManager

fun Context.getConnectivityManager(): ConnectivityManager? =
    getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
