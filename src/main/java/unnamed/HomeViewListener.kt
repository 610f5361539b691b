package unnamed

import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** What the walking home (NewHomeStepView) hands to its host. */
interface HomeViewListener {
    fun onFloatingWidgetClick()

    fun onThousandsPassClick()

    fun onToolClick()

    fun onHeaderAction()

    fun onHeaderTaskClick(bean: MainHeaderTaskBean?)

    /** A reward of [gold] came in: from the daily sign-in when [isSign], else from the floating red packet. */
    fun showGoldDialog(gold: Int, isSign: Boolean)

    fun showWithdrawInfo(info: HomeWithdrawMoneyInfo)

    /** Asks for the gold total again. */
    fun refreshGold()

    /** The gold total is now [gold]. */
    fun updateGold(gold: String)
}
