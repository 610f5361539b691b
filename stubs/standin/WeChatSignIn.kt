// Stand-in for WeChat sign-in (the WeChat SDK answers only through the installed WeChat app): hands back a one-time code.
package standin

import android.os.Handler
import android.os.Looper
import com.garrilix.common.bean.walk.BindWXEvent
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/** Asks the user to sign in with WeChat; the answer comes back as a [BindWXEvent] for [position], as from WeChat. */
object WeChatSignIn {
    fun authorize(position: String) {
        val code = "wx-" + UUID.randomUUID()
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(BindWXEvent(code, position)) }
    }
}
