/*
 * Declares the rolling-info row binding: its one TextView and the bindable item, whose setter the
 * subclass implements to trigger a rebind.
 */
package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.R;
import com.garrilix.common.bean.qcjb.AnswerRollingBean;

/**
 * Binding for item_rolling_info: one line of the quiz home's rolling broadcast.
 */
public abstract class ItemRollingInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoTv;

  @Bindable
  protected AnswerRollingBean.Result.Item item;

  protected ItemRollingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView infoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoTv = infoTv;
  }

  public abstract void setItem(@Nullable AnswerRollingBean.Result.Item item);

  @Nullable
  public AnswerRollingBean.Result.Item getItem() {
    return item;
  }

  @NonNull
  public static ItemRollingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component; the
    // caller adds the root where it belongs.
    return ViewDataBinding.<ItemRollingInfoBinding>inflateInternal(inflater, R.layout.item_rolling_info, null, false, DataBindingUtil.getDefaultComponent());
  }
}
