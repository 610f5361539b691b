/*
 * Second name for DelayEvent; EventBus subscribers to either name receive both.
 */
package com.garrilix.common.event

typealias UpdateDelayEvent = DelayEvent
