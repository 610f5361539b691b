/*
 * Abstract base for the reminder binding. It holds the description text, the list and the title
 * text, resolved at inflation, plus one bindable fragment. The subclass implements setFragment and
 * uses the fragment for clicks. inflate returns that subclass through the default binding
 * component.
 */
package com.garrilix.wifixld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifixld.R;
import com.garrilix.wifixld.ui.fragment.ToolDWNotifyFragment;

/**
 * Base type for the tool_fragment_dw_notify layout. It exposes the reminder list and its two texts, and
 * holds the fragment that handles the back and add clicks.
 */
public abstract class ToolFragmentDwNotifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView notifyDesTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  /**
   * The only bindable value; it is the handler for the layout's clicks.
   */
  @Bindable
  protected ToolDWNotifyFragment fragment;

  /**
   * The three views arrive already resolved; the order is description, list, title.
   */
  protected ToolFragmentDwNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView notifyDesTv, RecyclerView recyclerView, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notifyDesTv = notifyDesTv;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  /**
   * Implementations store the fragment and mark the binding dirty.
   */
  public abstract void setFragment(@Nullable ToolDWNotifyFragment Fragment);

  @Nullable
  public ToolDWNotifyFragment getFragment() {
    return fragment;
  }

  @NonNull
  public static ToolFragmentDwNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component is used, so any custom adapters are not applied.
    return ViewDataBinding.<ToolFragmentDwNotifyBinding>inflateInternal(inflater, R.layout.tool_fragment_dw_notify, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
