/*
 * Shows the user screen: an avatar and a single-column list of items, both fed by LiveData from
 * ToolUserViewModel. initData asks the view model for settings, and the results arrive through
 * userImg and aboutList, which fill the avatar and the adapter. An item click is dispatched on its
 * id to a version check, the about page, the log-out page or, for any other id, a web page. The
 * version-check result comes back through updateInfo and either opens an update dialog or shows a
 * toast.
 */
package com.garrilix.wifixld.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.common.utils.AppVersionUtils
import com.garrilix.common.utils.DimenUtils
import com.garrilix.common.utils.ToastHelper
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.wifixld.databinding.ToolFragmentUserBinding
import com.garrilix.wifixld.ui.adapter.ToolUserAdapter
import com.garrilix.wifixld.viewmodel.ToolUserViewModel

import unnamed.AppUpdateHelper
import unnamed.ImageLoader
import unnamed.LayoutUtils
import unnamed.StatusBarHelper

class ToolUserFragment :BaseDbFragment<ToolUserViewModel, ToolFragmentUserBinding>(){
    /**
     * Lazy, so the RecyclerView setup and the list observer share one adapter instance.
     */
    private val toolUserAdapter: ToolUserAdapter by lazy {
        ToolUserAdapter()
    }


    override fun initData() {
        mViewModel.requestToolSetting()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // Giving the handler to the binding lets the layout open the log-out page; an item with id
        // 9 reaches the same page.
        mDatabind.clickHandler = LogOutHandler()

        // The container takes the status bar's height so the content beneath it is pushed below
        // the bar.
        LayoutUtils.setHeight(
            mDatabind.flContainer,
            StatusBarHelper.getStatusBarHeight(mActivity)
        )

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        DimenUtils.dp2px(mActivity, 1f)
        // A GridLayoutManager with a span count of 1 lays the items out in one column.
        mDatabind.rvUserList.init(GridLayoutManager(context, 1), toolUserAdapter, false)
        toolUserAdapter.setOnItemClickListener { adapter, view, position ->
            onAboutItemClick(toolUserAdapter, this@ToolUserFragment, adapter, view, position)
        }
    }

    private fun onAboutItemClick(
        toolUserAdapter: ToolUserAdapter,
        toolUserFragment: ToolUserFragment,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The position indexes the adapter's current data directly; the passed adapter and view
        // are not read.
        val item = toolUserAdapter.data[position]
        // Id 2 sends the installed version code as a string to start a version check; any id other
        // than 2, 3 and 9 opens item.url in WebViewActivity, titled with item.text.
        when (item.id) {
            2 -> {
                toolUserFragment.mViewModel.requestNewVersion("${AppVersionUtils.getVersionCode()}")
            }
            3 -> {
                toolUserFragment.startFragment(ToolAboutUsFragment())
            }
            9->{
                LogOutHandler().openLogOutPage()
            }
            else -> WebViewActivity.start(
                toolUserFragment.mActivity, item.url, item.text, true
            )
        }
    }

    /**
     * An inner class, so startFragment runs on this fragment.
     */
    inner class LogOutHandler {
        fun openLogOutPage() {
            startFragment(LogOutFragment())
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Observers are tied to viewLifecycleOwner, so they detach with the view and are not added
        // twice when it is recreated.
        mViewModel.userImg.observe(viewLifecycleOwner) {
            loadHeadImage(this@ToolUserFragment, it)
        }

        mViewModel.aboutList.observe(viewLifecycleOwner) {
            updateAdapterList(this@ToolUserFragment, it)
        }

        mViewModel.updateInfo.observe(viewLifecycleOwner) {
            onUpdateInfoChanged(this@ToolUserFragment, it)
        }
    }

    private fun onUpdateInfoChanged(
        toolUserFragment: ToolUserFragment,
        updateInfoBean: UpdateInfoBean?
    ) {
        // Null shows the same toast as a matching version; a returned version of 12 against an
        // installed 12 toasts, and any other value, higher or lower, opens the update dialog.
        if (updateInfoBean == null) ToastHelper.show("当前已是最新版本")
        updateInfoBean?.run {
            if (version != AppVersionUtils.getVersionCode()) {
                AppUpdateHelper().showUpdateDialog(toolUserFragment, this)
            } else {
                ToastHelper.show("当前已是最新版本")
            }
        }
    }

    private fun updateAdapterList(
        toolUserFragment: ToolUserFragment,
        list: List<ToolWalkUserModel.Result.About>
    ) {
        // setList replaces the whole list rather than appending to it.
        toolUserFragment.toolUserAdapter.setList(list)
    }

    private fun loadHeadImage(toolUserFragment: ToolUserFragment, url: String) {
        ImageLoader.loadImage(
            toolUserFragment.mActivity,
            url,
            toolUserFragment.mDatabind.ivAvatar
        )
    }

    override fun onResume() {
        super.onResume()
        // Light status text is set on every resume because ToolNewsFragment sets dark text on its
        // own resume.
        StatusBarHelper.setLightStatusText(mActivity)
    }
}
