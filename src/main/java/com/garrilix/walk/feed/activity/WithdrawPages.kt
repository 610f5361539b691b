/*
 * Two pages built on the walk-feed layout. Each sets its title and then fills infoTv from a single
 * request callback. The records page calls withdrawRecords and lists one formatted line per
 * record. The ATM page calls walletData and shows the balance. A null answer shows the failure
 * text on either page.
 */
package com.garrilix.walk.feed.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.common.network.request
import com.garrilix.walk.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The user's withdrawals, newest first. */
@Route(path = "/b_walk_feed/NewWithDrawDataActivity")
class NewWithDrawDataActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walk_feed)
        findViewById<TextView>(R.id.titleTv).text = "提现记录"
        val info = findViewById<TextView>(R.id.infoTv)
        request().withdrawRecords { records ->
            val list = records?.list.orEmpty()
            // A null answer (failed load) and an empty list are told apart: null shows the failure
            // text, an empty list shows the no-records text, and otherwise the count is shown, so
            // three records show a total of 3.
            info.text = if (records == null) "加载失败" else if (list.isEmpty()) "暂无提现记录" else "共${list.size}笔"
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            findViewById<ListView>(R.id.listLv).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list.map {
                "${it.title}  ${it.money}元  " + (if (it.way == 1) "微信" else "支付宝") + "  " + dateFormat.format(Date(it.time ?: 0))
            })
        }
    }
}

/** Cash withdrawal: the balance the wallet's withdraw rules pay out from. */
@Route(path = "/b_walk_feed/AtmWithDrawActivity")
class AtmWithDrawActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walk_feed)
        findViewById<TextView>(R.id.titleTv).text = "ATM提现"
        val info = findViewById<TextView>(R.id.infoTv)
        // Shows only the balance; the withdrawal itself is made by choosing a tier in the wallet,
        // not on this page.
        request().walletData { wallet -> info.text = if (wallet == null) "加载失败" else "可提现余额：${wallet.money}元\n在钱包中选择提现档位即可提现" }
    }
}
