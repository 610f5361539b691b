/*
 * Holds the six views of the real-name form as final fields for code to read and fill in. Each
 * field is set once, from the slots that DialogRealNameAuthBindingImpl maps by id.
 */
package com.weldeza.home.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the dialog_real_name_auth layout: the two labelled fields and the cancel and submit buttons.
 */
public abstract class DialogRealNameAuthBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final EditText idCardEt;

  @NonNull
  public final TextView idLabelTv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView nameLabelTv;

  @NonNull
  public final TextView submitBtn;

  /**
   * Parameters run in alphabetical order of field name, not layout order, and the Impl passes its
   * slots in this same order.
   */
  protected DialogRealNameAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, EditText idCardEt, TextView idLabelTv, EditText nameEt, TextView nameLabelTv, TextView submitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.idCardEt = idCardEt;
    this.idLabelTv = idLabelTv;
    this.nameEt = nameEt;
    this.nameLabelTv = nameLabelTv;
    this.submitBtn = submitBtn;
  }
}
