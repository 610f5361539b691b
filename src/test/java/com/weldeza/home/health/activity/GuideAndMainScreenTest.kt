/*
 * Robolectric tests that start the guide activity with the package's launch intent, drive its
 * picture pager, and then exercise the main activity's pager, bottom bar, shared tabSelect value
 * and music playback. For each test, setUp points Api.baseUrl and SpeedConfig.hostOverride at a
 * freshly started local server. tearDown stops that server, restores both values and clears
 * MusicManager's static service field, so no service carries over into the next test. The second
 * test reaches the main screen by pressing back on the guide and then building the main activity
 * from the intent the guide queued. Posted and delayed work only runs when a test advances the
 * main looper with idle.
 */
package com.weldeza.home.health.activity

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment
import com.garrilix.common.app.appViewModel
import com.garrilix.common.network.Api
import com.garrilix.mvvm.music.MusicManager
import com.garrilix.wifixld.ui.fragment.ToolMainWaterFragment
import com.garrilix.wifixld.ui.fragment.ToolUserFragment
import com.tools.speedlib.SpeedConfig
import com.weldeza.home.R
import com.weldeza.home.health.fragment.ToolGuideFragment
import com.weldeza.home.health.fragment.ToolMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import standin.BackendServer
import java.time.Duration

/** The guide and the main screen, opened from the manifest's launcher as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class GuideAndMainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    /**
     * Read when JUnit builds the test instance, before setUp overrides it, so tearDown can put
     * back whatever value was there.
     */
    private val speedHost = SpeedConfig.hostOverride

    @Before
    fun setUp() {
        Api.baseUrl = server.start()
        SpeedConfig.hostOverride = Api.baseUrl!!.removePrefix("http://").trimEnd('/')
    }

    @After
    fun tearDown() {
        server.stop()
        Api.baseUrl = null
        SpeedConfig.hostOverride = speedHost
        // MusicManager keeps its service in a static field, so it would otherwise outlive the
        // activities of this test.
        ReflectionHelpers.setStaticField(MusicManager::class.java, "service", null)
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that
     * window; swipes pass 1000 so the pager can settle.
     */
    private fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun launch(): ToolGuideActivity {
        // Building the guide with the launch intent gives it the same action and categories that a
        // launcher start carries.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        return Robolectric.buildActivity(ToolGuideActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Sends a down event followed by an up event, the pair a real back press produces; the
     * activity acts on the up only after it has seen the down.
     */
    private fun back(activity: Activity) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
        .forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

    /** The guide opened the main screen and is closing. */
    private fun assertLeftForMain(guide: Activity) {
        // peekNextStartedActivity leaves the intent queued, so a later nextStartedActivity call
        // can still take it.
        assertEquals(ToolHuaWeiMainActivity::class.java.name, shadowOf(app).peekNextStartedActivity().component!!.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun guideSwipesThroughThreePicturesAndEnterOrBackOpenTheMainScreen() {
        val guide = launch()
        val pager = guide.mDatabind.vpGuide
        // Visits pages 0, 1 and 2, swiping before each page after the first. For each page it
        // records the current item, the resource its picture came from and the page root's second
        // child, the enter button.
        val pages = (0..2).map { i ->
            if (i > 0) {
                pager.beginFakeDrag()
                // Dragging left by 60% of the width moves more than half a page, so the release
                // settles on the next page instead of springing back.
                pager.fakeDragBy(-pager.width * 0.6f)
                pager.endFakeDrag()
                idle(1000)
            }
            // FragmentStateAdapter tags each page fragment with "f" plus its item id, which by
            // default equals its position.
            val page = guide.supportFragmentManager.findFragmentByTag("f${pager.currentItem}") as ToolGuideFragment
            val enter = (page.mDatabind.root as ViewGroup).getChildAt(1)
            Triple(pager.currentItem, shadowOf(page.mDatabind.ivToolGuide.drawable).createdFromResId, enter)
        }
        assertEquals(listOf(0 to R.drawable.pic_tool_guide_1, 1 to R.drawable.pic_tool_guide_2, 2 to R.drawable.pic_tool_guide_3),
            pages.map { it.first to it.second })
        // Only the last page shows the enter button.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), pages.map { it.third.visibility })
        pages.last().third.performClick()
        assertLeftForMain(guide)

        // Back on a freshly launched guide must lead to the main screen in the same way the enter
        // button does.
        val again = launch()
        back(again)
        assertLeftForMain(again)
    }

    @Test
    fun bottomBarAndTabSelectSwitchTheFourPagesAndOnlyTheThirdKeepsTheMusic() {
        back(launch())
        // Takes and removes the intent that the guide's back press queued, so the main activity
        // starts as the app itself would start it.
        val controller = Robolectric.buildActivity(ToolHuaWeiMainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val main = controller.get()
        idle()
        val pager = main.mDatabind.viewPager
        val bar = main.mDatabind.bottomNavigation
        val ids = listOf(R.id.navigation_main, R.id.navigation_second, R.id.navigation_third, R.id.navigation_four)
        val kinds = listOf(ToolMainFragment::class.java, ToolMainWaterFragment::class.java, AnswerHomeFragment::class.java, ToolUserFragment::class.java)
        // the fragment whose view the pager shows (the water page's own pager also adds its pages to the activity)
        fun shown(): Triple<Int, Class<*>, Int> {
            // ViewPager2's only child is its RecyclerView, and the holder at the current position
            // wraps the shown page. The page is the fragment whose view hangs directly in that
            // holder, and single fails if none or several match.
            val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            return Triple(pager.currentItem, main.supportFragmentManager.fragments.single { it.view?.parent === holder }.javaClass, bar.selectedItemId)
        }
        assertEquals(Triple(0, kinds[0], ids[0]), shown())
        // Swiping is off on the main pager, so only the bar and tabSelect change its page.
        assertFalse("a swipe turns the page's own pager, not the main one", pager.isUserInputEnabled)
        // Clicks items 1, 2 and 3 and then returns to 0, so going back to the first page is
        // checked too.
        for (i in listOf(1, 2, 3, 0)) {
            bar.findViewById<View>(ids[i]).performClick()
            // Checked straight after the click and before idling: the bar changes the page without
            // a smooth scroll.
            assertEquals(ViewPager2.SCROLL_STATE_IDLE, pager.scrollState) // no animation
            idle()
            assertEquals(Triple(i, kinds[i], ids[i]), shown())
        }

        // tabSelect also selects pages. Index 3 is the last page, and the value 4 that follows
        // leaves the pager on 3.
        appViewModel.tabSelect.setValue(3)
        idle()
        assertEquals(Triple(3, kinds[3], ids[3]), shown())
        appViewModel.tabSelect.setValue(4)
        idle()
        assertEquals(3, pager.currentItem)

        // Gives any data source a duration of 60 s and no preparation delay, so the shadow player
        // can start.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Playing and then opening the second tab must pause the music; playing again and then
        // opening the third tab must leave it running.
        MusicManager.play()
        bar.findViewById<View>(R.id.navigation_second).performClick()
        assertFalse(MusicManager.service!!.isPlaying)
        MusicManager.play()
        bar.findViewById<View>(R.id.navigation_third).performClick()
        assertTrue(MusicManager.service!!.isPlaying)
        // Takes the main activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }
}
