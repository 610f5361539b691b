/*
 * Adds no fields or methods to what BaseViewModel provides.
 */
package com.garrilix.wifixld.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolMainWaterViewModel : BaseViewModel() {

}
