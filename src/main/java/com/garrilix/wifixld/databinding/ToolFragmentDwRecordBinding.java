/*
 * Declares the view fields and bindable variables of the tool_fragment_dw_record layout and the
 * static ways to obtain a binding for it. The inflate overloads without a component argument
 * supply DataBindingUtil's default component and forward to the deprecated overloads. Those
 * overloads inflate R.layout.tool_fragment_dw_record through ViewDataBinding.inflateInternal, and
 * bind does the same for an already inflated view. The setters are abstract, so a concrete
 * subclass decides how viewModel and fragment are stored and rebound.
 */
package com.garrilix.wifixld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifixld.R;
import com.garrilix.wifixld.ui.fragment.ToolDWRecordFragment;
import com.garrilix.wifixld.viewmodel.ToolDWRecordViewModel;
import com.garrilix.wifixld.widget.DWLineChart;

public abstract class ToolFragmentDwRecordBinding extends ViewDataBinding {
  @NonNull
  public final DWLineChart dwLineChart;

  @NonNull
  public final RecyclerView rvWaterList;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; null until a model is
   * stored.
   */
  @Bindable
  protected ToolDWRecordViewModel viewModel;

  @Bindable
  protected ToolDWRecordFragment fragment;

  /**
   * _localFieldCount tells the base class how many observable fields this binding may watch.
   */
  protected ToolFragmentDwRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DWLineChart dwLineChart, ImageView dwWeekBg, TextView dwWeekDesTv, RecyclerView rvWaterList,
      ConstraintLayout topLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dwLineChart = dwLineChart;
    this.rvWaterList = rvWaterList;
  }

  public abstract void setFragment(@Nullable ToolDWRecordFragment Fragment);

  /**
   * Returns the stored fragment field, which may be null.
   */
  @Nullable
  public ToolDWRecordFragment getFragment() {
    return fragment;
  }

  public abstract void setViewModel(@Nullable ToolDWRecordViewModel ViewModel);

  @Nullable
  public ToolDWRecordViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ToolFragmentDwRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component. With attachToParent true the inflated root is added to parent;
    // with false, parent only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFragmentDwRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentDwRecordBinding>inflateInternal(inflater, R.layout.tool_fragment_dw_record, parent, attachToParent, component);
  }

  @NonNull
  public static ToolFragmentDwRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFragmentDwRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToParent false: the root is inflated detached, without parent layout
    // params.
    return ViewDataBinding.<ToolFragmentDwRecordBinding>inflateInternal(inflater, R.layout.tool_fragment_dw_record, null, false, component);
  }

  public static ToolFragmentDwRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentDwRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ToolFragmentDwRecordBinding)bind(component, view, R.layout.tool_fragment_dw_record);
  }
}
