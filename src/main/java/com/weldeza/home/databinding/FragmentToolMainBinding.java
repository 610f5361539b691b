/*
 * Holds the main tool page's eight views as final fields that page code fills in directly, since
 * the layout binds no variables. The fields are assigned once in the constructor. inflate is the
 * way to create this binding from the layout.
 */
package com.weldeza.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.R;

/**
 * Base type for the fragment_tool_main layout: the network card (icon, state, name, latency), the two percentages and the speed-test button.
 */
public abstract class FragmentToolMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView delayNumTv;

  @NonNull
  public final TextView ensureTv;

  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final TextView netNameTv;

  @NonNull
  public final TextView netStatusTv;

  @NonNull
  public final TextView optimizeTv;

  @NonNull
  public final TextView promoteNumTv;

  @NonNull
  public final ImageView typeIv;

  /**
   * Parameters run in alphabetical order of field name. Six of them are TextViews, so passing
   * views in the wrong order would put them in the wrong fields with no cast error.
   */
  protected FragmentToolMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView delayNumTv, TextView ensureTv, FrameLayout flTranslucent, TextView netNameTv, TextView netStatusTv, TextView optimizeTv, TextView promoteNumTv, ImageView typeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delayNumTv = delayNumTv;
    this.ensureTv = ensureTv;
    this.flTranslucent = flTranslucent;
    this.netNameTv = netNameTv;
    this.netStatusTv = netStatusTv;
    this.optimizeTv = optimizeTv;
    this.promoteNumTv = promoteNumTv;
    this.typeIv = typeIv;
  }

  @NonNull
  public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component. With attachToParent false, the root is not added to
    // parent, which then only supplies layout params.
    return ViewDataBinding.<FragmentToolMainBinding>inflateInternal(inflater, R.layout.fragment_tool_main, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
