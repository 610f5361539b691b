/*
 * Runs a timed WiFi check list. onViewCreated reads the connection state and, when allowed, the
 * SSID, then asks the server for the check steps. It hands them to the adapter and calls
 * check(steps, 0). check advances one step per STEP_MS through the main-thread handler, setting
 * each step's flags and notifying its row. When the index reaches the end it writes a summary.
 * onDestroyView drops any pending step so nothing runs after the view is gone.
 */
package com.garrilix.walk.wifixld.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.model.walk.ToolWifiSecurityCheckModel
import com.garrilix.common.network.request
import com.garrilix.walk.R
import com.garrilix.walk.utils.NetworkUtils
import com.garrilix.walk.utils.WifiNameUtils
import com.garrilix.walk.wifixld.adapter.ToolWifiSecurityCheckAdapter

/** The WiFi security check: the server's check steps are gone through one by one, each spinning while checked, then its result. */
class ToolWIfiSecurityCheckFragment : Fragment() {
    private val adapter = ToolWifiSecurityCheckAdapter()
    /**
     * Bound to the main looper so the delayed steps can touch views and the adapter directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tool_fragment_wifi_security_check, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.backIv).setOnClickListener { activity?.finish() }
        view.findViewById<RecyclerView>(R.id.checkRv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ToolWIfiSecurityCheckFragment.adapter
        }
        val wifiConnected = NetworkUtils.isWifiConnected()
        // The SSID stays empty unless WiFi is connected and a location permission is held, because
        // the name is unavailable otherwise.
        val ssid = if (wifiConnected && WifiNameUtils.hasLocationPermission(AppConstants.appContext)) WifiNameUtils.currentSsid().orEmpty() else ""
        // An empty SSID falls back to a generic current-WiFi label rather than a blank name.
        view.findViewById<TextView>(R.id.ssidTv).text = if (!wifiConnected) "未连接WiFi" else "正在检测 " + ssid.ifEmpty { "当前WiFi" }
        request().wifiSecurityCheck(ssid, wifiConnected) { result ->
            val steps = result?.list ?: return@wifiSecurityCheck
            // The reply can arrive after the view is destroyed, so a null view or an empty list
            // stops here before the adapter is touched.
            if (this.view == null || steps.isEmpty()) return@wifiSecurityCheck
            // Only the final step is flagged, presumably so its row can draw differently.
            steps.last().isEnd = true
            adapter.setList(steps)
            check(steps, 0)
        }
    }

    /** Checks step [index]: it spins for [STEP_MS], then shows its result and the next step starts. */
    private fun check(steps: List<ToolWifiSecurityCheckModel.Result.MyList>, index: Int) {
        // Success counts as status true; every false step is one risk. For example, 5 steps with 2
        // failing give a red two-risks text after 5 × 800 = 4000 ms.
        if (index == steps.size) {
            val risks = steps.count { !it.status }
            view?.findViewById<TextView>(R.id.resultTv)?.apply {
                text = if (risks == 0) "检测完成，当前网络安全" else "检测完成，发现${risks}项风险"
                setTextColor(Color.parseColor(if (risks == 0) "#FF3FC460" else "#FFFF322A"))
            }
            return
        }
        // The spinner flag is set and the row refreshed before the delay, so each step visibly
        // spins for STEP_MS.
        steps[index].isStartCheck = true
        adapter.notifyItemChanged(index)
        handler.postDelayed({
            steps[index].isStartCheck = false
            steps[index].isShowResult = true
            adapter.notifyItemChanged(index)
            check(steps, index + 1)
        }, STEP_MS)
    }

    override fun onDestroyView() {
        // Clearing all callbacks stops the chain of delayed check calls, which would otherwise
        // keep referencing a dead view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        const val STEP_MS = 800L
    }
}
