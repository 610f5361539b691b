/*
 * Runs a three-stage network test screen (latency, then download, then upload) and shows the
 * current connection type beside it. startLatencyCheck resets the UI and posts startSpeedTest. In
 * that test, the delay callback moves testStage from 0 to 1, and the finish callback stores
 * formatted download and upload strings and schedules the download animation. runSpeedAnimation
 * animates both gauges and advances testStage each time it lands on its end value, chaining from
 * download to upload and then to the result layout. Pending UI work goes through UiHandler, so
 * both teardown paths cancel the animator, clear UiHandler, release the controller and unregister
 * from NetEventManager.
 */
package com.weldeza.home.health.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.garrilix.common.event.DelayEvent
import com.garrilix.common.net.netevent.NetEventManager
import com.garrilix.common.utils.CarrierUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.utils.NetworkUtils
import com.tools.speedlib.SpeedTest
import com.weldeza.home.databinding.FragmentToolTestSpeedBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.NetEventListener
import unnamed.SpeedConverter
import unnamed.SpeedFormatter
import unnamed.SpeedTestController
import unnamed.SpeedTestListener
import unnamed.StatusBarUtils
import unnamed.UiHandler
import unnamed.UiTask
import unnamed.ViewPaddingHelper
import unnamed.WifiUtils

/**
 * Stays registered with NetEventManager from initView until one of the two teardown paths
 * unregisters it.
 */
