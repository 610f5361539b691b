/*
 * Abstract binding for the log-out layout. It exposes the included title bar, the views that have
 * ids, and two bindable variables: a LogOutViewModel and a LogOutFragment.ProxyClick. The abstract
 * setters are implemented in FragmentLogOutBindingImpl, which stores the value and schedules a
 * rebind, while the getters here only return the stored field. Every inflate and bind overload
 * ends in a runtime call with R.layout.fragment_log_out, and the overloads without a component
 * argument pass the default component.
 */
package com.garrilix.wifixld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.library_mvvm.databinding.TitleBarBinding;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.wifixld.R;
import com.garrilix.wifixld.ui.fragment.LogOutFragment;
import com.garrilix.wifixld.viewmodel.LogOutViewModel;

public abstract class FragmentLogOutBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView logOutText;

  @NonNull
  public final JLWebView webView;

  @Bindable
  protected LogOutViewModel viewModel;

  @Bindable
  protected LogOutFragment.ProxyClick proxyClick;

  /**
   * _localFieldCount tells the runtime how many observed fields the subclass tracks; the view
   * references arrive already cast from the subclass's bindings array.
   */
  protected FragmentLogOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarBinding titleBar, LinearLayout linearLayout, TextView logOutText, JLWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.linearLayout = linearLayout;
    this.logOutText = logOutText;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable LogOutViewModel viewModel);

  /**
   * Null until setViewModel has been called, or after it is called with null.
   */
  @Nullable
  public LogOutViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setProxyClick(@Nullable LogOutFragment.ProxyClick proxyClick);

  @Nullable
  public LogOutFragment.ProxyClick getProxyClick() {
    return proxyClick;
  }

  @NonNull
  public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, receives the inflated tree.
   */
  @NonNull
  public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLogOutBinding>inflateInternal(inflater, R.layout.fragment_log_out, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLogOutBinding>inflateInternal(inflater, R.layout.fragment_log_out, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated instead of inflating a new one; the view needs the
   * layout's tag for the mapper to accept it.
   */
  public static FragmentLogOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLogOutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a binding built for R.layout.fragment_log_out.
    return (FragmentLogOutBinding)bind(component, view, R.layout.fragment_log_out);
  }
}
