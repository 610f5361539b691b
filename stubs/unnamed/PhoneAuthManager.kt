// Stand-in for the carrier one-click phone-number auth SDK behind PhoneAuthManager (no carrier gateway here): a device with a ready SIM gets a one-time token.
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import java.util.UUID
import me.hgj.jetpackmvvm.base.Ktx

class PhoneAuthManager private constructor() {
    private val main = Handler(Looper.getMainLooper())

    private fun available() =
        (Ktx.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState == TelephonyManager.SIM_STATE_READY

    /** Prepares one-click auth; [onUnavailable] runs when this device cannot use it (no ready SIM). */
    fun initAuth(activity: FragmentActivity, onUnavailable: () -> Unit) {
        if (!available()) main.post(onUnavailable)
    }

    /** Hands back a one-time token for the SIM's number and the app's name; two empty strings when one-click auth is unavailable. */
    fun requestToken(callback: (String, String) -> Unit) {
        main.post {
            if (available()) callback("phone-" + UUID.randomUUID(), Ktx.app.applicationInfo.loadLabel(Ktx.app.packageManager).toString())
            else callback("", "")
        }
    }

    companion object {
        private val instance = PhoneAuthManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
