package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Hosts one fragment, given by its class and arguments in the starting intent, over the whole window.
 */
open class BaseReplaceFragmentActivity : AppCompatActivity() {
    private val backPressedResult = MutableLiveData<Boolean>()

    /** Gets a value each time back is pressed, before the activity handles it. */
    fun getBackPressedResult(): LiveData<Boolean> = backPressedResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGUMENTS)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    override fun onBackPressed() {
        backPressedResult.value = true
        super.onBackPressed()
    }

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"
        private const val EXTRA_ARGUMENTS = "arguments"

        /** Starts a BaseReplaceFragmentActivity showing a fragment of the given one's class, with its arguments. */
        @JvmStatic
        fun start(fragment: Fragment, activity: Activity?) {
            activity ?: return
            activity.startActivity(
                Intent(activity, BaseReplaceFragmentActivity::class.java)
                    .putExtra(EXTRA_FRAGMENT, fragment.javaClass.name)
                    .putExtra(EXTRA_ARGUMENTS, fragment.arguments)
            )
        }

        @JvmStatic
        fun startFragment(fragment: Fragment, activity: Activity?) = start(fragment, activity)
    }
}
