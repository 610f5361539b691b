/*
 * Holds a response made of a numeric code, a message and a nested result describing a user's
 * balance, bindings, attempt counts and withdrawal tiers. Every property is a mutable var with a
 * default, so a no-argument constructor gives a fully filled object, and data classes supply
 * equals, hashCode and copy.
 */
package com.garrilix.common.bean.qcjb

/**
 * result defaults to an empty Result, so it is null only when explicitly set to null.
 */
data class AnswerWithdrawBean(

    var code: Int? = 0,
    var msg: String? = "",
    var result: Result? = Result()
) {
    /**
     * captcha_verify_out is the only non-nullable property here; captcha_verify_out_text and zysm
     * default to null rather than an empty string.
     */
    data class Result(
        var uid: String? = "",
        var openid: String? = "",
        var gold: Int? = 0,
        var status: Int? = 0,
        var gold_money: String? = "",
        var bind_wx: Boolean? = false,
        var bind_zfb: Boolean? = false,
        var money: String? = "0",
        var isOldUser: Boolean? = false,
        var normal_withdraw: Normal_withdraw? = Normal_withdraw(),
        var level_withdraw: Level_withdraw? = Level_withdraw(),

        var withdraw_note_item_content: String? = "",

        var invite_friend_cont: String? = "",
        var bmCgStatus: Int? = 0,
        var lives: Int? = 0,
        var video_day_num: Int? = 0,
        //免费闯关次数
        var free_power_num: Int? = 0,
        var free_power_num_admin: String? = "0",
        var is_need_live_video: Boolean? = false,
        var video_num: Int? = 3,

        var ctivity_rules_link: String? = "",

        var captcha_verify_out:  Boolean=false,

        var captcha_verify_out_text: String? = null,
        var zysm: String? = null
    ) {

        /**
         * The normal and level tiers share Rule_list, whose list entries are nullable and must be
         * null-checked.
         */
        data class Normal_withdraw(
            var title: String? = "",
            var rule_list: List<Rule_list?>? = listOf()
        )

        data class Level_withdraw(
            var title: String? = "",
            var desc: String? = "",
            var rule_list: List<Rule_list?>? = listOf()
        )

        /**
         * Money amounts are strings defaulting to "0", and pay_type defaults to 1 while the other
         * integers default to 0.
         */
        data class Rule_list(
            var withdraw_id: Int? = 0,
            var money: String? = "0",
            var is_verify_phone: Int? = 0,
            var level: Int? = 0,
            var need_level: Int? = 0,
            var is_finish: Boolean? = false,
            var describe: String? = "",

            var withdraw_status: Int? = 0,
            var user_level: Int? = 0, //等级
            var ltv: Int? = 0,
            var winning_probability: Int? = 0, //中奖概率
            var is_verify_captcha: Boolean? = false,
            var verify_mode: String? = "",
            var is_big: Boolean? = false,
            var captcha_id: String? = "",
            var jlsp_num: Int? = 0,
            var money_text: String? = "",
            var pay_type: Int? = 1 //提现类型
        )
    }
}
