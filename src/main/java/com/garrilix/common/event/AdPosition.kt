package com.garrilix.common.event

/** Where an ad or an outside sign-in was asked for, so the answer reaches the screen that asked. */
enum class AdPosition { REWARD_VIDEO, HOME_TASK, USER_WALLET, USER_WALLET_VIDEO }
