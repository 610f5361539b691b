/*
 * Runs a daily water-intake screen: a seek bar sets the daily goal, a button logs one cup of the
 * selected drink, and a circular indicator shows today's total as a percentage of that goal. All
 * state lives in PreferenceStore string entries (goal, cup size, drink name, today's total and the
 * timestamp of the day that total belongs to). The fragment copies these entries into view-model
 * LiveData fields for the data-bound layout. onResume calls restoreDrinkState, which starts a new
 * day's total when the stored timestamp is not today. Each logged cup updates the stored total and
 * inserts a DrinkRecord through a background coroutine, and updateProgress then recomputes the
 * indicator.
 */
package com.garrilix.wifixld.ui.fragment

import android.os.Bundle
import android.widget.SeekBar
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.wifixld.R
import com.garrilix.wifixld.databinding.ToolFragmentWaterDetailBinding
import com.garrilix.wifixld.ui.dialog.SelectWaterDialog
import com.garrilix.wifixld.viewmodel.ToolWaterDetailViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.DateUtils
import unnamed.DrinkRecord
import unnamed.ImageLoader
import unnamed.PreferenceStore
import kotlin.math.ceil

class ToolWaterDetailFragment : BaseDbFragment<ToolWaterDetailViewModel, ToolFragmentWaterDetailBinding>() {

    override fun layoutId() = R.layout.tool_fragment_water_detail
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setProxyClick(ProxyClick())

        mViewModel.cupAmount.value = PreferenceStore.getString("SELECT_DRINK_WATER", "50") + "ml"
        mDatabind.bubbleSeekbar.progress = PreferenceStore.getString("USER_DRINK_WATER", "1500").toInt()
        var waterGoal = PreferenceStore.getString("USER_DRINK_WATER", "1500")
        mDatabind.bubbleSeekbar.progress = waterGoal.toInt()
        // The goal is shown in three forms; for a goal of 1500 they are "1500", "1500ml" and
        // "/1500ml".
        mViewModel.amount.value = waterGoal
        mViewModel.unit.value = waterGoal + "ml"
        mViewModel.goalSuffix.value = "/"+waterGoal+"ml"

