/*
 * Declares no state or methods beyond what BaseViewModel provides.
 */
package com.garrilix.wifixld.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolChangeDrinkViewModel : BaseViewModel() {

}
