package com.garrilix.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for include_answer_title, included in the quiz pages; it has no variables.
 */
public abstract class IncludeAnswerTitleBinding extends ViewDataBinding {
  protected IncludeAnswerTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
