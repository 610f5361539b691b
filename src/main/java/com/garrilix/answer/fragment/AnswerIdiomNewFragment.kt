/*
 * Each round drawn by show fills the title, the idiom and four choice buttons for the entry at
 * index. A tap goes to choose, which on a right pick calls passLevel; a red packet opens the
 * packet dialog, whose callback advances index and redraws the same view.
 */
package com.garrilix.answer.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.AnswerCashPacketDialog
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.request
import com.lxj.xpopup.XPopup

/**
 * A round of idioms: pick the missing character. A right pick passes a level (in the limited challenge when
 * the "qy" argument is set, else for a life) and shows its red packet; the next idiom follows.
 */
class AnswerIdiomNewFragment : Fragment(R.layout.fragment_answer_idiom) {
    private val qy get() = arguments?.getBoolean(QY) == true
    private var index = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = show(view)

    private fun show(view: View) {
        // index wraps over the six idioms: index 6 shows the first idiom again, titled 第7题.
        val (idiom, answer) = IDIOMS[index % IDIOMS.size]
        view.findViewById<TextView>(R.id.titleTv).text = (if (qy) "限时闯关 · " else "") + "第${index + 1}题"
        view.findViewById<TextView>(R.id.desTv).text = idiom
        val options = view.findViewById<LinearLayout>(R.id.listLl)
        // Old buttons are removed first. The choices are three other idioms' answers plus the
        // right one, shuffled; the five other answers always leave three to draw.
        options.removeAllViews()
        (IDIOMS.map { it.second }.filter { it != answer }.shuffled().take(3) + answer).shuffled().forEach { word ->
            options.addView(TextView(view.context, null, 0, R.style.AnswerButton).apply {
                text = word
                setOnClickListener { choose(word == answer) }
            })
        }
    }

    private fun choose(right: Boolean) {
        if (!right) return ToastHelper.show("答错了，再想想")
        // If the fragment has left its activity when the answer arrives, nothing happens; a null
        // red packet toasts and closes the activity.
        request().passLevel(qy) { red ->
            val activity = activity ?: return@passLevel
            if (red == null) {
                ToastHelper.show(if (qy) "闯关已结束" else "体力不足")
                activity.finish()
                return@passLevel
            }
            XPopup.Builder(activity).asCustom(AnswerCashPacketDialog(activity, red) {
                // index moves on only once the dialog's callback runs, and the redraw is skipped
                // when the view is already gone.
                index++
                view?.let(::show)
            }).show()
        }
    }

    companion object {
        const val QY = "qy"
        private val IDIOMS = listOf("画蛇添_" to "足", "守株待_" to "兔", "亡羊补_" to "牢", "对牛弹_" to "琴", "井底之_" to "蛙", "掩耳盗_" to "铃")
    }
}
