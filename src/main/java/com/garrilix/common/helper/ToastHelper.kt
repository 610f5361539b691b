/*
 * Second name for the utils ToastHelper object, reachable from this package.
 */
package com.garrilix.common.helper

typealias ToastHelper = com.garrilix.common.utils.ToastHelper
