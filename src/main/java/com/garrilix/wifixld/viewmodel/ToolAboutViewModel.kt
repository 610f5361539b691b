/*
 * An empty view model that adds nothing to BaseViewModel's behaviour.
 */
package com.garrilix.wifixld.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolAboutViewModel : BaseViewModel() {

}
