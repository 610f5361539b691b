/*
 * Abstract binding for the news layout. It exposes only rootLayout and declares no bindable
 * variables. The inflate overloads create the view tree through the runtime with
 * R.layout.fragment_tool_news, and bind wraps a view that already exists. Overloads without a
 * component argument pass the default component.
 */
package com.garrilix.wifixld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.wifixld.R;

public abstract class FragmentToolNewsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The subclass passes its count of observed fields and the RelativeLayout taken from its
   * bindings array.
   */
  protected FragmentToolNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentToolNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentToolNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, receives the inflated tree.
    return ViewDataBinding.<FragmentToolNewsBinding>inflateInternal(inflater, R.layout.fragment_tool_news, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentToolNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentToolNewsBinding>inflateInternal(inflater, R.layout.fragment_tool_news, null, false, component);
  }

  public static FragmentToolNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // When this module's mapper handles the call, a view not tagged "layout/fragment_tool_news_0"
    // makes it throw instead of returning a binding.
    return (FragmentToolNewsBinding)bind(component, view, R.layout.fragment_tool_news);
  }
}