        mDatabind.bubbleSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Integer division rounds the goal down to a multiple of 100, so progress 1550 gives
            // 15 and then 1500, and anything below 100 gives 0. fromUser is not checked, so every
            // change is saved as the new goal, and the indicator is recomputed against it.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 在拖动过程中实时调用
                var roundedWaterGoal = (ceil((progress / 100).toDouble()) * 100).toInt()
                mViewModel.amount.value =roundedWaterGoal.toString()
                mViewModel.unit.value = roundedWaterGoal.toString() + "ml"
                mViewModel.goalSuffix.value = "/"+ roundedWaterGoal+"ml"
                PreferenceStore.putString("USER_DRINK_WATER", roundedWaterGoal.toString())
                updateProgress()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 在开始拖动时调用
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 在停止拖动时调用
            }
        })
    }

    override fun onResume() {
        super.onResume()
        restoreDrinkState()
    }

    /**
     * The layout calls these handlers through the binding's proxyClick variable.
     */
    inner class ProxyClick {
        fun openChangeDrink(){
            // On return from the change-drink screen, onResume runs restoreDrinkState, which
            // reloads the drink name, cup size and icon from preferences.
            BaseReplaceFragmentActivity.start(ToolChangeDrinkFragment(),activity);
        }

        /**
         * addTodayDrinkWater writes TODAY_DRINK_WATER synchronously, so updateProgress already
         * reads the new total; only the database insert is still pending.
         */
        fun onAddDrink() {
            addTodayDrinkWater()
            updateProgress()

        }

        fun openDrinkRecord() {
            mViewModel.enabled.value = true
        }

        fun toChangeDrinkWater() {
            activity?.let {
                val popWindow: BasePopupView =
                    SelectWaterDialog(it) {
                        mViewModel.cupAmount.value = PreferenceStore.getString("SELECT_DRINK_WATER") + "ml"
                    }
                XPopup.Builder(it).asCustom(popWindow).show()
            }
        }

    }

    private fun addTodayDrinkWater() {
        // The insert runs on GlobalScope, so it is not tied to the fragment's lifecycle.
        // Exceptions are only printed, and the preference total below is updated whether or not
        // the insert succeeds.
        GlobalScope.launch {
            val drinkRecord = DrinkRecord(
                PreferenceStore.getString("SELECT_DRINK_DRINKS_NAME", "水"),
                PreferenceStore.getString("SELECT_DRINK_WATER", "50")
            )
            try {
                DatabaseManager.getDatabase()
                    .getDWRecordDao().insert(drinkRecord)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If the stored timestamp is today, the cup is added to the running total, so a total of
        // 300 with a 50 ml cup becomes 350. Otherwise a new day starts with this cup as the whole
        // total.
        if (DateUtils.isToday(PreferenceStore.getString("DRINK_WATER_TIME_MILLIS", "0").toLong())) {
            val todayDrinkWater: Long =
                PreferenceStore.getString("TODAY_DRINK_WATER", "0")
                    .toLong() + PreferenceStore.getString("SELECT_DRINK_WATER", "50").toLong()
            PreferenceStore.putString("TODAY_DRINK_WATER", todayDrinkWater.toString())
            mViewModel.count.value = todayDrinkWater.toString()
        } else {

            //重置时间戳
            PreferenceStore.putString(
                "DRINK_WATER_TIME_MILLIS",
                System.currentTimeMillis().toString()
            )

            val selectWater: Long = PreferenceStore.getString("SELECT_DRINK_WATER", "50").toLong()
            PreferenceStore.putString(
                "TODAY_DRINK_WATER",
                selectWater.toString()
            )
            mViewModel.count.value =
                selectWater.toString()
        }
    }

    private fun restoreDrinkState() {
        mViewModel.drinkName.value = PreferenceStore.getString("SELECT_DRINK_DRINKS_NAME", "水")
        mViewModel.cupAmount.value = PreferenceStore.getString("SELECT_DRINK_WATER", "50") + "ml"
        // Picks the icon by the stored drink name; a name not listed here leaves the current image
        // unchanged.
        when (PreferenceStore.getString("SELECT_DRINK_DRINKS_NAME", "水")) {
            "水" -> ImageLoader.load(activity, R.mipmap.tool_dw_icon_water_c, mDatabind.ivSelectDrink)
            "茶" -> ImageLoader.load(activity, R.mipmap.tool_dw_icon_tea_c, mDatabind.ivSelectDrink)
            "其他" -> ImageLoader.load(activity, R.mipmap.tool_dw_icon_other_c, mDatabind.ivSelectDrink)
            "咖啡" -> ImageLoader.load(activity, R.mipmap.tool_dw_icon_coffee_c, mDatabind.ivSelectDrink)
            "啤酒" -> ImageLoader.load(activity, R.mipmap.tool_dw_icon_pj_c, mDatabind.ivSelectDrink)
            "果汁" -> ImageLoader.load(activity, R.mipmap.tool_dw_icon_gz_c, mDatabind.ivSelectDrink)
            "牛奶" -> ImageLoader.load(activity, R.mipmap.tool_dw_icon_milk_c, mDatabind.ivSelectDrink)
            "白酒" -> ImageLoader.load(activity, R.mipmap.tool_dw_icon_bj_c, mDatabind.ivSelectDrink)
            "豆浆" -> ImageLoader.load(activity, R.mipmap.tool_dw_icon_dj_c, mDatabind.ivSelectDrink)
        }

        // The default timestamp "0" is not today, so on first launch this branch starts a fresh
        // day with a total of 0.
        if (DateUtils.isToday(PreferenceStore.getString("DRINK_WATER_TIME_MILLIS", "0").toLong())) {
            mViewModel.count.value = PreferenceStore.getString("TODAY_DRINK_WATER", "0")
        } else {
            //重置时间戳
            PreferenceStore.putString(
                "DRINK_WATER_TIME_MILLIS",
                System.currentTimeMillis().toString()
            )
            PreferenceStore.putString("TODAY_DRINK_WATER", "0")
            mViewModel.count.value = "0"
        }
        updateProgress()
    }

    private fun updateProgress() {
        val waterGoal = PreferenceStore.getString("USER_DRINK_WATER", "1500").toLong()
        var progress = 0f
        // The check against a zero goal avoids division by zero. The percentage uses integer
        // division and is not capped, so 750 of 1500 gives 50 and 1800 of 1500 gives 120.
        if (waterGoal != 0L) {
            progress = (PreferenceStore.getString("TODAY_DRINK_WATER", "0").toLong() * 100 /waterGoal).toFloat()
        }
        mDatabind.circularProgress.progress = progress
    }
}
