/*
 * Fills an item_home_task row for the ATM row: the item's title, its money through
 * home_withdraw_money, and the withdraw label. The button opens CashRedEnvelopeActivity, where the
 * withdrawable amount is shown.
 */
package com.garrilix.walk.home.view.binder

import android.content.Intent
import android.view.View
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.walk.R
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity

/** The cash waiting to be withdrawn; the button opens the cash page. */
class ATMTaskInfoViewBinder : HomeRowBinder<ATMTaskInfo>(R.layout.item_home_task) {
    override fun bind(view: View, item: ATMTaskInfo) {
        val res = view.resources
        task(view, item.title, res.getString(R.string.home_withdraw_money, item.money), res.getString(R.string.home_withdraw))
            .setOnClickListener { view.context.startActivity(Intent(view.context, CashRedEnvelopeActivity::class.java)) }
    }
}
