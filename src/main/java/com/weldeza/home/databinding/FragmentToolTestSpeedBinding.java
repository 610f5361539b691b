/*
 * Holds one final reference per view of the fragment_tool_test_speed layout, sixteen in all, so
 * screen code reads and writes them without looking them up. The constructor only stores what a
 * subclass passes in. inflate builds the layout through the binding library with the default
 * component and returns the binding, whose concrete type fills these fields from the inflated
 * tree.
 */
package com.weldeza.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tools.speedlib.views.NoiseboardView;
import com.tools.speedlib.views.SpeedProgressView;

import com.weldeza.home.R;

/**
 * Base type for the fragment_tool_test_speed layout: the network line, the three figures, the gauges while testing and the result.
 */
public abstract class FragmentToolTestSpeedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView calculateResultTv;

  @NonNull
  public final TextView delayNumTv;

  @NonNull
  public final TextView downloadSpeedNumTv;

  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final TextView netNameTv;

  /**
   * progressView and rulerView are speed-test widgets from the speedlib package; the binding only
   * holds them and sets nothing on them.
   */
  @NonNull
  public final SpeedProgressView progressView;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final NoiseboardView rulerView;

  @NonNull
  public final TextView speedNumTv;

  @NonNull
  public final TextView speedNumUnitTv;

  @NonNull
  public final TextView testAgainTv;

  @NonNull
  public final TextView testTypeTv;

  @NonNull
  public final LinearLayout testingLayout;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final TextView uploadSpeedNumTv;

  /**
   * The view parameters are matched by position, so a subclass must pass them in exactly this
   * order; _localFieldCount tells the base class how many observed fields it tracks.
   */
  protected FragmentToolTestSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, TextView calculateResultTv, TextView delayNumTv, TextView downloadSpeedNumTv, FrameLayout flTranslucent, TextView netNameTv, SpeedProgressView progressView, LinearLayout resultLayout, NoiseboardView rulerView, TextView speedNumTv, TextView speedNumUnitTv, TextView testAgainTv, TextView testTypeTv, LinearLayout testingLayout, TextView typeTv, TextView uploadSpeedNumTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.calculateResultTv = calculateResultTv;
    this.delayNumTv = delayNumTv;
    this.downloadSpeedNumTv = downloadSpeedNumTv;
    this.flTranslucent = flTranslucent;
    this.netNameTv = netNameTv;
    this.progressView = progressView;
    this.resultLayout = resultLayout;
    this.rulerView = rulerView;
    this.speedNumTv = speedNumTv;
    this.speedNumUnitTv = speedNumUnitTv;
    this.testAgainTv = testAgainTv;
    this.testTypeTv = testTypeTv;
    this.testingLayout = testingLayout;
    this.typeTv = typeTv;
    this.uploadSpeedNumTv = uploadSpeedNumTv;
  }

  @NonNull
  public static FragmentToolTestSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout parameters and the caller adds
    // the root itself; with true, the root is added to the parent at once.
    return ViewDataBinding.<FragmentToolTestSpeedBinding>inflateInternal(inflater, R.layout.fragment_tool_test_speed, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
