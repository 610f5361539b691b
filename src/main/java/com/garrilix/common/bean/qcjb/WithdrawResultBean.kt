/*
 * UserWalletViewModel.withdraw posts one of these to its withdraw result, or null when the call
 * fails. Every field defaults to null.
 */
package com.garrilix.common.bean.qcjb

/** A withdraw stage's answer; read through getters. */
class WithdrawResultBean {
    class Result(
        private val money: String? = null,
        private val withdraw_tips_title: String? = null,
        private val withdraw_tips: String? = null
    ) {
        fun getMoney() = money
        fun getWithdraw_tips_title() = withdraw_tips_title
        fun getWithdraw_tips() = withdraw_tips
    }
}
