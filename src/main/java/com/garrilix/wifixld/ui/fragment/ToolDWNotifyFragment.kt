/*
 * Shows a list of daily reminder times, lets the user add or retime entries through a time-picker
 * dialog, and turns each reminder on or off by inserting or deleting a calendar event. Every row
 * or child tap first stores selectedBean and selectedPosition, which the later permission, toggle
 * and edit steps read. Turning a switch on or off checks calendar permission first. If it is
 * denied, a confirm dialog starts the permission launcher, whose callback toggles the reminder
 * only if all requested permissions are granted. Changes are kept through dataUtils, and after an
 * add or edit, initData reloads its list into the adapter.
 */
package com.garrilix.wifixld.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.garrilix.common.bean.walk.ToolDwNotifyBean
import com.garrilix.common.dialog.PermissionConfirmDialog
import com.garrilix.common.utils.ToastUtil
import com.garrilix.common.utils.calendarutil.CalendarDwNotifyUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.wifixld.R
import com.garrilix.wifixld.databinding.ToolFragmentDwNotifyBinding
import com.garrilix.wifixld.ui.adapter.ToolDwNotifyAdapter
import com.garrilix.wifixld.ui.dialog.SelectNotifyTimeDialog
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DwNotifyDataUtils
import unnamed.PermissionDialogListener

class ToolDWNotifyFragment : BaseDbFragment<BaseViewModel, ToolFragmentDwNotifyBinding>() {

    private val dwNotifyAdapter by lazy { ToolDwNotifyAdapter() }
    private var dwNotifyList: List<ToolDwNotifyBean>? = null

    private var selectedBean: ToolDwNotifyBean? = null
    private var selectedPosition = 0
    private val dataUtils by lazy { DwNotifyDataUtils(mActivity) }

    /**
     * Registered as a property initializer so it exists before the fragment starts. The callback
     * toggles only when the granted count equals the requested count; for example, 1 of 2 granted
     * shows the missing-permission toast.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsMap ->
            // 过滤得到已授予的权限列表
            val grantedPermissionMap = permissionsMap.filter { it.value }
            val permissionList = grantedPermissionMap.keys.filterNotNull()
            if (permissionList.size == permissionsMap.size) {
                toggleNotifySwitch()
            } else {
                ToastUtil.showToast("缺少读写日历权限，无法开启提醒哦~")
            }
        }

    override fun layoutId(): Int {
        return R.layout.tool_fragment_dw_notify
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.lifecycleOwner = this
        mDatabind.fragment = this
        dwNotifyAdapter.apply {
            addChildClickViewIds(R.id.timeTv, R.id.switchIv)
            // A row tap and a tap on timeTv both open the picker in edit mode, and clickAddNotify
            // ignores reminders that are switched on.
            setOnItemClickListener { adapter, view, position ->
                selectedPosition = position
                selectedBean = data[position]
                clickAddNotify(false)
            }
            setOnItemChildClickListener { adapter, view, position ->
                selectedPosition = position
                selectedBean = data[position]
                when (view.id) {
                    R.id.timeTv -> clickAddNotify(false)
                    R.id.switchIv -> checkCalendarPermission()
                }
            }
        }
        mDatabind.recyclerView.adapter = dwNotifyAdapter

    }

    override fun initData() {
        // The eight default times are added only while the stored list is empty. Later calls from
        // add or edit just reload the list.
        if (dataUtils.list.isEmpty()) {
            dataUtils.add(ToolDwNotifyBean("08:00"))
            dataUtils.add(ToolDwNotifyBean("09:00"))
            dataUtils.add(ToolDwNotifyBean("11:30"))
            dataUtils.add(ToolDwNotifyBean("13:30"))
            dataUtils.add(ToolDwNotifyBean("15:30"))
            dataUtils.add(ToolDwNotifyBean("17:30"))
            dataUtils.add(ToolDwNotifyBean("19:30"))
            dataUtils.add(ToolDwNotifyBean("20:30"))
        }
        dwNotifyList = dataUtils.list
        dwNotifyAdapter.setList(dwNotifyList)
    }

    private fun checkCalendarPermission() {
        // 检测是否授予日历读写权限
        if (ContextCompat.checkSelfPermission(
                mActivity, Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_DENIED
        ) {
            showPermissionDialog()
        } else {
            toggleNotifySwitch()
        }
    }

    private fun showPermissionDialog() {
        PermissionConfirmDialog(mActivity).apply {
            setListener(object : PermissionDialogListener {
                override fun onCancel() {
                    ToastUtil.showToast("需要授权读写日历权限，才能设置提醒哦")
                }

                override fun onConfirm() {
                    permissionLauncher.launch(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))
                }

            })
            setTitle("是否确认开启权限？")
            setContent("为了能给您设置提醒，请允许读写日历权限")
            show()
        }
    }

    private fun toggleNotifySwitch() {
        // Relies on selectedBean set by the click listeners. The !! calls below are reached only
        // after this null check.
        if (selectedBean == null) return
        // Only the values 0 and 1 flip. Any other value leaves the bean unchanged, but the row is
        // still refreshed and the bean saved.
        if (selectedBean?.dwNotifySwitch == 0) {
            selectedBean?.dwNotifySwitch = 1
            // 开启日历提醒
            CalendarDwNotifyUtil(mActivity, selectedBean!!.dwNotifyTime).insertEvent(true)
        } else if (selectedBean?.dwNotifySwitch == 1) {
            selectedBean?.dwNotifySwitch = 0
            // 关闭日历提醒
            CalendarDwNotifyUtil(mActivity, selectedBean!!.dwNotifyTime).deleteEvent(true)
        }

        // The refresh and save run after the flip, so both the list row and the stored data show
        // the new switch state.
        dwNotifyAdapter.notifyItemChanged(selectedPosition)
        dataUtils.save(selectedBean)
    }

    fun clickAddNotify(isAdd: Boolean) {
        // 已开启的提醒不弹出时间选择
        if (!isAdd && selectedBean?.dwNotifySwitch == 1) return
        XPopup.Builder(mActivity).let {
            SelectNotifyTimeDialog(mActivity) { setTime ->
                if (isAdd) {
                    // A false result from add is treated as a duplicate time and shows the
                    // already-exists toast.
                    if (dataUtils.add(ToolDwNotifyBean(setTime, 0))) {
                        ToastUtil.showToast("添加成功！")
                        initData()
                    } else {
                        ToastUtil.showToast("当前时间段提醒已存在！")
                    }
                } else if (selectedBean != null && dataUtils.updateTime(selectedBean, setTime)) {
                    ToastUtil.showToast("修改成功！")
                    initData()
                } else {
                    ToastUtil.showToast("当前时间段提醒已存在！")
                }
            }.let { view ->
                it.asCustom(view)
                view.show()
            }
        }
    }

    fun onBackClick() {
        mActivity?.onBackPressed()
    }
}
