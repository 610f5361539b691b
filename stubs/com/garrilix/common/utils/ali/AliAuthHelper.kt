// Stand-in for the Alipay SDK's auth behind AliAuthHelper (Alipay answers only through its installed app): a signed request gets a one-time auth code.
package com.garrilix.common.utils.ali

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.UUID

object AliAuthHelper {
    /** Has Alipay authorise [authInfo], the server-signed request: [onSuccess] gets a one-time auth code; an empty request fails. */
    fun authenticate(activity: Activity, authInfo: String, onSuccess: (String?) -> Unit, onFailure: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (authInfo.isEmpty() || activity.isFinishing) onFailure() else onSuccess("ali-" + UUID.randomUUID())
        }
    }
}
