/*
 * Abstract base for the change-drink binding. It holds the drink RecyclerView resolved at
 * inflation and two bindable values, the view model and the fragment used as click handler. Its
 * subclass implements the setters and wires the back click. inflate creates it through the default
 * component.
 */
package com.garrilix.wifixld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifixld.R;
import com.garrilix.wifixld.ui.fragment.ToolChangeDrinkFragment;
import com.garrilix.wifixld.viewmodel.ToolChangeDrinkViewModel;

/**
 * Base type for the tool_fragment_change_drink layout. It exposes the drink list and holds the fragment,
 * which handles the back click.
 */
public abstract class ToolFragmentChangeDrinkBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stored and marked dirty by the subclass, but no view in this binding reads from it.
   */
  @Bindable
  protected ToolChangeDrinkViewModel viewModel;

  /**
   * Typed as the fragment itself, so the handler is that fragment's own method.
   */
  @Bindable
  protected ToolChangeDrinkFragment proxyClick;

  /**
   * The RecyclerView arrives already resolved from slot 2 by id.
   */
  protected ToolFragmentChangeDrinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable ToolChangeDrinkViewModel ViewModel);

  @Nullable
  public ToolChangeDrinkViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The subclass stores the handler, and the back click reads it when tapped.
   */
  public abstract void setProxyClick(@Nullable ToolChangeDrinkFragment ProxyClick);

  @Nullable
  public ToolChangeDrinkFragment getProxyClick() {
    return proxyClick;
  }

  @NonNull
  public static ToolFragmentChangeDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component is used, so no custom binding adapters take part.
    return ViewDataBinding.<ToolFragmentChangeDrinkBinding>inflateInternal(inflater, R.layout.tool_fragment_change_drink, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
