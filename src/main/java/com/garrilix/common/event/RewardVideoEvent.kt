package com.garrilix.common.event

/** Posted on EventBus when a reward video asked for at [position] has been watched to the end. */
class RewardVideoEvent(val position: AdPosition)
