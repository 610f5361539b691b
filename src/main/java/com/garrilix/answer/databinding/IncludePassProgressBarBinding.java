/*
 * Holds the progress bar layout's four views as public final fields, handed over by the subclass
 * through the constructor.
 */
package com.garrilix.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for include_pass_progress_bar, included in the quiz pages; it has no variables.
 */
public abstract class IncludePassProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView cgNumText;

  @NonNull
  public final android.widget.TextView remainingTimeText;

  @NonNull
  public final android.widget.TextView passedText;

  /**
   * Arguments follow the subclass's slots 1 to 4; cgNumText, remainingTimeText and passedText
   * share a type, so swapping them would compile and show text in the wrong place.
   */
  protected IncludePassProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar, android.widget.TextView cgNumText, android.widget.TextView remainingTimeText, android.widget.TextView passedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.cgNumText = cgNumText;
    this.remainingTimeText = remainingTimeText;
    this.passedText = passedText;
  }
}
