/*
 * Hosts the walking home. It builds the presenter and NewHomeStepView, links the two, and turns
 * the view's listener calls into presenter requests or dialogs. Reward dialogs re-read the gold
 * without claiming anything. Gold totals end in updateGold, which stores the value and posts
 * GoldUpdateEvent.
 */
package com.garrilix.walk.home.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.home.presenter.StepHomePresenter
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.weldeza.home.health.fragment.ToolMainFragment
import org.greenrobot.eventbus.EventBus
import unnamed.HomeViewListener
import unnamed.PreferenceStore

/** The walking-rewards home: hosts NewHomeStepView and does what it asks for. */
class HomeActivity : AppCompatActivity(), HomeViewListener {
    private val presenter = StepHomePresenter()
    lateinit var homeView: NewHomeStepView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeView = NewHomeStepView(this, presenter, this)
        // Set before homeView.onCreate because the presenter's view is lateinit, and any presenter
        // callback that reaches it while it is unset throws.
        presenter.view = homeView
        homeView.onCreate(savedInstanceState)
        setContentView(homeView.getRootView())
    }

    override fun onResume() {
        super.onResume()
        homeView.onResumeEmpty()
    }

    override fun onDestroy() {
        // The floating widget is stopped and the view released before super.onDestroy, while the
        // activity is still whole.
        homeView.stopFloatWidget()
        homeView.release()
        super.onDestroy()
    }

    /**
     * Tapping the floating widget claims the flow reward; the presenter reports the result back to
     * the view.
     */
    override fun onFloatingWidgetClick() = presenter.receiveFlowReward()

    override fun onThousandsPassClick() = BaseReplaceFragmentActivity.startFragment(AnswerHomeFragment(), this)

    override fun onToolClick() = BaseReplaceFragmentActivity.startFragment(ToolMainFragment(), this)

    /** The header's action takes the gold earned by walking. */
    override fun onHeaderAction() = presenter.requestGold(true)

    override fun onHeaderTaskClick(bean: MainHeaderTaskBean?) = presenter.receiveHeaderTask(bean)

    override fun showGoldDialog(gold: Int, isSign: Boolean) {
        AlertDialog.Builder(this).setTitle(if (isSign) R.string.home_sign_done else R.string.home_reward)
            .setMessage(getString(R.string.home_gold_plus, gold)).setPositiveButton(android.R.string.ok, null).show()
        // After the dialog is shown, the total is read again with requestGold(false), which claims
        // nothing.
        refreshGold()
    }

    override fun showWithdrawInfo(info: HomeWithdrawMoneyInfo) {
        AlertDialog.Builder(this).setTitle(R.string.home_withdraw).setMessage(getString(R.string.home_withdraw_money, info.money))
            .setPositiveButton(R.string.home_withdraw) { _, _ -> startActivity(Intent(this, CashRedEnvelopeActivity::class.java)) }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    override fun refreshGold() = presenter.requestGold(false)

    override fun updateGold(gold: String) {
        // The new total is stored under KEY_USER_GOLD before the event is posted, so listeners
        // that read the store on the event see the new value.
        PreferenceStore.putString("KEY_USER_GOLD", gold)
        EventBus.getDefault().post(GoldUpdateEvent())
    }

    /**
     * loadState is shared across instances. StepHomePresenter.loadPageData sets it to 1 before a
     * page request and back to 0 when a page arrives.
     */
    companion object {
        /** 1 while the home page is loading, 0 otherwise. */
        var loadState = 0
    }
}
