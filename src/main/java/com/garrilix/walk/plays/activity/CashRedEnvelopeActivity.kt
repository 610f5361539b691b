package com.garrilix.walk.plays.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.network.request
import com.garrilix.walk.R

/** The cash red envelope: the money the user's gold is worth, as the backend counts it. */
class CashRedEnvelopeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_red_envelope)
        request().withdrawInfo { info ->
            findViewById<TextView>(R.id.cash_money).text = if (info == null) getString(R.string.home_load_failed)
            else getString(R.string.home_withdraw_money, info.money)
            findViewById<TextView>(R.id.cash_gold).text = getString(R.string.home_gold, info?.gold ?: 0)
        }
    }
}
