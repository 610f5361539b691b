/*
 * Provides the shared setup for Robolectric page tests. Before each test it starts a
 * BackendServer, points Api at that server's base URL, sets the app context, stores user id 10001,
 * resets the click debounce and clears MusicManager's service. open() launches a host activity
 * from the intent that startFragment sent, then records the host, and stopApp destroys every
 * recorded host before it stops the server. The helpers run the main looper forward, poll for a
 * condition, wait for a callback result, tap past the debounce, and find popups attached to an
 * activity's decor view.
 */
package com.garrilix.answer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.common.app.AppConstants
import com.garrilix.common.network.Api
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.music.MusicManager
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.awaitUntil
import com.lxj.xpopup.core.BasePopupView
import java.time.Duration
import me.hgj.jetpackmvvm.base.Ktx
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import standin.BackendServer
import unnamed.ResultCallback
import unnamed.UserManager

/** The quiz pages against the stand-in server, with the signed-in user the app starts with. */
abstract class AnswerPageTest {
    protected val server = BackendServer()
    protected val quiz = server.quiz
    protected lateinit var base: String
    /**
     * Built once per test instance, on first use. This activity only sends the launch intents that
     * open() then replays.
     */
    protected val starter: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * Hosts opened during the test, so that stopApp can destroy each one.
     */
    private val hosts = mutableListOf<ActivityController<*>>()

    @Before
    fun startApp() {
        base = server.start()
        Api.baseUrl = base
        Robolectric.setupContentProvider(Ktx::class.java)
        AppConstants.appContext = RuntimeEnvironment.getApplication()
        UserManager.getInstance().setUser("10001")
        ClickUtils.resetClickTime()
        // Every media file played reports a duration of 3,600,000 ms, which is one hour, and a
        // preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        // Clears the static music service so a service from an earlier test is not reused.
        ReflectionHelpers.setStaticField(MusicManager::class.java, "service", null)
    }

    /** Destroys the pages, so their EventBus registrations end with the test. */
    @After
    fun stopApp() {
        // Runs each host through pause, stop and destroy in that order, the order a real lifecycle
        // follows.
        hosts.forEach { it.pause().stop().destroy() }
        server.stop()
        Api.baseUrl = null
    }

    /**
     * Advances the main looper's clock by the given time and runs the tasks that fall due in that
     * window.
     */
    protected fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    protected fun until(done: () -> Boolean) = awaitUntil(50, done = done)

    /** A backend call made as another screen would, waited for. */
    protected fun <T> call(request: (ResultCallback<T?>) -> Unit): T? {
        var done = false
        var result: T? = null
        // The callback stores the result before it sets done, so when the wait ends the result is
        // already there.
        request(ResultCallback { result = it; done = true })
        until { done }
        return result
    }

    /** Opens the page in a BaseReplaceFragmentActivity, as the program's startFragment does. */
    @Suppress("UNCHECKED_CAST")
    protected fun <F : Fragment> open(fragment: F): Pair<BaseReplaceFragmentActivity, F> {
        BaseReplaceFragmentActivity.startFragment(fragment, starter)
        // The intent that startFragment sent from starter carries the fragment, so the host is
        // built from it rather than from an empty intent.
        val controller = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(starter).nextStartedActivity).setup()
        hosts += controller
        idle()
        // single() fails unless the host holds exactly one fragment.
        return controller.get() to controller.get().supportFragmentManager.fragments.single() as F
    }

    /** A user's tap, at least the debounce interval after the last. */
    protected fun tap(view: View) {
        // Runs 600 ms of looper time before the click, then idles again so the click's follow-up
        // work runs.
        idle(600)
        assertTrue(view.performClick())
        idle()
    }

    protected fun tap(popup: BasePopupView, id: Int) = tap(popup.findViewById(id))

    /**
     * Searches only the decor view's direct children. lastOrNull picks the most recently added
     * popup of type P, or null if none is attached.
     */
    protected inline fun <reified P : BasePopupView> popup(activity: Activity): P? =
        (activity.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) }.filterIsInstance<P>().lastOrNull() }

    /**
     * Finds a view by its tag anywhere under the decor view; the tests use the tags "ad_close" and
     * "captcha".
     */
    protected fun Activity.overlay(tag: String): View? = window.decorView.findViewWithTag(tag)
}
