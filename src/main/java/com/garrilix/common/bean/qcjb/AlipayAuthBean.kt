package com.garrilix.common.bean.qcjb

/** The Alipay auth request string the server signs for binding a phone. */
class AlipayAuthBean {
    data class Result(var auth_str: String? = "")
}
