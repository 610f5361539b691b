/*
 * Hosts four top-level fragments in a pager driven by a bottom navigation bar, where navigationIds
 * gives each menu item's page index by its position. A selection in the bar, or a tab index posted
 * to the shared tabSelect LiveData, moves the pager without animation. Selecting any item other
 * than the third pauses music that MusicManager reports as playing. Swiping is turned off, so the
 * bar and tabSelect are the only ways to change pages.
 */
package com.weldeza.home.health.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.navigation.NavigationBarView
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment
import com.garrilix.common.app.appViewModel
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.mvvm.ext.initBottomNavigation
import com.garrilix.mvvm.ext.initViewPager
import com.garrilix.mvvm.music.MusicManager
import com.garrilix.wifixld.ui.fragment.ToolMainWaterFragment
import com.garrilix.wifixld.ui.fragment.ToolUserFragment
import com.weldeza.home.R
import com.weldeza.home.databinding.ActivityToolHwMainBinding
import com.weldeza.home.health.fragment.ToolMainFragment
import com.weldeza.home.health.viewmodel.MainViewModel

@Route(path = "/library_mvvm/ToolHuaWeiMainActivity")
class ToolHuaWeiMainActivity : BaseDbActivity<MainViewModel, ActivityToolHwMainBinding>(),
    NavigationBarView.OnItemSelectedListener {

    /**
     * The order must match the fragment list in initView: indexes 0 to 3 map to the main, water,
     * answer and user pages.
     */
    private val navigationIds = listOf(
        R.id.navigation_main, R.id.navigation_second,
        R.id.navigation_third, R.id.navigation_four
    )

    /**
     * Only a player that reports playing is paused; a null service is skipped.
     */
    private fun pauseMusic() {
        val player = MusicManager.service
        if (player?.isPlaying == true) {
            player.pause()
        }
    }
    override fun createObserver() {
        super.createObserver()
        appViewModel.tabSelect.observeInActivity(this) {
            // Indexes 0 to 3 move both the pager and the bar's highlight; larger ones, such as 5,
            // do nothing.
            if (it < navigationIds.size) {
                mDatabind.viewPager.currentItem = it
                mDatabind.bottomNavigation.selectedItemId = navigationIds[it]
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // The page order here must match navigationIds, since both sides map tabs by position.
        mDatabind.viewPager.initViewPager(this, arrayListOf(ToolMainFragment(), ToolMainWaterFragment(), AnswerHomeFragment(), ToolUserFragment()))
        // Pages change from the bottom bar and tabSelect only; a swipe goes to the page's own pager.
        mDatabind.viewPager.isUserInputEnabled = false
        // A null tint list lets the icons show their own drawable colours instead of a tint.
        mDatabind.bottomNavigation.itemIconTintList = null;
        mDatabind.bottomNavigation.setOnItemSelectedListener(this)


        mDatabind.bottomNavigation.initBottomNavigation(navigationIds)
        // The listener is set again after initBottomNavigation, so this activity stays the handler
        // whatever that call installs.
        mDatabind.bottomNavigation.setOnItemSelectedListener(this)
        setupBottomNav()
    }

    private fun setupBottomNav() {

    }

    @SuppressLint("ResourceAsColor")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The third tab keeps playback running; switching to any other tab pauses it.
        if (item.itemId != R.id.navigation_third) {
            pauseMusic()
        }
        when (item.itemId) {
            R.id.navigation_main -> {
                // Passing false skips the scroll animation, so the page switches at once.
                mDatabind.viewPager.setCurrentItem(0, false)
                return true
            }

            R.id.navigation_second -> {
                mDatabind.viewPager.setCurrentItem(1, false)
                return true
            }

            R.id.navigation_third -> {
                mDatabind.viewPager.setCurrentItem(2, false)
                return true
            }

            R.id.navigation_four -> {
                mDatabind.viewPager.setCurrentItem(3, false)
                return true
            }
        }
        // An unknown item id returns false, so the bar does not mark that item as selected.
        return false
    }

}
