/*
 * Binds the connect-failed dialog's variables to its views. Each setter stores the value and marks
 * the binding dirty. executeBindings then rewires both click listeners and sets the tip's
 * visibility from the current values.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.wifixld.ui.dialog.ConnectWifiFailDialog;

/**
 * Binding for dialog_connect_wifi_fail: close and "go connect" call the click handler; the ad tip
 * shows when showGoConnect.
 */
public class DialogConnectWifiFailBinding extends ViewDataBinding {
  private final View closeIv;
  private final View goConnectTv;
  private final View adTipTv;
  /**
   * Starts dirty so the first executeBindings applies the initial values.
   */
  private boolean dirty = true;

  @Nullable protected ConnectWifiFailDialog.ClickHandler clickHandler;
  protected boolean showGoConnect;

  public DialogConnectWifiFailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    closeIv = root.findViewById(R.id.closeIv);
    goConnectTv = root.findViewById(R.id.goConnectTv);
    adTipTv = root.findViewById(R.id.adTipTv);
    setRootTag(root);
    // Schedules the first bind, with a null handler and false for showGoConnect.
    invalidateAll();
  }

  public void setClickHandler(@Nullable ConnectWifiFailDialog.ClickHandler clickHandler) {
    this.clickHandler = clickHandler;
    invalidateAll();
  }

  @Nullable
  public ConnectWifiFailDialog.ClickHandler getClickHandler() {
    return clickHandler;
  }

  public void setShowGoConnect(boolean showGoConnect) {
    this.showGoConnect = showGoConnect;
    invalidateAll();
  }

  public boolean getShowGoConnect() {
    return showGoConnect;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.clickHandler == variableId) {
      setClickHandler((ConnectWifiFailDialog.ClickHandler) variable);
    } else if (BR.showGoConnect == variableId) {
      // safeUnbox turns a null Boolean into false, which hides the tip.
      setShowGoConnect(safeUnbox((Boolean) variable));
    } else {
      // Any other id, such as BR.viewModel, is left unhandled and reported as false.
      return false;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    // The flag is guarded because setters and the binding pass may run on different threads.
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing before reading means a setter called during binding marks the binding dirty again
      // for another pass.
      dirty = false;
    }
    // A local copy keeps each listener bound to the handler read in this pass.
    final ConnectWifiFailDialog.ClickHandler handler = clickHandler;
    // A null handler removes the listeners instead of leaving old ones.
    closeIv.setOnClickListener(handler == null ? null : v -> handler.onCloseClick());
    goConnectTv.setOnClickListener(handler == null ? null : v -> handler.onGoConnectButtonClick());
    adTipTv.setVisibility(showGoConnect ? View.VISIBLE : View.GONE);
  }
}
