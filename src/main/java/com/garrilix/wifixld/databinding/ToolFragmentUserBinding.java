/*
 * Declares the view fields and bindable variables of the tool_fragment_user layout: a container
 * frame, title and name text, an avatar image and the rvUserList list, plus a ToolUserViewModel
 * and a LogOutHandler. Instances come from the static inflate overloads or from bind on an already
 * inflated view. The inflate overloads fall back to DataBindingUtil's default component and
 * inflate R.layout.tool_fragment_user through inflateInternal. The abstract setters leave storage
 * and rebinding to a concrete subclass, and the getters return the fields that subclass has
 * written.
 */
package com.garrilix.wifixld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifixld.R;
import com.garrilix.wifixld.ui.fragment.ToolUserFragment;
import com.garrilix.wifixld.viewmodel.ToolUserViewModel;

/**
 * The public view fields are final and set once in the constructor.
 */
public abstract class ToolFragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final TextView tvName;

  /**
   * Returned by getViewModel, so it is null until a subclass stores a model.
   */
  @Bindable
  protected ToolUserViewModel mViewModel;

  @Bindable
  protected ToolUserFragment.LogOutHandler clickHandler;

  /**
   * topBg is accepted but not kept as a field.
   */
  protected ToolFragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, TextView tvTitle, AppCompatImageView ivAvatar,
      RecyclerView rvUserList, AppCompatImageView topBg, TextView tvName) {
    // _localFieldCount goes to the base class as the number of observable fields this binding may
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.tvTitle = tvTitle;
    this.ivAvatar = ivAvatar;
    this.rvUserList = rvUserList;
    this.tvName = tvName;
  }

  /**
   * The handler is a ToolUserFragment.LogOutHandler.
   */
  public abstract void setClickHandler(@Nullable ToolUserFragment.LogOutHandler ClickHandler);

  /**
   * Returns the stored handler, which may be null.
   */
  @Nullable
  public ToolUserFragment.LogOutHandler getClickHandler() {
    return clickHandler;
  }

  public abstract void setViewModel(@Nullable ToolUserViewModel ViewModel);

  @Nullable
  public ToolUserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolFragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component. attachToParent true adds the inflated root to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentUserBinding>inflateInternal(inflater, R.layout.tool_fragment_user, parent, attachToParent, component);
  }

  @NonNull
  public static ToolFragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolFragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false.
    return ViewDataBinding.<ToolFragmentUserBinding>inflateInternal(inflater, R.layout.tool_fragment_user, null, false, component);
  }

  public static ToolFragmentUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that was inflated from tool_fragment_user.
    return (ToolFragmentUserBinding)bind(component, view, R.layout.tool_fragment_user);
  }
}
