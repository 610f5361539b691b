package com.garrilix.common.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** An activity that shows fragments in a container of its layout. */
open class BaseFragmentActivity : AppCompatActivity() {
    /** Puts the fragment in the container, in place of what it showed. */
    protected fun addFragment(fragment: Fragment, containerId: Int) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }
}
