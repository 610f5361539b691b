/*
 * Shows a centered popup that plays a four-step connecting sequence. Each step's icon spins and
 * then turns into a finished mark, which reveals the next step and starts its spin. Meanwhile a
 * progress bar fills from 0 to 100 over 8 seconds. When the fourth step ends, the popup calls the
 * finish callback and dismisses itself. Every animator it starts is kept in one list, so detaching
 * from the window can strip their listeners and cancel them.
 */
package com.garrilix.walk.wifixld.ui.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogConnectingWifiBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.DensityUtils

@SuppressLint("ViewConstructor")
class ConnectingWifiDialog(
    mActivity: Activity,
    private val message: String?,
    private val finishListener: () -> Unit
) : CenterPopupView(mActivity) {

    private var binding: DialogConnectingWifiBinding? = null
    /**
     * Index i holds step i's icon, and stepGroups index i holds its group, for i from 0 to 3;
     * bindSteps fills both lists.
     */
    private val stepImages = mutableListOf<ImageView>()
    private val stepGroups = mutableListOf<Group>()
    /**
     * Holds the progress animator and each step rotator so they can be cancelled on detach.
     */
    private val animators = mutableListOf<Animator>()

    override fun getImplLayoutId(): Int = R.layout.dialog_connecting_wifi

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // Binding the steps here, before onShow starts step 0, means the lists are already filled
        // when animateStep indexes them.
        bindSteps()
    }

    override fun onShow() {
        super.onShow()
        animateStep(0)

        val anim = ObjectAnimator.ofInt(binding?.progressBar, "progress", 0, 100)
        anim.setDuration(8000)
        anim.setInterpolator(AccelerateDecelerateInterpolator())
        animators.add(anim)
        anim.start()
    }

    private fun bindSteps() {
        binding?.let { dialogBinding ->
            // 清空现有列表
            stepImages.clear()
            stepGroups.clear()

            // The lists were just cleared, so adding at indices 0 to 3 simply appends in step
            // order.
            stepImages.add(0, dialogBinding.ivStepOne)
            stepImages.add(1, dialogBinding.ivStepTwo)
            stepImages.add(2, dialogBinding.ivStepThree)
            stepImages.add(3, dialogBinding.ivStepFour)

            stepGroups.add(0, dialogBinding.gpStepOne)
            stepGroups.add(1, dialogBinding.gpStepTwo)
            stepGroups.add(2, dialogBinding.gpStepThree)
            stepGroups.add(3, dialogBinding.gpStepFour)

            dialogBinding.tvMessage.text = message
        }
    }

    private fun animateStep(step: Int) {
        // 创建旋转动画
        val rotationAnimator = ObjectAnimator.ofFloat(stepImages[step], "rotation", 0f, 360f)
        rotationAnimator.interpolator = AccelerateDecelerateInterpolator()
        // Four repeats give five turns of 500 ms, so each step takes 2500 ms and all four steps
        // take 10000 ms, which is longer than the 8000 ms the progress bar needs to reach 100.
        rotationAnimator.repeatCount = 4
        rotationAnimator.duration = 500

        // 设置旋转中心
        stepImages[step].apply {
            // The icon turns about a point 8 dp right of and 8 dp below its top-left corner.
            pivotX = DensityUtils.dp(8).toFloat()
            pivotY = DensityUtils.dp(8).toFloat()
        }

        rotationAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // 动画开始
            }

            // Android also calls onAnimationEnd after a cancel; onDetachedFromWindow drops this
            // listener before it cancels, so a dialog that is gone advances no step.
            override fun onAnimationEnd(animator: Animator) {
                // 动画结束后更新图标
                stepImages[step].setImageResource(R.mipmap.ic_green_finish)
                val nextStep = step + 1

                // Steps 1 to 3 chain on from the one before; after step 3, nextStep is 4 and the
                // sequence finishes.
                if (nextStep <= 3) {
                    stepGroups[nextStep].visible()
                    animateStep(nextStep)
                } else {
                    // 所有步骤都完成了
                    finishListener()
                    dismiss()
                }
            }

            override fun onAnimationCancel(animator: Animator) {
                // 动画取消
            }

            override fun onAnimationRepeat(animator: Animator) {
                // 动画重复
            }
        })

        animators.add(rotationAnimator)
        rotationAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 弹窗已关闭：停止动画，不再回调
        animators.forEach { it.removeAllListeners(); it.cancel() }
        // The field is cleared only while it still points at this popup, so an older popup
        // detaching after a newer show keeps the newer reference.
        if (currentPopup === this) currentPopup = null
    }

    companion object {
        private var currentPopup: BasePopupView? = null

        @SuppressLint("UseRequireInsteadOfGet")
        fun show(
            activity: Activity?,
            message: String?,
            finishListener: () -> Unit
        ) {
            if (activity == null) {
                return
            }
            // An open popup is dismissed before the new one is built and stored.
            if (currentPopup?.isShow == true) {
                currentPopup?.dismiss()
            }

            val builder = DialogUtils.createBuilder(activity)
            builder.popupWidth(ScreenUtils.getScreenWidth(activity))

            currentPopup = ConnectingWifiDialog(activity, message, finishListener)
            builder.asCustom(currentPopup)
            currentPopup?.show()
        }
    }
}
