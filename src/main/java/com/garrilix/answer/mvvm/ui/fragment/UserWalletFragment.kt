/*
 * Shows the user's wallet balance and a list of withdrawal tasks, and runs a multi-step withdrawal
 * driven by view model LiveData results and EventBus events. Tapping a task row stores it in
 * mItemRule and clickPosition. The flow then moves through account binding (Alipay or WeChat),
 * optional phone verification, a first withdraw request, an optional reward video, an optional
 * captcha and a second withdraw request, with each callback calling the next step. needDoWithdraw
 * tells the first request from the second, and type records the payout channel. Rows that still
 * need answering open the answer flow instead, gated by the limited-activity status and the
 * remaining lives.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.ad.msdk.presenter.RewardVideoPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.FragmentUserWalletBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.adapter.WithdrawTaskAdapter
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog
import com.garrilix.answer.mvvm.viewmodel.UserWalletViewModel
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerifyEvent
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.RewardVideoEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Resource
import com.garrilix.common.network.ReloadListener
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.RouterUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayBindListener
import unnamed.AlipayBindPresenter
import unnamed.DensityUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import unnamed.LogUtils
import unnamed.PhoneAuthManager
import unnamed.StatusBarUtils
import unnamed.ViewSizeUtils
import unnamed.setSingleClick

/**
 * Receives EventBus events from registration in initView until onDestroyView. It gets retry clicks
 * through ReloadListener.onReload and Alipay binding outcomes through the AlipayBindListener
 * callbacks.
 */
class UserWalletFragment : BaseVmDbFragment<UserWalletViewModel,  FragmentUserWalletBinding>(), ReloadListener ,AlipayBindListener{
    /**
     * Latest wallet payload. bind_wx, bind_zfb and bmCgStatus are changed here locally after a
     * bind or join succeeds, so the next step sees the new state before any reload arrives.
     */
    private var withDrawData: AnswerWithdrawBean.Result? = null
    private var mPresenter: RewardVideoPresenter? = null
    private var energyOverDialog: BasePopupView? = null
    private var limitedActivityDialog: BasePopupView? = null

    // 从外部页面返回时是否需要刷新
    private var needRefresh = false
    // 是否已完成第一次提现请求
    private var needDoWithdraw = false
    /**
     * The tapped rule that every later withdrawal step reads. Its is_verify_phone,
     * is_verify_captcha and jlsp_num flags are cleared as each step passes, so a resumed
     * doWithdraw skips work already done.
     */
    private var mItemRule: AnswerWithdrawBean.Result.Rule_list? = null
    /**
     * Adapter index of the tapped row. It is used to clear the same flags on the displayed row,
     * and stays -1 until a status-2 row is tapped.
     */
    private var clickPosition = -1
    /**
     * Built on the first showCaptcha call and reused for every later captcha.
     */
    private var captchaListener: CaptchaListener? = null
    /**
     * Set to 1 on the WeChat branch and 2 on the Alipay branch of handleWithdrawClick. It is sent
     * with each withdraw request and passed to WithdrawAccountDialog, and is -1 until a withdrawal
     * has been tapped.
     */
    private var type = -1
    private var alipayPresenter: AlipayBindPresenter? = null

    /**
     * Lazy, so the same adapter instance is wired in initRecyclerView and then filled by
     * onWalletLoaded.
     */
    private val withdrawTaskAdapter by lazy { WithdrawTaskAdapter() }


    override fun initView(savedInstanceState: Bundle?) {
        // Must be paired with the unregister in onDestroyView. The three @Subscribe handlers below
        // are delivered on the main thread.
        EventBus.getDefault().register(this)
        mDatabind.labelContainer.root.setBackgroundColor(Color.WHITE)
        // The presenter reports back through onBindAlipaySuccess or onBindAlipayFailed on this
        // fragment.
        alipayPresenter = AlipayBindPresenter(activity, this)
        initStatusBar()

        // 初始化认证
        initCaptchaAuth()

        initRecyclerView()
        initClickListeners()
    }

