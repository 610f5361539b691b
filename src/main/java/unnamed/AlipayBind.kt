package unnamed

import android.app.Activity
import com.garrilix.common.network.request
import com.garrilix.common.utils.ali.AliAuthHelper

interface AlipayBindListener {
    fun onBindAlipayFailed(msg: String?)
    fun onBindAlipaySuccess()
}

/** Binds the user's Alipay account for withdrawals: the server signs an auth request, Alipay authorises it, the server binds with the code. */
class AlipayBindPresenter(private val activity: Activity?, private val listener: AlipayBindListener) {
    fun bindAlipay() {
        request().alipayAuth { auth ->
            val host = activity ?: return@alipayAuth
            if (auth == null) return@alipayAuth listener.onBindAlipayFailed("支付宝授权失败")
            AliAuthHelper.authenticate(host, auth.auth_str ?: "", { code ->
                request().bindAlipay(code ?: "") { if (it == true) listener.onBindAlipaySuccess() else listener.onBindAlipayFailed("绑定支付宝失败") }
            }, { listener.onBindAlipayFailed("支付宝授权失败") })
        }
    }
}
