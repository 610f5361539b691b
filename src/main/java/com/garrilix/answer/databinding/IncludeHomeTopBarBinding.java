/*
 * Holds the top bar's ten views as public final fields, so code using the binding reaches them
 * directly; the subclass finds them and hands them over through the constructor.
 */
package com.garrilix.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for include_home_top_bar, included in the quiz pages; it has no variables.
 */
public abstract class IncludeHomeTopBarBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, like redTargetView, so any kind of view at that id fits.
   */
  @NonNull
  public final android.view.View coinTargetView;

  @NonNull
  public final android.widget.TextView livesText;

  @NonNull
  public final android.widget.TextView nextLiveTimeText;

  @NonNull
  public final android.view.View redTargetView;

  @NonNull
  public final android.widget.TextView withdrawalLimitText;

  @NonNull
  public final android.widget.TextView toTxIv;

  @NonNull
  public final android.widget.TextView stvRule;

  @NonNull
  public final android.widget.FrameLayout ivSwitchBg;

  @NonNull
  public final android.widget.ImageView musicIcon;

  @NonNull
  public final android.widget.TextView cgingLayout;

  /**
   * Arguments follow the subclass's slot order, from coinTargetView in slot 1 to cgingLayout in
   * slot 10; swapping two of the same type would silently put a view in the wrong field.
   */
  protected IncludeHomeTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View coinTargetView, android.widget.TextView livesText, android.widget.TextView nextLiveTimeText, android.view.View redTargetView, android.widget.TextView withdrawalLimitText, android.widget.TextView toTxIv, android.widget.TextView stvRule, android.widget.FrameLayout ivSwitchBg, android.widget.ImageView musicIcon, android.widget.TextView cgingLayout) {
    // _localFieldCount is how many observable fields the binding watches; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.coinTargetView = coinTargetView;
    this.livesText = livesText;
    this.nextLiveTimeText = nextLiveTimeText;
    this.redTargetView = redTargetView;
    this.withdrawalLimitText = withdrawalLimitText;
    this.toTxIv = toTxIv;
    this.stvRule = stvRule;
    this.ivSwitchBg = ivSwitchBg;
    this.musicIcon = musicIcon;
    this.cgingLayout = cgingLayout;
  }
}
