package com.garrilix.common.event

/** The latency in ms the speed test measured, posted on EventBus. */
class DelayEvent(val delay: Int) {
    val delayMs get() = delay
}
