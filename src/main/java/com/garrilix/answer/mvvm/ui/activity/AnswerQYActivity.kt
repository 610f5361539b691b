package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.garrilix.answer.fragment.AnswerIdiomNewFragment

/** The limited challenge's round: the idiom round, whose passed levels count toward the challenge. */
class AnswerQYActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AnswerIdiomNewFragment().apply { arguments = bundleOf(AnswerIdiomNewFragment.QY to true) })
                .commit()
        }
    }
}
