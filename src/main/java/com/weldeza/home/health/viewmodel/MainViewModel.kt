package com.weldeza.home.health.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The main screen's view model: the tabs hold their own state, so it has none. */
class MainViewModel : BaseViewModel()
