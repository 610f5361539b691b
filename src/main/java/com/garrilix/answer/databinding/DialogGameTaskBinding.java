/*
 * Holds the task dialog's six views, cast from the inflated layout by DialogGameTaskBindingImpl,
 * and its five bindable variables. The views are fixed at construction. The variables start null
 * and change only through the abstract setters; the subclass implements these by storing the value
 * and, for type and resource, requesting a rebind. Each getter just returns the stored field.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.network.ReloadListener;
import com.garrilix.common.network.Resource;

/**
 * Binding for dialog_game_task, the task list: the tab of the given type is selected, the tabs' taps go to
 * clickHandler, and the empty and error views follow the resource.
 */
public abstract class DialogGameTaskBinding extends ViewDataBinding {
  @NonNull
  public final TextView tab1Tv;

  @NonNull
  public final TextView tab2Tv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final TextView reloadTv;

  /**
   * Called by a tap on reloadTv and read at the moment of the tap.
   */
  @Bindable
  protected ReloadListener listener;

  /**
   * 1 selects tab1Tv and 2 selects tab2Tv; null or any other value leaves both unselected.
   */
  @Bindable
  protected Integer type;

  @Bindable
  protected AnswerHomeViewModel viewModel;

  @Bindable
  protected GameTaskDialog.TabClickHandler clickHandler;

  /**
   * Its status picks the visible view: EMPTY shows emptyTv and ERROR shows reloadTv. A null
   * resource hides both.
   */
  @Bindable
  protected Resource<GameTaskBean.Result> resource;

  /**
   * _localFieldCount is passed through to ViewDataBinding. The views arrive in the same order the
   * subclass reads them from its mapped slots 1 to 6.
   */
  protected DialogGameTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tab1Tv,
      TextView tab2Tv, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, TextView emptyTv, TextView reloadTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab1Tv = tab1Tv;
    this.tab2Tv = tab2Tv;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyTv = emptyTv;
    this.reloadTv = reloadTv;
  }

  public abstract void setListener(@Nullable ReloadListener listener);

  @Nullable
  public ReloadListener getListener() {
    return listener;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return type;
  }

  public abstract void setViewModel(@Nullable AnswerHomeViewModel viewModel);

  @Nullable
  public AnswerHomeViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setClickHandler(@Nullable GameTaskDialog.TabClickHandler clickHandler);

  @Nullable
  public GameTaskDialog.TabClickHandler getClickHandler() {
    return clickHandler;
  }

  public abstract void setResource(@Nullable Resource<GameTaskBean.Result> resource);

  @Nullable
  public Resource<GameTaskBean.Result> getResource() {
    return resource;
  }
}
