/*
 * Drives a Wi-Fi screen with four parts: a network list with the connected SSID on top, a
 * two-column grid of check entries, a Wi-Fi or mobile status line, and detail figures. Data
 * reaches the two adapters through LiveData observers on WifiConnectionViewModel. A
 * default-network callback is registered on the first onVisible and removed in onDestroy; it posts
 * status and list refreshes onto the view's queue. Delay values arrive by EventBus and replace the
 * random speed figure. Tapping a network goes through unlock or password dialogs to a connecting
 * dialog that can retry.
 */
package com.garrilix.walk.wifixld.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConstants
import com.garrilix.common.base.BaseFragment
import com.garrilix.common.bean.CheckListBean
import com.garrilix.common.bean.WifiListBean.ItemBean
import com.garrilix.common.event.UpdateDelayEvent
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentWifiConnectionBinding
import com.garrilix.walk.utils.AdCountStore
import com.garrilix.walk.utils.NetworkUtils
import com.garrilix.walk.utils.WifiNameUtils
import com.garrilix.walk.wifixld.adapter.NetworkCheckListAdapter
import com.garrilix.walk.wifixld.adapter.WifiListAdapter
import com.garrilix.walk.wifixld.ui.dialog.ConnectWifiFailDialog
import com.garrilix.walk.wifixld.ui.dialog.ConnectingWifiDialog
import com.garrilix.walk.wifixld.ui.dialog.InputWifiPasswordDialog
import com.garrilix.walk.wifixld.ui.dialog.UnlockWifiDialog
import com.garrilix.walk.wifixld.viewmodel.WifiConnectionViewModel
import kotlin.random.Random
import me.hgj.jetpackmvvm.ext.util.getConnectivityManager
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdCallback
import unnamed.EventTracker
import unnamed.PreferenceStore
import unnamed.RtaConfig

/**
 * Needs onViewCreated to run before onVisible, because onVisible launches the permission launcher
 * that initViews assigns.
 */
class WifiConnectionFragment : BaseFragment() {

    private lateinit var binding: FragmentWifiConnectionBinding

    /**
     * Both permissions are requested together, and the result callback refreshes the list only
     * when every one of them is granted.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Both are assigned in initViews, which runs from onViewCreated, before the fragment is
     * started as registerForActivityResult requires.
     */
    private lateinit var multiplePermissionsContract: ActivityResultContracts.RequestMultiplePermissions
    private lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>

    private val clickProxy by lazy {
        ClickProxy()
    }

    private val wifiListAdapter by lazy {
        WifiListAdapter()
    }

    private val networkCheckListAdapter by lazy {
        NetworkCheckListAdapter()
    }
    private val viewModel: WifiConnectionViewModel by lazy {
        ViewModelProvider(this).get(WifiConnectionViewModel::class.java)
    }

    /**
     * The preference defaults to true, so the hint shows until the first touch on hintTouchArea
     * stores false.
     */
    private val wifiHintKey = "Wifi_Free_Connection_Hint_Key"
    /**
     * -1 means no UpdateDelayEvent has arrived yet, so setDetailTexts draws a random speed
     * instead.
     */
    private var delayMs: Int = -1
    /**
     * Read only when RtaConfig.wifi_ad_lwfcppl is 1: onAdShow clears it and onAdFailed restores
     * it, so a shown ad blocks later ones for this fragment instance.
     */
    private var canShowAd: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWifiConnectionBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * again with the next view.
     */
    fun createObserver() {
        viewModel.wifiListLiveData.observe(
            viewLifecycleOwner,
            Observer { data ->
                data ?: return@Observer
                // The emitted value is only checked for null; refreshWifiList reads
                // wifiListLiveData.value itself.
                refreshWifiList()
            }
        )
        viewModel.checkListLiveData.observe(
            viewLifecycleOwner,
            Observer { data ->
                data ?: return@Observer
                // The snapshot is taken so the click listener indexes the same list the adapter
                // received, and the listener is replaced on every emission.
                val list = data.data.toList()
                networkCheckListAdapter.setOnItemClickListener { _, _, position ->
                    val item = list[position]
                    // Types other than these two strings ignore the click.
                    when (item.type) {
                        "wlcs" -> {
                            clickProxy.openSpeedTest(item)
                        }

                        "aqjc" -> {
                            clickProxy.openSecurityCheck(item)
                        }
                    }
                }
                networkCheckListAdapter.setList(list)
            }
        )
    }

