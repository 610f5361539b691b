// Stand-in for JetpackMvvm's BaseViewModel (JetpackMvvm is not on Maven Central): the plain ViewModel the screens extend.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
