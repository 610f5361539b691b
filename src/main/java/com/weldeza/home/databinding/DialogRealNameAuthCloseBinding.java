package com.weldeza.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the dialog_real_name_auth_close layout: the close icon, the ensure button and the underlined close text.
 */
public abstract class DialogRealNameAuthCloseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView ensureBtn;

  @NonNull
  public final TextView ensureCloseTv;

  protected DialogRealNameAuthCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv, TextView ensureBtn, TextView ensureCloseTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.ensureBtn = ensureBtn;
    this.ensureCloseTv = ensureCloseTv;
  }
}
