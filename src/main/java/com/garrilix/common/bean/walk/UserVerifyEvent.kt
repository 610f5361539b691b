package com.garrilix.common.bean.walk

/** Posted on EventBus when the SMS verification page has finished. */
class UserVerifyEvent(val isSuccess: Boolean)
