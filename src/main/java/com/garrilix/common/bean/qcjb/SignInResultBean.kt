package com.garrilix.common.bean.qcjb

/** A day's sign-in: the gold it brought and the days signed so far. */
class SignInResultBean {
    data class Result(var gold: String? = "0", var days: Int? = 0)
}