    /**
     * The order matters: refresh starts loading, setDetailTexts fills the figures, and
     * updateNetworkStatusView sets the initial status.
     */
    fun initData() {
        viewModel.refresh()
        setDetailTexts()
        updateNetworkStatusView()
    }

    /**
     * The flag is set before registering and cleared before unregistering, so each happens at most
     * once per fragment even if the call throws inside runCatching.
     */
    private var networkCallbackRegistered = false

    /**
     * Callbacks come off the main thread, so each one posts to the view; once the view is gone,
     * view is null and nothing is posted.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                view?.post(::refreshNetworkStatus)
            }

            override fun onLost(network: Network) {
                view?.post(::refreshNetworkStatus)
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                // A capability change may alter the current SSID, so it rebuilds the list instead
                // of the status line.
                view?.post(::refreshWifiList)
            }
        }

    /**
     * Cleanup happens in onDestroy rather than onDestroyView, so the callback and subscription
     * last for the whole fragment lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            if (networkCallbackRegistered) {
                networkCallbackRegistered = false
                getActivity()?.let { activity ->
                    activity.getConnectivityManager()?.unregisterNetworkCallback(
                        networkCallback
                    )
                }
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which lets updateDelayMs write to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDelayEvent(event: UpdateDelayEvent) {
        updateDelayMs(event.delayMs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        createObserver()
        initData()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The runCatching block only acts while networkCallbackRegistered is false, so registration
     * and the location request run once. The ad check and the refresh check run on every call.
     */
    override fun onVisible() {
        super.onVisible()
        runCatching {
            if (!networkCallbackRegistered) {
                networkCallbackRegistered = true
                getActivity()?.let { activity ->
                    activity.getConnectivityManager()?.registerDefaultNetworkCallback(
                        networkCallback
                    )
                }

                // Location permission is requested only on API 29 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestLocationPermissions()
                }

            }
        }
        showWifiPageAd()
        // A refresh runs again if either list has never received a value.
        if (viewModel.wifiListLiveData.value == null || viewModel.checkListLiveData.value == null) {
            viewModel.refresh()
        }
    }

    /**
     * The value is always stored for later use, but text is written only when binding exists and
     * the view is ready and shown; for example, 35 becomes "35MS" inside wifi_detail_1.
     */
    fun updateDelayMs(delayMs: Int) {
        this.delayMs = delayMs
        if (this::binding.isInitialized && isViewReady() && !isFragmentHidden()) {
            val speedDes = context?.getString(
                R.string.wifi_detail_1,
                "${this.delayMs}MS"
            )
            // The string resource is parsed as HTML, so markup inside wifi_detail_1 is rendered.
            binding.speedText.text = Html.fromHtml(speedDes)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initViews() {
        binding.clickProxy = clickProxy
        binding.viewModel = viewModel
        binding.wifiRecyclerView.layoutManager = LinearLayoutManager(binding.wifiRecyclerView.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.wifiRecyclerView.adapter = wifiListAdapter
        // Check entries are laid out in two columns.
        binding.checkRecyclerView.layoutManager = GridLayoutManager(binding.checkRecyclerView.context, 2).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.checkRecyclerView.adapter = networkCheckListAdapter

        multiplePermissionsContract = ActivityResultContracts.RequestMultiplePermissions()
        multiplePermissionLauncher =
            registerForActivityResult(multiplePermissionsContract) { results ->
                if (results.values.all { it }) {
                    // The refresh is posted instead of run directly, so it runs on the view's
                    // message queue.
                    view?.post(::refreshWifiListDeferred)
                }
            }

        if (PreferenceStore.getBoolean(wifiHintKey, true)) {
            binding.wifiHintView.visible()
            // The listener returns false so the touch still reaches other views, and it removes
            // itself after the first touch.
            binding.hintTouchArea.setOnTouchListener { _, _ ->
                binding.wifiHintView.gone()
                PreferenceStore.putBoolean(wifiHintKey, false)
                binding.hintTouchArea.setOnTouchListener(null)
                false
            }
        } else {
            binding.wifiHintView.gone()
        }
    }

    /**
     * With location permission, the current SSID is put in front of the view model's networks. If
     * currentSsid throws, the name is "", and if it returns null the name is "unknown". With three
     * networks the adapter holds four rows, and a tap at position 0 returns early in
     * onWifiConnectClick because that row is marked connected.
     */
    private fun refreshWifiList() {
        if (WifiNameUtils.hasLocationPermission(AppConstants.appContext)) {
            val connectedSsid = runCatching { WifiNameUtils.currentSsid() }.getOrDefault("")
            val connectedItem = ItemBean(
                name = connectedSsid ?: "unknown",
                isConnected = true,
            )
            val allData = arrayListOf(connectedItem).apply {
                addAll(viewModel.wifiListLiveData.value?.data ?: emptyList())
            }.toList()
            wifiListAdapter.setList(allData)
            // The listener captures this allData, so positions match the rows just set.
            wifiListAdapter.setOnItemChildClickListener { _, view, position ->
                val item = allData[position]
                when (view.id) {
                    R.id.wifiItemMoreIv -> clickProxy.onWifiMoreClick(item)
                    R.id.wifiItemBtn -> clickProxy.onWifiConnectClick(item)
                }
            }
        } else {
            // Without permission there is no connected row. The list is replaced only when the
            // counts differ, for example four rows against three networks; equal counts leave the
            // adapter as it is.
            if (wifiListAdapter.itemCount != viewModel.wifiListLiveData.value?.data?.size) {
                val allData = viewModel.wifiListLiveData.value?.data?.toList() ?: emptyList()
                wifiListAdapter.setOnItemChildClickListener { _, view, position ->
                    val item = allData[position]
                    when (view.id) {
                        R.id.wifiItemMoreIv -> clickProxy.onWifiMoreClick(item)
                        R.id.wifiItemBtn -> clickProxy.onWifiConnectClick(item)
                    }
                }
                wifiListAdapter.setList(allData)
            }
        }
    }

    private fun refreshNetworkStatus() {
        updateNetworkStatusView()
    }

    private fun refreshWifiListDeferred() {
        refreshWifiList()
    }

    private fun updateNetworkStatusView() {
        if (isViewReady() && !isFragmentHidden()) {
            // NetworkUtils.isWifiConnected alone picks between the Wi-Fi and the mobile icon and
            // text.
            if (NetworkUtils.isWifiConnected()) {
                binding.statusIcon.setImageResource(R.mipmap.icon_home_wifi_wifi)
                binding.statusText.text = "已连接WiFi"
            } else {
                binding.statusIcon.setImageResource(R.mipmap.icon_home_wifi_liuliang)
                binding.statusText.text = "移动网络"
            }
        }
    }

    private fun showWifiPageAd() {
        if (isFragmentHidden()) return
        // Config value 1 uses the in-memory flag, value 2 uses whether AdCountStore has the key,
        // and any other value never shows the ad.
        val canShow = when (RtaConfig.wifi_ad_lwfcppl) {
            1 -> canShowAd
            2 -> AdCountStore.has("WIFI_PAGE_AD_KEY")
            else -> false
        }
        if (!canShow) {
            return
        }
        AdPresenter.create(requireActivity()).also {
            it.setAdCallback(object : AdCallback{
                override fun onAdShow() {
                    when (RtaConfig.wifi_ad_lwfcppl) {
                        1 -> canShowAd = false
                        // In mode 2 a shown ad resets the stored count, and a failure writes 0.
                        2 -> AdCountStore.reset("WIFI_PAGE_AD_KEY")
                    }
                }

                override fun onAdFailed() {
                    when (RtaConfig.wifi_ad_lwfcppl) {
                        1 -> canShowAd = true
                        2 -> AdCountStore.put("WIFI_PAGE_AD_KEY", 0)
                    }
                }

                override fun onAdClose() {
                    // Closing the ad only records a tracking event; it changes no gating state.
                    EventTracker.getInstance().track(AppConstants.appContext, "count_show_cp")
                }
            })
        }.show(requireActivity(), 10016)
    }

    private fun setDetailTexts() {
        // The generator is seeded with the current time. The speed is 50 to 200, because the upper
        // bound 201 is exclusive, unless delayMs is known. The signal is 85 to 98 percent, and the
        // level index is 0, 1 or 2.
        val random = Random(System.currentTimeMillis())
        val speedDes = context?.getString(
            R.string.wifi_detail_1,
            "${if (delayMs != -1) delayMs else random.nextInt(50, 201) }MS"
        )
        val signalDes =
            context?.getString(R.string.wifi_detail_2, "${random.nextInt(85, 99)}%")
        // The security text is fixed and not random.
        val securityDes = context?.getString(R.string.wifi_detail_3, "安全")
        val levelDes =
            context?.getString(
                R.string.wifi_detail_4,
                when (random.nextInt(0, 3)) {
                    0 -> "低"
                    1 -> "中"
                    else -> "高"
                }
            )
        binding.speedText.text = Html.fromHtml(speedDes)
        binding.signalText.text = Html.fromHtml(signalDes)
        binding.securityText.text = Html.fromHtml(securityDes)
        binding.levelText.text = Html.fromHtml(levelDes)
    }

    /**
     * The lambda given to ConnectingWifiDialog opens the failure dialog, whose retry lambda calls
     * connectWifi again with the same name, so retries can repeat with no limit.
     */
    private fun connectWifi(name: String) {
        ConnectingWifiDialog.show(activity, name) {
            ConnectWifiFailDialog.show(activity) {
                //重试
                connectWifi(name)
            }
        }
    }

    private fun requestLocationPermissions() {
        // The request is launched only when at least one permission is missing.
        if (!hasPermissions(locationPermissions)) {
            multiplePermissionLauncher.launch(locationPermissions)
        }
    }

    /**
     * A null array gives false, and an empty array gives true because all() on an empty array is
     * true.
     */
    private fun hasPermissions(permissions: Array<String>?): Boolean =
        permissions?.all {
            ContextCompat.checkSelfPermission(
                requireActivity(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false


    /**
     * Data binding gives it to the layout, and the adapters' click listeners call it.
     */
    inner class ClickProxy {
        fun onWifiConnectClick(item: ItemBean?) {
            if (activity == null) return
            // A missing activity or an already connected row ends the click. A null item still
            // goes on, with "" as the name.
            if (item?.isConnected == true) return
            // One lambda connects at once. The other first asks for a password through
            // InputWifiPasswordDialog and then connects.
            UnlockWifiDialog.show(
                activity,
                {
                    connectWifi(item?.name ?: "")
                },
                {
                    InputWifiPasswordDialog.show(activity, item?.name ?: "") {
                        connectWifi(item?.name ?: "")
                    }
                }
            )
        }

        fun onWifiMoreClick(item: ItemBean?) {

        }

        fun openSpeedTest(item: CheckListBean.ItemBean?) {
            // Each call hosts a new TestSpeedFragment instance inside BaseReplaceFragmentActivity.
            BaseReplaceFragmentActivity.start(
                TestSpeedFragment(),
                this@WifiConnectionFragment.activity
            )
        }

        fun openSecurityCheck(item: CheckListBean.ItemBean?) {
            // Each call hosts a new ToolWIfiSecurityCheckFragment instance inside
            // BaseReplaceFragmentActivity.
            BaseReplaceFragmentActivity.start(
                ToolWIfiSecurityCheckFragment(),
                this@WifiConnectionFragment.activity
            )
        }
    }

}
