/*
 * Tests the drink water tools under Robolectric. These cover the two-page water host with its tab
 * strip, logging drinks against a daily goal, the amount and drink pickers, the week of records,
 * and daily reminders written to the calendar. Each test starts BaseReplaceFragmentActivity from a
 * plain activity, then builds the activity from the intent that was started. State lives in
 * PreferenceStore keys and in the database behind DatabaseManager; the tests read and write both
 * directly to stage cases and check results. Work that finishes later is awaited by running the
 * main looper in short fake-time steps until a condition holds.
 */
package com.garrilix.wifixld

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.bean.walk.ToolDwNotifyBean
import com.garrilix.common.bean.walk.ToolDwRecordBean
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.walk.awaitUntil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.wifixld.ui.dialog.SelectNotifyTimeDialog
import com.garrilix.wifixld.ui.dialog.SelectWaterDialog
import com.garrilix.wifixld.ui.fragment.ToolChangeDrinkFragment
import com.garrilix.wifixld.ui.fragment.ToolDWNotifyFragment
import com.garrilix.wifixld.ui.fragment.ToolDWRecordFragment
import com.garrilix.wifixld.ui.fragment.ToolMainWaterFragment
import com.garrilix.wifixld.ui.fragment.ToolWaterDetailFragment
import com.lxj.xpopup.core.BasePopupView
import java.time.Duration
import java.util.Calendar
import me.hgj.jetpackmvvm.base.Ktx
import me.simple.picker.widget.TextPickerView
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import unnamed.DrinkRecord
import unnamed.DwNotifyDataUtils
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class WaterTrackerTest {
    @Before
    fun startApp() {
        // the system creates the app's content providers; Robolectric leaves that to the test
        Robolectric.setupContentProvider(Ktx::class.java)
    }

    /**
     * Advances the main looper's fake clock by 100 ms and runs what falls due. Most UI steps below
     * are followed by it so posted work and layouts complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the main looper until the condition holds (background work posts back to it). */
    private fun waitFor(condition: () -> Boolean) = awaitUntil(100, 5_000, done = condition)

    /** Starts the fragment the way the program does, from an activity, and opens the activity it started. */
    private fun host(fragment: Fragment): ActivityController<BaseReplaceFragmentActivity> {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(fragment, from)
        return follow(from)
    }

    private fun follow(from: Activity): ActivityController<BaseReplaceFragmentActivity> =
        Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup()

    /**
     * Returns the fragment in the activity's content container, cast unchecked to T. With T as Any
     * the cast cannot fail, and the caller tests the type itself.
     */
    private inline fun <reified T> hosted(controller: ActivityController<BaseReplaceFragmentActivity>) =
        controller.get().supportFragmentManager.findFragmentById(android.R.id.content) as T

    private fun waterPages(): Triple<ActivityController<BaseReplaceFragmentActivity>, ToolWaterDetailFragment, ToolDWRecordFragment> {
        val controller = host(ToolMainWaterFragment())
        idle()
        val fm = controller.get().supportFragmentManager
        // ViewPager2's FragmentStateAdapter tags its fragments f plus the item id, so f0 and f1
        // are the detail page and the record page. The idle() above lets both be created first.
        return Triple(controller, fm.findFragmentByTag("f0") as ToolWaterDetailFragment, fm.findFragmentByTag("f1") as ToolDWRecordFragment)
    }

    /**
     * Returns the one popup of type T among the decor view's direct children, or null when there
     * is none or more than one.
     */
    private inline fun <reified T : BasePopupView> popup(activity: Activity) =
        (activity.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) } }.filterIsInstance<T>().singleOrNull()

    /** Taps the picker's row, after checking it shows the text. */
    private fun pick(picker: TextPickerView, position: Int, text: String) {
        // Scrolling and idling lay the row out first. The row's text is checked before the click,
        // so a wrong position fails here rather than later.
        picker.scrollToPosition(position)
        idle()
        val row = picker.findViewHolderForAdapterPosition(position)!!.itemView as TextView
        assertEquals(text, row.text)
        row.performClick()
    }

    /**
     * Works like pick for any list: scroll, let the row lay out, then return the bound row view.
     */
    private fun row(list: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Gives epoch millis for a clock time on the day daysAgo days before today. at(0, 0, 0) is
     * today's midnight, and at(1, 23, 59, 59, 999) is the last millisecond of yesterday.
     */
    private fun at(daysAgo: Int, hour: Int, minute: Int, second: Int = 0, ms: Int = 0) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, second); set(Calendar.MILLISECOND, ms)
    }.timeInMillis

    @Test
    fun waterHostHasTwoPagesUnderTabsThatFollowThePager() {
        val controller = host(ToolMainWaterFragment())
        idle()
        val root = hosted<ToolMainWaterFragment>(controller).mDatabind.root
        val tabs = root.findViewById<MagicIndicator>(R.id.magicIndicator)
        val pager = root.findViewById<ViewPager2>(R.id.vpWater)
        // The tab labels are read from the indicator's direct children.
        assertEquals(listOf("打卡", "记录"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text })
        assertEquals(2, pager.adapter!!.itemCount)
        // Selection runs both ways: a tab click moves the pager, and moving the pager selects the
        // matching tab.
        tabs.getChildAt(1).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertTrue(tabs.getChildAt(1).isSelected)
        pager.currentItem = 0
        idle()
        assertTrue(tabs.getChildAt(0).isSelected && !tabs.getChildAt(1).isSelected)

        // the image beside the tabs opens the reminders page
        (root as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.single { it is ImageView }.performClick()
        // The click starts another BaseReplaceFragmentActivity, which hosts the reminders
        // fragment.
        assertTrue(hosted<Any>(follow(controller.get())) is ToolDWNotifyFragment)

        // a new view of the page (as back from the back stack) has the same two tabs and pages
        val page = hosted<ToolMainWaterFragment>(controller)
        // Detaching and attaching destroys and rebuilds the fragment's view, as returning from the
        // back stack does. The rebuilt view must still carry two tabs and two pages.
        controller.get().supportFragmentManager.beginTransaction().detach(page).commitNow()
        controller.get().supportFragmentManager.beginTransaction().attach(page).commitNow()
        idle()
        assertEquals(2, page.mDatabind.root.findViewById<MagicIndicator>(R.id.magicIndicator).childCount)
        assertEquals(2, page.mDatabind.root.findViewById<ViewPager2>(R.id.vpWater).adapter!!.itemCount)
    }

    @Test
    fun loggingADrinkAddsToTodayStoresItAndMovesTheRing() {
        val (_, detail, _) = waterPages()
        val binding = detail.mDatabind
        // With nothing chosen yet, a tap logs 50 ml against a goal of 1500.
        binding.shapeFrameTop.performClick()
        idle()
        assertEquals("50", binding.textViewFirst.text)
        assertEquals(3f, binding.circularProgress.progress) // 50*100/1500
        // Staging the chosen drink and amount in the preferences is enough for the next tap to log
        // 200 ml of 茶.
        PreferenceStore.putString("SELECT_DRINK_DRINKS_NAME", "茶")
        PreferenceStore.putString("SELECT_DRINK_WATER", "200")
        binding.shapeFrameTop.performClick()
        idle()
        assertEquals("250", binding.textViewFirst.text)
        assertEquals("250", PreferenceStore.getString("TODAY_DRINK_WATER"))
        // 250*100/1500 is 16.67 and the ring shows 16, so the percentage is cut, not rounded.
        assertEquals(16f, binding.circularProgress.progress)
        val dao = DatabaseManager.getDatabase().getDWRecordDao()
        // The records may land after the tap, so the test waits until today's range holds both,
        // then checks type and amount in time order.
        waitFor { dao.getDWRecordByTimeRange(at(0, 0, 0), at(0, 23, 59, 59, 999)).size == 2 }
        assertEquals(listOf("水" to "50", "茶" to "200"), dao.getDWRecordByTimeRange(at(0, 0, 0), at(0, 23, 59, 59, 999)).map { it.type to it.dwCount })

        // the first drink on a new day starts the total again
        PreferenceStore.putString("DRINK_WATER_TIME_MILLIS", at(1, 22, 0).toString())
        // The stored last-drink time is yesterday evening. So this tap starts the total over at
        // its own 200 ml and moves the stored time to today.
        binding.shapeFrameTop.performClick()
        idle()
        assertEquals("200", binding.textViewFirst.text)
        assertTrue(PreferenceStore.getString("DRINK_WATER_TIME_MILLIS").toLong() > at(0, 0, 0))
    }

    @Test
    fun theGoalIsTheSliderCutToAWholeHundred() {
        val (_, detail, _) = waterPages()
        val binding = detail.mDatabind
        PreferenceStore.putString("TODAY_DRINK_WATER", "300")
        // 2099 is cut down to 2000, and the 300 ml already drunk gives 300*100/2000 = 15.
        binding.bubbleSeekbar.progress = 2099
        idle()
        assertEquals("2000", PreferenceStore.getString("USER_DRINK_WATER"))
        assertEquals("2000ml", binding.textViewSecond.text)
        assertEquals(15f, binding.circularProgress.progress)
        // A goal of 1500 gives 300*100/1500 = 20.
        binding.bubbleSeekbar.progress = 1500
        idle()
        assertEquals(20f, binding.circularProgress.progress)
        // 99 cuts down to a goal of 0, and the ring then reads 0.
        binding.bubbleSeekbar.progress = 99
        idle()
        assertEquals("0", PreferenceStore.getString("USER_DRINK_WATER"))
        assertEquals(0f, binding.circularProgress.progress)
    }

    @Test
    fun theAmountDialogListsFiftyToTwoHundredAndConfirmStoresThePick() {
        val (controller, detail, _) = waterPages()
        val activity = controller.get()
        detail.mDatabind.shapeFrameBottom.performClick()
        idle()
        var dialog = popup<SelectWaterDialog>(activity)!!
        val picker = dialog.findViewById<TextPickerView>(R.id.textPickerView)
        // The picker holds 16 amounts, from 50 to 200 in steps of 10, so position p reads 50 +
        // 10p: position 15 is 200 and position 7 is 120.
        assertEquals(16, picker.adapter!!.itemCount)
        pick(picker, 15, "200")
        pick(picker, 7, "120")
        // Confirm keeps the last tapped row, 120, then stores it and shows it on the detail page;
        // the earlier tap on 200 is overwritten.
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        idle()
        assertNull(popup<SelectWaterDialog>(activity))
        assertEquals("120", PreferenceStore.getString("SELECT_DRINK_WATER"))
        assertEquals("120ml", detail.mDatabind.textViewThird.text)

        detail.mDatabind.shapeFrameBottom.performClick()
        idle()
        dialog = popup<SelectWaterDialog>(activity)!!
        pick(dialog.findViewById(R.id.textPickerView), 0, "50")
        // Cancel closes the dialog and leaves the stored 120 in place, even though 50 was tapped.
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        idle()
        assertNull(popup<SelectWaterDialog>(activity))
        assertEquals("120", PreferenceStore.getString("SELECT_DRINK_WATER"))
    }

    @Test
    fun choosingADrinkStoresItAndTheDetailPageShowsIt() {
        val (controller, detail, _) = waterPages()
        (detail.mDatabind.ivSelectDrink.parent as View).performClick()
        // The click on the row holding the drink icon started a new hosted activity with the drink
        // list.
        val drinks = follow(controller.get())
        val fragment = hosted<ToolChangeDrinkFragment>(drinks)
        @Suppress("UNCHECKED_CAST")
        val adapter = fragment.mDatabind.recyclerView.adapter as BaseQuickAdapter<ToolDwRecordBean, *>
        // The nine drinks in list order; row 1 is 茶.
        assertEquals(listOf("水", "茶", "牛奶", "咖啡", "豆浆", "啤酒", "白酒", "果汁", "其他"), adapter.data.map { it.dwName })
        // Tapping a drink stores its name and moves the select flag to it. It also opens the
        // amount dialog in the same activity.
        row(fragment.mDatabind.recyclerView, 1).performClick()
        idle()
        assertEquals("茶", PreferenceStore.getString("SELECT_DRINK_DRINKS_NAME"))
        assertTrue(adapter.data[1].select && !adapter.data[0].select)
        val dialog = popup<SelectWaterDialog>(drinks.get())!!
        // Position 10 reads 50 + 10*10 = 150.
        pick(dialog.findViewById(R.id.textPickerView), 10, "150")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        idle()
        // Confirm writes the amount into the chosen drink's entry and finishes the drink page.
        assertEquals(150, adapter.data[1].dwCount)
        assertTrue(drinks.get().isFinishing)

        // After the water host is paused and resumed, the detail page shows the new choice: its
        // name, its icon and its amount.
        controller.pause().resume()
        idle()
        val drinkRow = detail.mDatabind.ivSelectDrink.parent as ViewGroup
        assertEquals("茶", (drinkRow.getChildAt(1) as TextView).text)
        assertEquals(R.mipmap.tool_dw_icon_tea_c, shadowOf(detail.mDatabind.ivSelectDrink.drawable).createdFromResId)
        assertEquals("150ml", detail.mDatabind.textViewThird.text)
    }

    @Test
    fun recordsShowTodaysDrinksOrTheEmptyLayoutAndTheWeekTotal() {
        val (controller, _, records) = waterPages()
        val pager = controller.get().findViewById<ViewPager2>(R.id.vpWater)
        pager.currentItem = 1
        val list = records.mDatabind.rvWaterList
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // With no records today, the list shows the empty layout, which holds a single text view.
        waitFor { adapter.hasEmptyView() && adapter.emptyLayout!!.childCount == 1 }
        assertEquals("今天还没有喝水记录", (adapter.emptyLayout!!.getChildAt(0) as TextView).text)

        val dao = DatabaseManager.getDatabase().getDWRecordDao()
        // Four records around the day edges: today at 10:05 and at 00:00, yesterday's last
        // millisecond, and noon seven days ago.
        dao.insert(DrinkRecord("茶", "100", at(0, 10, 5)))
        dao.insert(DrinkRecord("水", "200", at(0, 0, 0)))
        dao.insert(DrinkRecord("咖啡", "300", at(1, 23, 59, 59, 999)))
        dao.insert(DrinkRecord("水", "400", at(7, 12, 0)))
        // a day runs from midnight to midnight
        assertEquals(listOf("水", "茶"), dao.getDWRecordByTimeRange(at(0, 0, 0), at(0, 23, 59, 59, 999)).map { it.type })
        // getAllDWRecords gives seven daily totals ending today: yesterday 300 and today 100 + 200
        // = 300. The record from seven days ago falls outside the window.
        assertEquals(listOf(0, 0, 0, 0, 0, 300, 300), dao.getAllDWRecords().map { it.dwCount.toInt() })

        // Leaving the record page and coming back makes it reload; the week total is 300 + 300 =
        // 600.
        pager.currentItem = 0
        idle()
        pager.currentItem = 1
        waitFor { adapter.data.size == 2 && records.mViewModel.dwRecord.value == "600" }
        val first = row(list, 0)
        // Rows run in time order, so the first row is the midnight 水 record, shown as 00:00.
        assertEquals(listOf("水", "00:00", "200ml"), listOf(text(first, R.id.dwTextTv), text(first, R.id.dwTimeTV), text(first, R.id.dwCountTv)))
        assertEquals("600", (records.mDatabind.root.findViewById<ViewGroup>(R.id.topLay).getChildAt(2) as TextView).text)
        assertEquals(listOf(0, 0, 0, 0, 0, 300, 300), records.dwCounts)
        // Only the last two week labels are checked; they name yesterday and today.
        assertEquals(listOf("昨天", "今天"), records.weekLabels.takeLast(2))

        // a day without drinks (as after midnight) lists none of the rows shown before
        DatabaseManager.getDatabase().writableDatabase.delete("drink_record", "time >= ?", arrayOf(at(0, 0, 0).toString()))
        pager.currentItem = 0
        idle()
        pager.currentItem = 1
        // After the reload, the list is empty again and the empty layout is back.
        waitFor { adapter.data.isEmpty() && adapter.hasEmptyView() }
    }

    @Test
    fun remindersAddChangeAndSwitchThroughTheCalendar() {
        val controller = host(ToolDWNotifyFragment())
        val activity = controller.get()
        val fragment = hosted<ToolDWNotifyFragment>(controller)
        val list = fragment.mDatabind.recyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<ToolDwNotifyBean, *>
        // The eight default reminder times, in list order.
        assertEquals(listOf("08:00", "09:00", "11:30", "13:30", "15:30", "17:30", "19:30", "20:30"), adapter.data.map { it.dwNotifyTime })
        val root = fragment.mDatabind.root

        // switching one on asks for the calendar permission first, then writes the event
        val resolver = shadowOf(activity.contentResolver)
        // The calendar query returns one calendar with id 3, and the written event must use that
        // id.
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf(CalendarContract.Calendars._ID))
            setResults(arrayOf(arrayOf<Any>(3L)))
        })
        // The first switch opens an explaining dialog. Its positive button leads to the calendar
        // permission request, which the test answers by granting both permissions and delivering
        // the result.
        row(list, 0).findViewById<View>(R.id.switchIv).performClick()
        val explain = ShadowAlertDialog.getLatestAlertDialog()
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        idle()
        // Once the permission is granted, the reminder is on and one daily event is inserted,
        // starting at hour 8 to match 08:00.
        assertEquals(1, DwNotifyDataUtils(activity).list[0].dwNotifySwitch)
        val event = resolver.insertStatements.single { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("FREQ=DAILY", event.getAsString(CalendarContract.Events.RRULE))
        assertEquals(3L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        assertEquals(Calendar.getInstance().apply { timeInMillis = event.getAsLong(CalendarContract.Events.DTSTART) }.get(Calendar.HOUR_OF_DAY), 8)

        // a reminder that is on keeps its time
        row(list, 0).performClick()
        idle()
        // Tapping the row of a reminder that is on opens no time picker.
        assertNull(popup<SelectNotifyTimeDialog>(activity))

        // Opens a time dialog, taps the hour and minute rows whose position equals their value
        // (shown as two digits), and confirms.
        fun chooseTime(open: () -> Unit, hour: Int, minute: Int) {
            open()
            idle()
            val dialog = popup<SelectNotifyTimeDialog>(activity)!!
            pick(dialog.findViewById(R.id.hTimeTpv), hour, "%02d".format(hour))
            pick(dialog.findViewById(R.id.sTimeTpv), minute, "%02d".format(minute))
            dialog.findViewById<View>(R.id.tvConfirm).performClick()
            idle()
        }
        val header = root.findViewById<View>(R.id.titleTv).parent as ViewGroup
        val addButton = header.getChildAt(2)
        // The header's third child adds a reminder; 07:15 is new and is appended at the end.
        chooseTime({ addButton.performClick() }, 7, 15)
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("07:15", adapter.data.last().dwNotifyTime)
        // 08:00 already exists, so nothing is added and the count stays at 8 + 1 = 9.
        chooseTime({ addButton.performClick() }, 8, 0)
        assertEquals("当前时间段提醒已存在！", ShadowToast.getTextOfLatestToast())
        assertEquals(9, adapter.data.size)
        // Tapping row 1's time edits that reminder in place, from 09:00 to 10:00.
        chooseTime({ row(list, 1).findViewById<View>(R.id.timeTv).performClick() }, 10, 0)
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("10:00", DwNotifyDataUtils(activity).list[1].dwNotifyTime)

        // switching it off deletes the event; the permission is held now
        row(list, 0).findViewById<View>(R.id.switchIv).performClick()
        idle()
        // Switching off brings no explaining dialog, since the permission is now held. It deletes
        // the event whose selection matches the 08:00 reminder's time and text.
        assertEquals(0, DwNotifyDataUtils(activity).list[0].dwNotifySwitch)
        assertTrue(resolver.deleteStatements.single().selectionArgs.contains("08:00 记得喝水哦"))
        assertFalse(row(list, 0).findViewById<View>(R.id.switchIv).isSelected)

        // The header's first child closes the page.
        header.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }
}
