/*
 * Pairs two NewHomeSingleTask halves, left and right; either may be null.
 */
package com.garrilix.common.bean.walk

class NewHomeDoubleTask(var left: NewHomeSingleTask? = null, var right: NewHomeSingleTask? = null)