class ToolTestSpeedFragment : BaseDbFragment<BaseViewModel, FragmentToolTestSpeedBinding>(),
    NetEventListener {
    /**
     * Built in initView from mActivity and this fragment; released on back press and in
     * onDestroyView.
     */
    private var speedTestController: SpeedTestController? = null
    /**
     * Holds the running test; each startSpeedTest replaces it and teardown drops the reference.
     */
    private var speedTest: SpeedTest? = null

    //0检查网络延迟1检查下载速度2检查上传速度
    public var testStage = 0

    //是否测试完毕
    public var isFinished = false
    /**
     * Only the latest animator is kept, and that is the one teardown cancels.
     */
    private var speedAnimator: ValueAnimator? = null
    /**
     * These four strings hold the number (index 0) and unit (index 1) that onFinish takes from
     * SpeedFormatter.format; runSpeedAnimation reads them when a stage ends, so they must be set
     * before its delayed tasks run.
     */
    public var downloadSpeed: String = ""
    public var downloadUnit: String = ""
    public var uploadSpeed: String = ""
    public var uploadUnit: String = ""
    override fun initView(savedInstanceState: Bundle?) {
        NetEventManager.getInstance().register(this)
        activity?.let {
            StatusBarUtils.setTranslucent(it)
            StatusBarUtils.setLightMode(it)
            ViewPaddingHelper.setTopPadding(
                mDatabind.flTranslucent,
                StatusBarUtils.getStatusBarHeight(it)
            )
        }
        speedTestController = SpeedTestController(mActivity, this)
        updateNetworkInfo()
        mDatabind.progressView.setSpeedValue(0f)
        mDatabind.rulerView.setRealTimeValue(0f)
        startLatencyCheck()
        mDatabind.backIv.setOnClickListener { view ->
            activity?.finish()
        }
        // ClickUtils.isValidClick filters repeated taps; a valid tap restarts from stage 0 with a
        // newly built SpeedTest.
        mDatabind.testAgainTv.setOnClickListener { view ->
            if (ClickUtils.isValidClick()) {
                startLatencyCheck()
            }
        }
        (activity as BaseReplaceFragmentActivity).getBackPressedResult().observe(requireActivity(), {
            // A back press runs the same teardown as onDestroyView, so posted tasks and the
            // running animation stop as soon as the back-press result is observed.
            speedAnimator?.cancel()
            UiHandler.removeAll()
            speedTestController?.release()
            NetEventManager.getInstance().unregister(this)
            speedTest = null
        })
    }

    /**
     * 启动测速
     */
    private fun startSpeedTest() {
        // Results arrive through two callbacks: onDelayResult ends stage 0, and onFinish delivers
        // both speeds at once, though the upload value is shown only after the download animation
        // completes.
        speedTest = SpeedTest.Builder()
            .onDelayResult { ping ->
                UiHandler.post(object : UiTask() {
                    override fun run() {
                        if (isViewDestroyed()) {
                            return
                        }
                        // An empty or null ping counts as 0, and anything after a decimal point is
                        // dropped; e.g. "23.7" shows 23 and posts DelayEvent(23), while a
                        // non-numeric string posts 0.
                        var delayInfo = if (TextUtils.isEmpty(ping)) "0" else ping!!
                        if (delayInfo.contains(".")) {
                            val delayInfoResult = delayInfo.substring(0, delayInfo.indexOf("."))
                            mDatabind.delayNumTv.text = delayInfoResult
                            EventBus.getDefault().post(DelayEvent(delayInfoResult.toIntOrNull() ?: 0))
                        } else {
                            mDatabind.delayNumTv.text = delayInfo
                            EventBus.getDefault().post(DelayEvent(delayInfo.toIntOrNull() ?: 0))
                        }
                        mDatabind.testTypeTv.text = "正在检查下载速度…"
                        // Moves from stage 0 to 1, so the download animation gets the one-second
                        // duration and the stage-1 branch.
                        testStage++
                    }
                })
            }
            .setListener(object : SpeedTestListener {
                // Progress updates are ignored; the gauges move only through runSpeedAnimation
                // after onFinish.
                override fun onProgress(bytesPerSecond: Long, totalBytes: Long) {
                }

                override fun onFinish(downloadSpeed: Long, uploadSpeed: Long) {
                    val speedInfo = SpeedFormatter.format(downloadSpeed)
                    Log.e("speedtag", "finishSpeed:" + speedInfo[0])
                    this@ToolTestSpeedFragment.downloadSpeed = speedInfo[0]
                    this@ToolTestSpeedFragment.downloadUnit = speedInfo[1]
                    // The download animation starts two seconds later, by which time the upload
                    // strings below have also been stored.
                    UiHandler.postDelayed(object : UiTask() {
                        override fun run() {
                            runSpeedAnimation(speedInfo[0].toFloatOrNull() ?: 0f)
                        }
                    }, 2000L)
                    val uploadInfo = SpeedFormatter.format(uploadSpeed)
                    this@ToolTestSpeedFragment.uploadSpeed = uploadInfo[0]
                    this@ToolTestSpeedFragment.uploadUnit = uploadInfo[1]
                }
            })
            .setHost("203.0.113.10")
            .setThreadCount(6)
            .setTimeoutMillis(2000)
            .build()
        speedTest?.start()
    }


    override fun onDestroyView() {
        // The back icon and a destroy without back press end here, and let go as back press does.
        speedAnimator?.cancel()
        UiHandler.removeAll()
        speedTestController?.release()
        NetEventManager.getInstance().unregister(this)
        speedTest = null
        super.onDestroyView()
    }

    /**
     * 运行速度的动画
     */
    private fun runSpeedAnimation(result: Float) {
        // A zero or unparseable value starts no animation, so testStage does not advance and the
        // chain to upload or to the result layout stops here.
        if (result == 0f) {
            return
        }
        val startSpeed = 0f
        var endSpeed = result
        var resultSpeed = 0f
        // Values of 100 and above are divided by 1000 for the gauges; e.g. 1500 animates from 0 to
        // 1.5, while 80 animates to 80 unchanged.
        val endSpeedMb = (endSpeed / 1000)
        if (result >= 100f) {
            endSpeed = endSpeedMb
            resultSpeed = endSpeedMb
        }
        speedAnimator = ValueAnimator.ofFloat(startSpeed, endSpeed)?.apply {
            // Download animates for one second and every other stage for two.
            duration = if (testStage == 1) 1000L else 2000L
            Log.e("speedtag", "result:" + result)
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                Log.e("speedtag", "animatedValue:" + animatedValue)
                // Stage end is detected by the animated value landing exactly on its end value.
                // For results under 100 that is the raw result; from 100 on it is the scaled value,
                // e.g. 250 animates to 0.25.
                if ((result < 100f && animatedValue == result) || (result >= 100f && animatedValue == resultSpeed)) {
                    // The end-of-stage work touches views, so it is skipped once the view is
                    // destroyed.
                    if (isViewDestroyed()) {
                        return@addUpdateListener
                    }
                    // Download finished: its text is shown and the upload animation is queued five
                    // seconds later, and the testStage++ below makes that animation take the
                    // stage-2 branch.
                    if (testStage == 1) {
                        mDatabind.downloadSpeedNumTv.text = downloadSpeed + downloadUnit
                        UiHandler.postDelayed(object : UiTask() {
                            override fun run() {
                                runSpeedAnimation(uploadSpeed.toFloatOrNull() ?: 0f)
                            }
                        }, 5000)
                        mDatabind.testTypeTv.text = "正在检查上传速度…"
                    }
                    // This compares against the value before the increment below, so one landing
                    // runs at most one of the two branches.
                    if (testStage == 2) {
                        mDatabind.uploadSpeedNumTv.text = uploadSpeed + uploadUnit
                        UiHandler.postDelayed(object : UiTask() {
                            override fun run() {
                                if (isViewDestroyed()) {
                                    return
                                }
                                // When isFinished is true, the testing layout stays and the result
                                // view is not shown.
                                if (isFinished) {
                                    return
                                }
                                mDatabind.testingLayout.visibility = View.GONE
                                mDatabind.resultLayout.visibility = View.VISIBLE
                                mDatabind.backIv.visibility = View.VISIBLE
                                mDatabind.speedNumTv.text = downloadSpeed
                                mDatabind.speedNumUnitTv.text = downloadUnit
                                // Values of 100 or more get an extra division by 1000 before the
                                // multiplication by 8; e.g. a converted 200 gives 1.6, while a
                                // converted 50 below the threshold gives 400.
                                if (downloadSpeed.toFloat() >= 100) {
                                    mDatabind.calculateResultTv.text =
                                        "相当于" + (SpeedConverter.convert(downloadSpeed.toFloatOrNull() ?: 0f) / 1000 * 8) + "M宽带"
                                } else {
                                    mDatabind.calculateResultTv.text =
                                        "相当于" + (SpeedConverter.convert(downloadSpeed.toFloatOrNull() ?: 0f) * 8) + "M宽带"
                                }
                            }
                        }, 1000)
                    }
                    // After stage 2 this becomes 3, so later landings run neither branch.
                    testStage++
                }
                if (isViewDestroyed()) {
                    return@addUpdateListener
                }
                // The progress view gets half the animated value while the ruler gets it whole.
                mDatabind.progressView.setSpeedValue(animatedValue / 2)
                mDatabind.rulerView.setRealTimeValue(animatedValue)
            }
            start()
        }
    }

    /**
     * 启动延迟检测
     */
    private fun startLatencyCheck() {
        if (isViewDestroyed()) {
            return
        }
        // Resets to stage 0 and clears every reading, so results from a previous run are not left
        // on screen during a retest.
        testStage = 0
        mDatabind.testTypeTv.text = "正在检查网络延迟…"
        mDatabind.testingLayout.visibility = View.VISIBLE
        mDatabind.backIv.visibility = View.GONE
        mDatabind.resultLayout.visibility = View.GONE
        mDatabind.progressView.setSpeedValue(0f)
        mDatabind.rulerView.setRealTimeValue(0f)
        mDatabind.delayNumTv.text = "0"
        mDatabind.downloadSpeedNumTv.text = "- -MB/s"
        mDatabind.uploadSpeedNumTv.text = "- -MB/s"
        // Posting through UiHandler queues the test after these UI updates, and
        // UiHandler.removeAll in teardown drops it if it has not run yet.
        UiHandler.post(object : UiTask() {
            override fun run() {
                startSpeedTest()
            }
        })
    }

    private fun updateNetworkInfo() {
        // Type and SSID are read before the view check; only the label updates depend on the view.
        val curNetworkType = NetworkUtils.getNetworkType()
        val wifiName = WifiUtils.getWifiSsid()
        if (isViewDestroyed()) {
            return
        }
        when (curNetworkType) {
            NetworkUtils.NetworkType.NETWORK_NO -> {
                mDatabind.typeTv.text = "连接已断开"
                mDatabind.netNameTv.text = ""
                // When disconnected, the name label is cleared and no carrier lookup runs.
                return
            }

            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                mDatabind.typeTv.text = "WiFi"
                if (TextUtils.isEmpty(wifiName)) {
                    mDatabind.netNameTv.text = "未知WiFi网络"
                } else {
                    mDatabind.netNameTv.text = wifiName
                }
            }

            else -> {
                // The operator code is matched against three fixed groups of codes, each giving
                // one carrier label; any other code gives an empty label.
                val localOperator = CarrierUtils.getOperator(mActivity)
                var operatorType = if (TextUtils.equals(
                        localOperator,
                        "46000"
                    ) || TextUtils.equals(
                        localOperator,
                        "46002"
                    ) || TextUtils.equals(
                        localOperator,
                        "46007"
                    ) || TextUtils.equals(
                        localOperator, "46004"
                    )
                ) {
                    "中国移动"
                } else if (TextUtils.equals(
                        localOperator,
                        "46001"
                    ) || TextUtils.equals(
                        localOperator,
                        "46006"
                    ) || TextUtils.equals(
                        localOperator, "46009"
                    )
                ) {
                    "中国联通"
                } else if (TextUtils.equals(
                        localOperator,
                        "46003"
                    ) || TextUtils.equals(
                        localOperator,
                        "46011"
                    ) || TextUtils.equals(
                        localOperator, "46005"
                    )
                ) {
                    "中国电信"
                } else {
                    ""
                }
                // getNetworkType is queried again for each check, and only 5G, 4G and 3G add a
                // suffix, so other mobile types show the carrier label alone, which may be empty.
                if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_5G) {
                    operatorType += "5G"
                } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_4G) {
                    operatorType += "4G"
                } else if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_3G) {
                    operatorType += "3G"
                }
                mDatabind.typeTv.text = "移动网络"
                mDatabind.netNameTv.text = operatorType
            }
        }

    }

    /**
     * Network changes arrive here but change nothing; the connection labels are set only once,
     * from initView.
     */
    override fun onNetEvent(networkType: Int) {
    }
}
