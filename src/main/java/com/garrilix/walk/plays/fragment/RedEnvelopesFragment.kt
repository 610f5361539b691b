/*
 * Card-flip game. onViewCreated inflates CARDS face-down cards into the grid and asks flipInfo for
 * today's chances, which showChances stores and displays. Each tap goes through flip: a card
 * already turned, or no chances left, stops it. Otherwise the card is disabled during flipCard,
 * the answer's chances replace the count, and a two-step turn reveals the gold. Build it with
 * newInstance, since requireArguments throws without arguments.
 */
package com.garrilix.walk.plays.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.common.network.request
import com.garrilix.common.utils.ToastUtil
import com.garrilix.walk.R

/**
 * The card-flip game: six face-down cards; a tap flips one and shows the gold the server gives for it,
 * while flips are left today. Shown on its own page (not as a tab), it has a back button.
 */
class RedEnvelopesFragment : Fragment() {
    private lateinit var chancesTv: TextView
    private var chances = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_red_envelopes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chancesTv = view.findViewById(R.id.chancesTv)
        view.findViewById<View>(R.id.backIv).apply {
            // As a tab the back button is hidden; on its own page the button finishes the host
            // activity.
            visibility = if (requireArguments().getBoolean(KEY_IS_TAB)) View.GONE else View.VISIBLE
            setOnClickListener { activity?.finish() }
        }
        val grid = view.findViewById<GridLayout>(R.id.cardGrid)
        repeat(CARDS) {
            val card = layoutInflater.inflate(R.layout.item_flip_card, grid, false) as TextView
            card.setOnClickListener { flip(card) }
            grid.addView(card)
        }
        request().flipInfo { it?.let { info -> showChances(info.chances) } }
    }

    private fun showChances(left: Int) {
        chances = left
        // Answers can arrive after the view is gone; the count is still stored, but the text is
        // set only while a view exists.
        if (view != null) chancesTv.text = getString(R.string.flip_chances, left)
    }

    private fun flip(card: TextView) {
        if (card.isSelected) return
        // chances starts at 0, so a tap before flipInfo answers shows the used-up toast.
        if (chances <= 0) {
            ToastUtil.showToast("今日翻牌次数已用完，明天再来")
            return
        }
        // Disabled until the answer arrives, so a second tap cannot send another request for this
        // card.
        card.isEnabled = false
        request().flipCard { result ->
            card.isEnabled = true
            // A failed request or a destroyed view leaves the card face down and flippable again.
            if (result == null || view == null) return@flipCard
            showChances(result.chances)
            // Turns the card to 90 degrees, edge-on, swaps to the selected face showing the gold,
            // then turns back to 0; being selected makes later taps on it return at once.
            card.animate().rotationY(90f).setDuration(150).withEndAction {
                card.isSelected = true
                card.text = "+${result.gold}\n金币"
                card.animate().rotationY(0f).setDuration(150)
            }
        }
    }

    companion object {
        private const val KEY_IS_TAB = "isTab"
        private const val CARDS = 6

        @JvmStatic
        fun newInstance(isTab: Boolean) = RedEnvelopesFragment().apply { arguments = Bundle().apply { putBoolean(KEY_IS_TAB, isTab) } }
    }
}