    private fun initStatusBar() {
        StatusBarUtils.setTranslucent(activity)
        StatusBarUtils.setLightMode(activity)
        // 应用状态栏高度
        ViewSizeUtils.setHeight(mDatabind.flStatusBar, StatusBarUtils.getStatusBarHeight(activity))
    }

    private fun initRecyclerView() {
        mDatabind.rcyWithdrawTask.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LinearSpacingItemDecoration(DensityUtils.dp2px(13),0,false))
            adapter = withdrawTaskAdapter
        }
        // Only taps on stv_status_btn reach the child click listener; taps elsewhere on a row are
        // ignored.
        withdrawTaskAdapter.addChildClickViewIds(R.id.stv_status_btn)
        withdrawTaskAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = withdrawTaskAdapter.getItem(position)
                when(view.id){
                    R.id.stv_status_btn->{
                        // Status 1 opens the answer task, and needRefresh makes onResume reload
                        // the list on return. Status 2 starts a withdrawal for this row. Any other
                        // status does nothing.
                        when(item.withdraw_status){
                            1 -> {
                                needRefresh = true
                                startAnswerTask()
                            }
                            2 -> {
                                // Resetting this makes the next withdraw call send "1", so each
                                // tap starts a fresh first request even if an earlier attempt
                                // stopped partway.
                                needDoWithdraw = false
                                mItemRule = item
                                clickPosition = position
                                handleWithdrawClick()
                            }
                        }
                    }
                }
            }

        })
    }

    private fun initClickListeners() {
        mDatabind.ivBack.setSingleClick { activity?.finish() }
        //提现记录
        mDatabind.tvWithdrawDetail.setSingleClick { RouterUtils.navigation("/b_walk_feed/NewWithDrawDataActivity") }
        mDatabind.tvBtnWithdraw.setSingleClick { RouterUtils.navigation("/b_walk_feed/AtmWithDrawActivity") }
        mDatabind.swipeRefreshLayout.setOnRefreshListener { handleSwipeRefresh() }
    }

    /*下拉刷新*/
    /**
     * 处理下拉刷新
     */
    private fun handleSwipeRefresh() {
        refresh()
        // 最多4秒后结束刷新动画，避免一直不消失
        mDatabind.root.postDelayed({ stopRefreshing() }, 4000)
    }
    @SuppressLint("UseRequireInsteadOfGet")
    private fun initCaptchaAuth() {
        // The auth manager needs a live activity, so nothing is initialised when the fragment is
        // detached.
        if (activity == null) return
        val amcAuthManager = PhoneAuthManager.getInstance()
        // The callback opens the SMS auth screen only if the fragment still exists when it fires.
        amcAuthManager.initAuth(requireActivity()) {
            if (!isDestroy()) {
                startMessageAuthActivity()
            }
        }
    }

    private fun startMessageAuthActivity() {
        try {
            // The target class is resolved by name at runtime. If it cannot be found or started,
            // the exception is printed and no screen opens.
            val intent = Intent(
                activity,
                Class.forName("com.garrilix.walk.auth.activity.MessageAuthActivity")
            )
            // The wallet position tag is what onBindWxEvent compares against to accept only events
            // meant for this page.
            intent.putExtra("position", AdPosition.USER_WALLET.toString())
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun refresh(){
        mViewModel.loadWalletData()
    }
    private fun onWalletLoaded(res: Resource<AnswerWithdrawBean.Result?>?) {
        // The binding state and the spinner are updated before the isDestroy check, so the layout
        // reflects every result, including errors.
        mDatabind.setResource(res)
        mDatabind.swipeRefreshLayout.setRefreshing(false)
        if (isDestroy()) return
        if (res != null) {
            withDrawData = res.data
            mDatabind.tvWithDrawCount.text = withDrawData?.money
            // Only SUCCESS fills the task list. For other statuses the amount is still shown from
            // res.data, but the no-data hint is hidden, leaving error display to the bound
            // resource.
            when (res.status) {
                Status.SUCCESS -> {
                    val levelWithdraw = withDrawData?.level_withdraw
                    mDatabind.tvWithdrawTaskTitle.setText(levelWithdraw?.title)
                    mDatabind.tvWithdrawTaskTip.setText(levelWithdraw?.desc)
                    // cymTask and tvNoData are complementary. For example, an empty or null
                    // rule_list hides the task card and shows the no-data text.
                    mDatabind.cymTask.visibility = if (levelWithdraw?.rule_list.isNullOrEmpty()) View.GONE else View.VISIBLE
                    withdrawTaskAdapter.setList(levelWithdraw?.rule_list)
                    mDatabind.tvNoData.visibility = if (levelWithdraw?.rule_list.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                else -> mDatabind.tvNoData.gone()
            }
        }

    }

    /**
     * 停止刷新动画
     */
    private fun stopRefreshing() {
        if (isDestroy()) return
        mDatabind.swipeRefreshLayout.setRefreshing(false)
    }
    /*体力值查询视频*/
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        if (activity == null) return
        val needVideo = withDrawData?.is_need_live_video
        // The dialog is built once, so needVideo and video_num are captured from the wallet data
        // at the first showing and are not refreshed by later loads.
        if (energyOverDialog == null) {
            val popupBuilder = createPopupBuilder()
            popupBuilder.popupWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(40))
            // The dialog's action asks the view model for lives, and onTakeLivesResult closes the
            // dialog when that result arrives.
            energyOverDialog = EnergyOverDialog(requireActivity(), needVideo, withDrawData?.video_num) {
                mViewModel.takeLives()
            }
            popupBuilder.asCustom(energyOverDialog)
        }
        energyOverDialog?.show()
    }

    private fun onTakeLivesResult(takeLivesBean: TakeLivesBean.Result?) {
        // The dialog is dismissed whatever the result. The success toast appears only for a
        // non-null result.
        energyOverDialog?.dismiss()
        if (takeLivesBean != null) {
            ToastHelper.showToast("免费领能量成功")
        }
    }

    override fun layoutId(): Int = R.layout.fragment_user_wallet

    override fun initData() {
        mDatabind.setReloadListener(this)
        refresh()
    }

    /**
     * Each observer uses this fragment as owner and forwards its value to one handler. Together
     * they chain the withdrawal steps: withdraw, captcha verify, phone verify and WeChat bind.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun createObserver() {
        // 订阅钱包数据并更新界面显示
        mViewModel.walletResult().observe(this) { onWalletLoaded(it) }
        //提现结果
        mViewModel.withdrawResult().observe(this) { handleWithdrawCallback(it) }
        mViewModel.joinActivityResult().observe(this) { onJoinActivityResult(it) }
        //领取能量
        mViewModel.takeLivesResult().observe(this) { onTakeLivesResult(it) }
        //绑定微信
        mViewModel.bindWxResult().observe(this) { onWechatBindResult(it) }
        //手机认证
        mViewModel.phoneVerifyResult().observe(this) { onPhoneVerified(it) }
        //易盾验证成功回调
        mViewModel.yiDunVerifyResult().observe(this) { onCaptchaVerify(it) }
        //易盾验证失败回调
        mViewModel.yiDunVerifyError().observe(this){ onCaptchaError(it) }
    }

    /**
     * Unregistering here stops EventBus from calling handlers that touch mDatabind after the view
     * is gone.
     */
    override fun onDestroyView() {
        //取消注册
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Reloads once after returning from a screen opened by startAnswerTask or after a finished
     * withdrawal, then clears the flag so later resumes do not reload.
     */
    override fun onResume() {
        super.onResume()
        //需从外部页面改变状态后返回，更新本页状态并展示
        if (needRefresh) {
            refresh()
            needRefresh = false
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1000 matches the request code used in requestPhonePermissions. grantResults are not read
        // here, so a token is requested either way, with the same empty-token fallback to SMS
        // auth.
        if (requestCode == 1000) {
            val amcAuthManager = PhoneAuthManager.getInstance()
            amcAuthManager.requestToken { accessToken: String, appName: String ->
                if (accessToken.isNotEmpty() && appName.isNotEmpty()) {
                    if (!isDestroy()) {
                        mViewModel.verifyPhone(accessToken, appName)
                    }
                } else {
                    if (!isDestroy()) {
                        startMessageAuthActivity()
                    }
                }
            }
        }
    }

    /*微信绑定结果回调**/
    private fun onWechatBindResult(res: Boolean) {
        // On success the local bind_wx flag is set so a repeated tap does not bind again. The
        // withdrawal then continues at the phone check or goes straight to the first request.
        if (res) {
            ToastHelper.showToast("绑定微信成功")
            withDrawData?.bind_wx = true
            // Phone verification is needed only when the tapped rule has is_verify_phone equal to
            // 1.
            if (mItemRule?.is_verify_phone == 1) {
                checkPhonePermission()
            } else {
                doWithdraw(false)
            }
        } else {
            ToastHelper.showToast("绑定微信失败")
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showLimitedActivityDialog() {
        // The dialog is created once and reused. When the activity is gone and no dialog exists
        // yet, show is called on null and nothing appears.
        if (limitedActivityDialog == null && activity != null) {
            val popupBuilder = createPopupBuilder()
            popupBuilder.popupWidth(ScreenUtils.getScreenWidth(context))
            limitedActivityDialog = LimitedActivityDialog(requireActivity(), object : LimitedActivityDialog.Listener {
                override fun onRuleClick() {
                    // Reads the link at click time, so the latest wallet data is used even though
                    // the dialog was built earlier.
                    val link = withDrawData?.ctivity_rules_link
                    if (!TextUtils.isEmpty(link)) {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtras(bundleOf("web_url" to link,"web_titlebar_bg_is_alpha" to true))
                        activity?.startActivity(intent)
                    } else {
                        ToastHelper.showToast("暂无链接")
                    }
                }
                // Closing takes no action, and the answer flow is not started.
                override fun onCloseClick() {}

                override fun onJoinClick() {
                    // The result arrives in onJoinActivityResult, which closes the dialog and
                    // continues into the answer task.
                    mViewModel.joinActivity()
                }
            })

            popupBuilder.asCustom(limitedActivityDialog)
        }
        limitedActivityDialog?.show()
    }

    /**
     * 检查是否需要显示限时活动弹窗
     * @return true 表示已显示弹窗，false 表示继续后续流程
     */
    private fun checkLimitedActivity(): Boolean {
        // Only bmCgStatus 1 blocks the flow with the dialog. Status 2, which onJoinActivityResult
        // sets after a successful join, lets startAnswerTask continue.
        if (withDrawData?.bmCgStatus == 1) {
            showLimitedActivityDialog()
            return true
        }
        return false
    }


    /*提现逻辑处理*/
    /*提现按钮点击处理*/
    @SuppressLint("UseRequireInsteadOfGet")
    private fun handleWithdrawClick() {
        // Both amounts are parsed as floats, and null becomes 0. For example, rule money "0.2"
        // with balance "5.00" passes, while rule money "10" with balance "5.00" shows the
        // insufficient-balance toast.
        val money = mItemRule?.money?.toFloat() ?: 0f
        val balance = withDrawData?.money?.toFloat()?:0f
        if (money > balance){
            ToastHelper.showToast("账户余额不足\n无法提现")
            return
        }
        val is_bind_wx = withDrawData?.bind_wx
        val is_bind_zfb = withDrawData?.bind_zfb
        if (activity == null) return
        // With no account bound, the amount picks the channel to bind. For example, 0.2 sets type
        // 2 and starts Alipay binding, while 1 sets type 1 and starts WeChat binding. The flow
        // resumes in the matching bind callback.
        if (is_bind_zfb == false && is_bind_wx == false){
            //没有绑定 支付宝和微信
            AppConstants.setLeavingApp(true)
            type = if (money < 0.3) 2 else 1
            when{
                money < 0.3->{
                    alipayPresenter?.bindAlipay()
                }
                else->{
                    mViewModel.bindWechat(requireActivity())
                }
            }
            return
        }
        //如果没有绑定支付宝 跳转去绑定支付宝
        if (is_bind_zfb == false){
            // With only Alipay unbound, amounts under 0.3 still go to Alipay binding. Larger
            // amounts use WeChat.
            when{
                money < 0.3->{
                    type = 2
                    AppConstants.setLeavingApp(true)
                    alipayPresenter?.bindAlipay()
                    return
                }
                else -> {
                    // If WeChat is already bound, the code falls through with type 1 to the phone
                    // check below. Once Alipay is bound, type is 2 whatever the amount.
                    type = 1
                    //没有绑定微信
                    if (is_bind_wx == false){
                        AppConstants.setLeavingApp(true)
                        //跳转去绑定微信
                        mViewModel.bindWechat(requireActivity())
                        return
                    }
                }
            }
        }else{
            //绑定了支付宝
            type = 2
        }

        // This is reached only after a channel is bound. The phone check, when required, resumes
        // the flow through onPhoneVerified or onUserVerifyEvent.
        if (mItemRule?.is_verify_phone == 1) {
            // 检查手机号验证
            checkPhonePermission()
        }else{
            doWithdraw(false)
        }

    }

    /**
     * With checkCaptcha true and the rule still marked is_verify_captcha, the request is replaced
     * by the captcha, and onCaptchaVerify calls back here once it passes. Otherwise the withdraw
     * request is sent at once.
     */
    private fun doWithdraw(checkCaptcha:Boolean = false) {
        //checkCaptcha 为 true 时，如需易盾验证则先进行验证

        if (checkCaptcha){
            if (mItemRule?.is_verify_captcha == true){
                //是否显示验证码
                showCaptcha()
                return
            }
        }
        // needDoWithdraw picks the stage: "1" for the first request after a tap and "2" once a
        // first result has arrived. The result is handled in handleWithdrawCallback.
        mViewModel.withdraw(if (!needDoWithdraw) "1" else "2",mItemRule?.withdraw_id.toString(),type.toString())
    }

    /*显示验证码**/
    private fun showCaptcha(){
        AppConstants.setLeavingApp(true)
        //如果没有设置回调，就添加回调事件
        if (captchaListener == null){
            // The callbacks only log, except onValidate, which forwards a non-empty validate token
            // for server-side checking or reports failure to the view model.
            captchaListener = object :CaptchaListener{
                override fun onClose(closeType: Captcha.CloseType) {
                    if (closeType == Captcha.CloseType.USER_CLOSE){
                        LogUtils.d(TAG, "YiDunVerify onClose 用户关闭验证码 ");
                    }else if(closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        LogUtils.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ");
                    }else if(closeType == Captcha.CloseType.TIP_CLOSE) {
                        LogUtils.d(TAG, "YiDunVerify onClose loading关闭");
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtils.d(TAG, "YiDunVerify code = $code msg = $msg");
                }

                override fun onReady() {
                    LogUtils.d(TAG, "YiDunVerify onReady");
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtils.d(TAG, "YiDunVerify result = $result validate = $validate msg = $msg");
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtils.d(TAG, "YiDunVerify 验证成功 ");
                        val captchaId = mItemRule?.captcha_id
                        //验证成功
                        if(mItemRule != null){
                            // The token and captcha id go to the view model. Its result comes back
                            // through onCaptchaVerify on success or onCaptchaError on failure.
                            mViewModel.yiDunVerify(validate,captchaId?:"")
                        }
                    }else{
                        LogUtils.d(TAG, "YiDunVerify 验证失败 ");
                        mViewModel.yiDunVerifyFail()
                    }
                }

            }
        }
        if (mItemRule != null){
            val captchaId = mItemRule?.captcha_id
            if (!TextUtils.isEmpty(captchaId)){
                val captchaMode = CaptchaConfiguration.ModeType.MODE_CAPTCHA
                // The rule's verify_mode string is compared with the enum's name. Any other value,
                // including null, uses MODE_INTELLIGENT_NO_SENSE.
                val isModeCaptcha = captchaMode.toString().equals(mItemRule?.verify_mode)
                LogUtils.d(TAG, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
                val configuration = CaptchaConfiguration.Builder()
                    .captchaId(captchaId)
                    .size("small")
                    .mode(if (isModeCaptcha) captchaMode else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                    .listener(captchaListener)
                    .timeout(10000L)
                    .debug(AppConstants.isDebug())
                    .build(activity)
                // Nothing is shown when mItemRule is null or its captcha_id is empty, and in that
                // case the withdrawal does not continue.
                Captcha.getInstance().init(configuration).validate()
            }
        }
    }


    /*易盾校验完成准备提现回调**/
    private fun onCaptchaVerify(data:YiDunVerifyBean.Result){
        if (isDestroy()) return
        val result = data.getResult()
        // Only an explicit true continues. False or null leaves the withdrawal stopped until the
        // row is tapped again.
        if (result == true){
            //验证成功，清除验证码标记
            val row = withdrawTaskAdapter.getItem(clickPosition)
            row.is_verify_captcha = false
            mItemRule?.is_verify_captcha = false
            if (mItemRule?.is_verify_phone == 1) {
                checkPhonePermission()
            }else{
                doWithdraw(false)
            }
        }
    }

    /*易盾验证失败回调*/
    private fun onCaptchaError(data:YiDunVerifyErrorBean.Result?){
        if (isDestroy()) return
        if (data != null){
            //需要重新认证
            val out = data.getCaptcha_verify_out()
            // When the server flags captcha_verify_out, the captcha instance is destroyed, and any
            // failure while doing so is only printed.
            if (out == true){
                try {
                    Captcha.getInstance().destroy()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(data.getCaptcha_verify_out_text())){
                ToastHelper.showToast("${data.getCaptcha_verify_out_text()}")
            }
        }
    }

    /*手机认证*/
    private fun checkPhonePermission() {
        if (isDestroy()) return
        // Calls that ClickUtils rejects as too close together are dropped, so repeated triggers in
        // quick succession start only one permission or token request.
        if (!ClickUtils.isClickAllowed()) return
        requestPhonePermissions()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun requestPhonePermissions() {
        val permissionsNeeded = ArrayList<String>()
        if (context == null) return
        // The phone permission checked depends on the API level: READ_PHONE_NUMBERS from Android
        // 11 (R) on, READ_PHONE_STATE below it.
        val phonePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.Manifest.permission.READ_PHONE_NUMBERS
        } else {
            android.Manifest.permission.READ_PHONE_STATE
        }
        try {
            val permissionState = ContextCompat.checkSelfPermission(requireContext(), phonePermission)
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(phonePermission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty list means the permission is already granted, so a token is requested at once.
        // Empty token or app name strings fall back to the SMS auth screen.
        if (permissionsNeeded.isEmpty()) {
            val amcAuthManager = PhoneAuthManager.getInstance()
            amcAuthManager.requestToken { accessToken: String, appName: String ->
                if (accessToken.isNotEmpty() && appName.isNotEmpty()) {
                    if (!isDestroy()) {
                        mViewModel.verifyPhone(accessToken, appName)
                    }
                } else {
                    if (!isDestroy()) {
                        startMessageAuthActivity()
                    }
                }
            }
        } else {
            try {
                val permissions = permissionsNeeded.toTypedArray()
                // The result returns to onRequestPermissionsResult with code 1000.
                requestPermissions(permissions, 1000)
            } catch (e: Exception) {
                e.printStackTrace()
                // If the request cannot be made, SMS auth is used instead so the withdrawal still
                // has a way to continue.
                startMessageAuthActivity()
            }
        }
    }

    /*手机号认证结果回调*/
    @SuppressLint("UseRequireInsteadOfGet")
    private fun onPhoneVerified(data:Boolean){
        if (isDestroy()) return
        if (data){
            // 手机认证成功
            val row = withdrawTaskAdapter.getItem(clickPosition)
            // is_verify_phone is cleared on both the row and mItemRule so later steps and later
            // taps skip phone verification. The withdrawal then continues at the stage
            // needDoWithdraw selects.
            row.is_verify_phone = 0
            mItemRule?.is_verify_phone = 0
            ToastHelper.showToast("手机号认证成功")
            doWithdraw(false)
        }else{
            // 手机认证失败，跳转认证
            val amcAuthManager = PhoneAuthManager.getInstance()
            // On failure the auth manager is initialised again, and its callback opens the SMS
            // auth screen. A successful SMS verification returns through onUserVerifyEvent.
            amcAuthManager.initAuth(requireActivity()) {
                if (!isDestroy()) {
                    startMessageAuthActivity()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        if (isDestroy()) return
        // Only events with a non-empty code that are tagged with this page's position are used.
        // The bind result returns through onWechatBindResult.
        if (event != null && !TextUtils.isEmpty(event.getCode()) && TextUtils.equals(event.getPosition(), AdPosition.USER_WALLET.toString())) {
            mViewModel.bindWx(event.getCode())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerifyEvent(event: UserVerifyEvent?) {
        if (isDestroy()) return
        // The reload runs at the same time as doWithdraw, and the withdrawal uses the already
        // stored mItemRule and type.
        if (event != null && event.isSuccess) {
            // After the SMS auth succeeds, the data is reloaded and the pending withdrawal, if a
            // row was tapped, resumes at its current stage.
            refresh()
            // 继续执行提现
            if (mItemRule != null) doWithdraw(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWalletWithdrawEvent(event: RewardVideoEvent?) {
        // This matches the position set in showWithdrawVideo, so reward videos from other
        // positions do not continue this withdrawal.
        if (event != null && event.position == AdPosition.USER_WALLET_VIDEO) {
            mItemRule?.jlsp_num = 0
            withdrawTaskAdapter.getItem(clickPosition).jlsp_num = 0
            // Clearing jlsp_num keeps the video from being asked for again. Passing true lets
            // doWithdraw insert the captcha first if the rule still needs it.
            doWithdraw(true)
        }
    }

    override fun onBindAlipayFailed(msg: String?) {
        if (isDestroy()) return
        ToastHelper.showToast("绑定支付宝失败，请稍后再试！")
    }

    override fun onBindAlipaySuccess() {
        if (isDestroy()) return
        //绑定支付宝成功- 进行提现操作
        ToastHelper.showToast("绑定支付宝成功")
        // Without a tapped row there is nothing to resume, so after the toast only a manual tap
        // continues.
        mItemRule ?: return
        withDrawData?.bind_zfb = true
        //如果需要手机号验证，则进行手机号验证 否则 进行提现
        if (mItemRule?.is_verify_phone == 1) {
            // 检查手机号验证
            checkPhonePermission()
        }else{
            doWithdraw(false)
        }
    }

    override fun onReload() {
        refresh()
    }

    private fun handleWithdrawCallback(data: WithdrawResultBean.Result?) {
        if (isDestroy()) return
        // First-stage result: needDoWithdraw is set only when data is non-null, so a null first
        // result leaves the next request at stage "1".
        if (!needDoWithdraw){
            //第一次提现请求返回后，再次提现
            needDoWithdraw = data != null
            data?.let {
               // A rule with jlsp_num equal to 1 needs a reward video before the second request.
               // Otherwise doWithdraw(true) goes on to the captcha check and the stage "2"
               // request.
               if( mItemRule?.jlsp_num == 1){
                   showWithdrawVideo()
               }else{
                   //直接提现
                   doWithdraw(true)
               }
            }
        }else{
            //第二次提现请求返回
            if (data != null) {
                // A second-stage result shows the summary dialog and reloads the list now.
                // needRefresh also reloads once more on the next resume.
                needRefresh = true
                showWithdrawAccountDialog(data.getMoney() ?: "",data.getWithdraw_tips_title() ?: "",data.getWithdraw_tips() ?: "")
                refresh()
            }
        }
    }

    /**
     * A new dialog is built for every result and is not stored. Its action sets needRefresh and
     * opens the answer task.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showWithdrawAccountDialog( money: String, title: String, text: String) {
        if (activity == null) return
        val popupBuilder = createPopupBuilder()
        popupBuilder.popupWidth(ScreenUtils.getScreenWidth(context))
        popupBuilder.asCustom(
            WithdrawAccountDialog(requireActivity(), money, title, text,type) {
                needRefresh = true
                startAnswerTask()
            }
        )?.show()
    }

    /*进入答题，体力不足时提示看视频领取*/
    private fun startAnswerTask() {
        // The order matters: the limited-activity check returns before lives are checked. With
        // bmCgStatus 2 the lives check is skipped and AnswerQYActivity opens.
        if (checkLimitedActivity()) return
        // With zero lives, the energy dialog appears only while video_day_num is above 0. For
        // example, lives 0 with video_day_num 0 only shows the exhausted-lives toast.
        if (withDrawData?.bmCgStatus != 2) {
            val lives = withDrawData?.lives ?: 0
            if (lives <= 0) {
                val videoDayNum = withDrawData?.video_day_num ?: 0
                if (videoDayNum > 0) {
                    //显示看视频提示框
                    showEnergyOverDialog()
                    return
                }
                ToastHelper.showToast("可领取的体力值已领取完毕！")
                return
            }
        }

        //判断是否能继续走下一步
        if (withDrawData?.bmCgStatus ==2){
            // Status 2 opens the activity. Any other status hosts AnswerIdiomNewFragment through
            // BaseReplaceFragmentActivity.
            val startIntent = Intent(activity, AnswerQYActivity::class.java)
            startActivity(startIntent)
        }else{
            BaseReplaceFragmentActivity.startFragment(AnswerIdiomNewFragment(),activity)
        }
    }

    /**
     * 播放激励视频，播放完成后通过事件继续提现
     */
    private fun showWithdrawVideo(){
        // This plays a reward video. The position USER_WALLET_VIDEO
        // matches the filter in onUserWalletWithdrawEvent. The listener is null, so the flow only
        // continues through that EventBus event.
        if(mPresenter == null){
            mPresenter = RewardVideoPresenter.getInstance(activity)
        }
        mPresenter?.apply {
            setRewardParams(AdPosition.USER_WALLET_VIDEO,"","")
            setListener(null)
            showRewardVideo(1014,activity)
        }
    }

    private fun onJoinActivityResult(data:String?){
        if(isDestroy()) return
        data?.let {
            // Only the string "1" counts as a successful join. Any other value or null leaves the
            // dialog open.
            if (TextUtils.equals(it,"1")){
                limitedActivityDialog?.dismiss()
                // Setting bmCgStatus to 2 locally lets the following startAnswerTask pass the
                // limited-activity check without waiting for a reload.
                withDrawData?.bmCgStatus = 2
                startAnswerTask()
            }
        }
    }

    companion object {
        val TAG: String = javaClass.simpleName
    }
}
