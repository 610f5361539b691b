/*
 * Declares the view fields and bindable variables of the tool_fragment_main_water layout: a
 * translucent frame, a MagicIndicator and the ViewPager2 vpWater, plus a NotifyLauncher click
 * handler and a ToolMainWaterViewModel. The static inflate and bind overloads without a component
 * pass DataBindingUtil's default component to the deprecated ones. Those inflate or bind
 * R.layout.tool_fragment_main_water through the ViewDataBinding helpers. Setting either variable
 * is left to a concrete subclass, and the getters only return the stored fields.
 */
package com.garrilix.wifixld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.wifixld.R;
import com.garrilix.wifixld.ui.fragment.ToolMainWaterFragment;
import com.garrilix.wifixld.viewmodel.ToolMainWaterViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ToolFragmentMainWaterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 vpWater;

  /**
   * Stored by the subclass setter and read by the subclass when a click arrives.
   */
  @Bindable
  protected ToolMainWaterFragment.NotifyLauncher clickHandler;

  @Bindable
  protected ToolMainWaterViewModel viewModel;

  /**
   * _localFieldCount is passed straight to the base class as the number of observable fields
   * watched.
   */
  protected ToolFragmentMainWaterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flTranslucent, MagicIndicator magicIndicator, ViewPager2 vpWater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTranslucent = flTranslucent;
    this.magicIndicator = magicIndicator;
    this.vpWater = vpWater;
  }

  public abstract void setClickHandler(@Nullable ToolMainWaterFragment.NotifyLauncher ClickHandler);

  @Nullable
  public ToolMainWaterFragment.NotifyLauncher getClickHandler() {
    return clickHandler;
  }

  public abstract void setViewModel(@Nullable ToolMainWaterViewModel ViewModel);

  @Nullable
  public ToolMainWaterViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ToolFragmentMainWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the inflated root to parent; false only uses parent for layout
    // params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFragmentMainWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentMainWaterBinding>inflateInternal(inflater, R.layout.tool_fragment_main_water, parent, attachToParent, component);
  }

  @NonNull
  public static ToolFragmentMainWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFragmentMainWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentMainWaterBinding>inflateInternal(inflater, R.layout.tool_fragment_main_water, null, false, component);
  }

  public static ToolFragmentMainWaterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentMainWaterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (ToolFragmentMainWaterBinding)bind(component, view, R.layout.tool_fragment_main_water);
  }
}
