/*
 * Holds the wallet screen's fourteen mapped fields (thirteen views and the binding of the included
 * title) and its two bindable variables. Every field is assigned once in the constructor, in slot
 * order. resource and reloadListener start null and change only through the abstract setters that
 * FragmentUserWalletBindingImpl implements; the getters return the stored field.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.common.bean.qcjb.AnswerWithdrawBean;
import com.garrilix.common.network.ReloadListener;
import com.garrilix.common.network.Resource;

/**
 * Binding for fragment_user_wallet. FragmentUserWalletBindingImpl shows the error view for a failed
 * resource, whose reload button calls reloadListener.
 */
public abstract class FragmentUserWalletBinding extends ViewDataBinding {
  /**
   * A child binding, not a view. The subclass registers it as contained and passes invalidation,
   * pending checks, the lifecycle owner and binding passes on to it.
   */
  @NonNull
  public final IncludeAnswerTitleBinding labelContainer;

  @NonNull
  public final View flStatusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvWithdrawDetail;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvWithDrawCount;

  @NonNull
  public final TextView tvBtnWithdraw;

  /**
   * Visible only while the resource's status is ERROR; any other status or a null resource hides
   * it.
   */
  @NonNull
  public final LinearLayout errorLl;

  @NonNull
  public final TextView reloadTv;

  @NonNull
  public final LinearLayout cymTask;

  @NonNull
  public final TextView tvWithdrawTaskTitle;

  @NonNull
  public final TextView tvWithdrawTaskTip;

  @NonNull
  public final RecyclerView rcyWithdrawTask;

  @NonNull
  public final TextView tvNoData;

  @Bindable
  protected Resource<AnswerWithdrawBean.Result> resource;

  /**
   * Read when reloadTv is tapped, not during binding; a null listener makes the tap do nothing.
   */
  @Bindable
  protected ReloadListener reloadListener;

  /**
   * Parameters follow the subclass's slot order 1 to 14, so a new view has to be added both here
   * and in that mapping.
   */
  protected FragmentUserWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeAnswerTitleBinding labelContainer, View flStatusBar, ImageView ivBack, TextView tvWithdrawDetail,
      SwipeRefreshLayout swipeRefreshLayout, TextView tvWithDrawCount, TextView tvBtnWithdraw, LinearLayout errorLl,
      TextView reloadTv, LinearLayout cymTask, TextView tvWithdrawTaskTitle, TextView tvWithdrawTaskTip,
      RecyclerView rcyWithdrawTask, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelContainer = labelContainer;
    this.flStatusBar = flStatusBar;
    this.ivBack = ivBack;
    this.tvWithdrawDetail = tvWithdrawDetail;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvWithDrawCount = tvWithDrawCount;
    this.tvBtnWithdraw = tvBtnWithdraw;
    this.errorLl = errorLl;
    this.reloadTv = reloadTv;
    this.cymTask = cymTask;
    this.tvWithdrawTaskTitle = tvWithdrawTaskTitle;
    this.tvWithdrawTaskTip = tvWithdrawTaskTip;
    this.rcyWithdrawTask = rcyWithdrawTask;
    this.tvNoData = tvNoData;
  }

  /**
   * Implemented to store the value, set its dirty bit and request a rebind of errorLl.
   */
  public abstract void setResource(@Nullable Resource<AnswerWithdrawBean.Result> resource);

  @Nullable
  public Resource<AnswerWithdrawBean.Result> getResource() {
    return resource;
  }

  public abstract void setReloadListener(@Nullable ReloadListener reloadListener);

  @Nullable
  public ReloadListener getReloadListener() {
    return reloadListener;
  }
}
