/*
 * Shows the current connection type and name, a latency figure from a speed test and two
 * percentages, and opens a speed-test screen from a button. initView registers with EventBus,
 * makes the status bar translucent and creates a NetworkMonitor that calls onNetworkStateChanged.
 * initData fills the network card and starts the test through a UI task. Both the tester's result
 * and DelayEvent posts write the latency label, and each tester result also refreshes the
 * percentages. onDestroy releases the monitor and unregisters from EventBus.
 */
package com.weldeza.home.health.fragment

import android.os.Bundle
import android.text.TextUtils
import com.garrilix.common.event.DelayEvent
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.RandomUtils
import com.garrilix.common.utils.SimUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.utils.NetworkUtils
import com.tools.speedlib.SpeedTester
import com.weldeza.home.R
import com.weldeza.home.databinding.FragmentToolMainBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.NetworkMonitor
import unnamed.NetworkStateListener
import unnamed.ProgressCallback
import unnamed.StatusBarHelper
import unnamed.ThreadUtils
import unnamed.TranslucentHelper
import unnamed.UiTask
import unnamed.WifiUtils

class ToolMainFragment : BaseDbFragment<BaseViewModel, FragmentToolMainBinding>(),
    NetworkStateListener {

    /**
     * Created in initView and released in onDestroy.
     */
    private var networkMonitor: NetworkMonitor? = null


    private var speedTester: SpeedTester? = null

    override fun initData() {
        super.initData()
        updateNetworkState()
        ThreadUtils.runOnUi(object : UiTask() {
            override fun run() {
                startSpeedTest()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activity?.let {
            StatusBarHelper.setTranslucentStatus(it)
            StatusBarHelper.showStatusBar(it)
            // The spacer view takes the status bar's height so content starts below the
            // translucent bar.
            TranslucentHelper.setViewHeight(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(it))
        }

        networkMonitor = NetworkMonitor(mActivity, this)
        mDatabind.ensureTv.setOnClickListener {
            if (!ClickUtils.isSingleClick()) {
                return@setOnClickListener
            }
            //跳转
            BaseReplaceFragmentActivity.start(ToolTestSpeedFragment(), activity)
        }
    }

    override fun onNetworkStateChanged(state: Int) {
        // Only states 1 and 3 refresh the card, each after 2000 ms; every such change queues its
        // own refresh.
        if (state == 1 || state == 3) {
            ThreadUtils.runOnUiDelayed(object : UiTask() {
                override fun run() {
                    updateNetworkState()
                }
            }, 2000)
        }
    }

    private fun updateNetworkState() {
        // Wi-Fi is checked first, so when both Wi-Fi and mobile report connected the Wi-Fi card is
        // shown.
        val isWifi = NetworkUtils.isWifiConnected()
        val isPhone = NetworkUtils.isMobileConnected()
        val wifiSSID = WifiUtils.getWifiSsid()
        if (isWifi) {
            mDatabind.typeIv.setImageResource(R.mipmap.icon_home_wifi)
            mDatabind.netStatusTv.text = ("WiFi已连接")
            // A null or empty SSID shows a fallback label instead.
            if (TextUtils.isEmpty(wifiSSID)) {
                mDatabind.netNameTv.text = ("未知WiFi网络")
            } else {
                mDatabind.netNameTv.text = (wifiSSID)
            }
        } else if (isPhone) {
            val operatorCode = SimUtils.getOperatorCode(mActivity)
            var operatorName = ""
            // Known operator codes map to one of three names; an unmatched code leaves the name
            // empty, so on 4G the label reads just "4G", and on other network types it stays
            // blank.
            if ("46000" == operatorCode || "46002" == operatorCode || "46007" == operatorCode || "46004" == operatorCode) {
                operatorName = ("中国移动")
            } else if ("46001" == operatorCode || "46006" == operatorCode || "46009" == operatorCode) {
                operatorName = ("中国联通")
            } else if ("46003" == operatorCode || "46011" == operatorCode || "46005" == operatorCode) {
                operatorName = ("中国电信")
            }
            if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_5G) {
                operatorName += ("5G")
            } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_4G) {
                operatorName += ("4G")
            } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_3G) {
                operatorName += ("3G")
            }
            mDatabind.typeIv.setImageResource(R.mipmap.icon_home_phone)
            mDatabind.netNameTv.text = operatorName
            mDatabind.netStatusTv.text = ("移动网络已连接")
        } else {
            // With neither connection the phone icon is reused alongside the disconnected texts.
            mDatabind.typeIv.setImageResource(R.mipmap.icon_home_phone)
            mDatabind.netNameTv.text = ("网络未开启")
            mDatabind.netStatusTv.text = ("连接已断开")
        }
    }

    private fun startSpeedTest() {
        // The test runs against a fixed host with 6 threads and a 2000 ms timeout.
        val testHost = "203.0.113.10"
        val threadCount = 6
        val timeout = 2000L
        val builder = SpeedTester.Builder()
        builder.setResultListener { result: String? ->
            onSpeedResult(
                result
            )
        }
        // The progress callbacks do nothing; only the final result reaches the screen.
        builder.setProgressListener(object : ProgressCallback {
            override fun onDownloadProgress(downloaded: Long, totalSize: Long) {

            }

            override fun onUploadProgress(uploaded: Long, totalSize: Long) {

            }
        })
        builder.setHost(testHost)
        builder.setThreadCount(threadCount)
        builder.setTimeout(timeout)
        speedTester = builder.build()
        speedTester?.start()
    }

    private fun onSpeedResult(result: String?) {
        // A null or empty result is shown as "0".
        val delay = if (TextUtils.isEmpty(result)) "0" else result
        ThreadUtils.runOnUi(object : UiTask() {
            override fun run() {
                // The result can arrive after the fragment is destroyed, and the check keeps the
                // task from writing to its views then.
                if (isFragmentDestroyed()) {
                    return
                }
                // The fractional part is cut, not rounded: "23.8" becomes "23MS", while "41"
                // becomes "41MS".
                if (delay!!.contains(".")) {
                    mDatabind.delayNumTv.text =
                        delay.substring(0, delay.indexOf(".")) + "MS"
                } else {
                    mDatabind.delayNumTv.text = "$delay" + "MS"
                }
                updateUsageText()
            }
        })
    }


    private fun updateUsageText() {
        // Each label gets its own value from RandomUtils.randomInt(85, 98), so the two usually
        // differ.
        mDatabind.optimizeTv.text = RandomUtils.randomInt(85, 98).toString() + "%"
        mDatabind.promoteNumTv.text = RandomUtils.randomInt(85, 98).toString() + "%"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUpdateDelay(event: DelayEvent) {
        // Whichever of an event or a tester result arrives last sets the label; event values are
        // shown without the decimal trimming done in onSpeedResult.
        mDatabind.delayNumTv.text = event.delay.toString() + "MS"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the monitor stops network callbacks, and unregistering undoes the registration
        // made in initView.
        networkMonitor?.release()
        EventBus.getDefault().unregister(this)
    }

}
