/*
 * Holds the WiFi page's views, looked up once by id, plus the clickProxy and viewModel variables.
 * Setting a variable only stores it, because executeBindings writes nothing to the views. The page
 * code reads the fields directly to show status, speed, signal, security and level, and to fill
 * the two lists.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.wifixld.ui.fragment.WifiConnectionFragment;
import com.garrilix.walk.wifixld.viewmodel.WifiConnectionViewModel;

/**
 * Binding for fragment_wifi_connection: the page's views; its variables bind nothing in the layout.
 */
public class FragmentWifiConnectionBinding extends ViewDataBinding {
  @NonNull public final ImageView statusIcon;
  @NonNull public final TextView statusText;
  @NonNull public final TextView speedText;
  @NonNull public final TextView signalText;
  @NonNull public final TextView securityText;
  @NonNull public final TextView levelText;
  @NonNull public final RecyclerView checkRecyclerView;
  @NonNull public final RecyclerView wifiRecyclerView;
  @NonNull public final View wifiHintView;
  @NonNull public final View hintTouchArea;

  /**
   * This field and viewModel are held only for callers, since no binding step reads them.
   */
  @Nullable protected WifiConnectionFragment.ClickProxy clickProxy;
  @Nullable protected WifiConnectionViewModel viewModel;

  public FragmentWifiConnectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    statusIcon = root.findViewById(R.id.statusIcon);
    statusText = root.findViewById(R.id.statusText);
    speedText = root.findViewById(R.id.speedText);
    signalText = root.findViewById(R.id.signalText);
    securityText = root.findViewById(R.id.securityText);
    levelText = root.findViewById(R.id.levelText);
    checkRecyclerView = root.findViewById(R.id.checkRecyclerView);
    wifiRecyclerView = root.findViewById(R.id.wifiRecyclerView);
    wifiHintView = root.findViewById(R.id.wifiHintView);
    hintTouchArea = root.findViewById(R.id.hintTouchArea);
    setRootTag(root);
  }

  @NonNull
  public static FragmentWifiConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent with attach false leaves placement to the caller. DataBindingUtil resolves
    // the layout through the module mapper, which returns this class for fragment_wifi_connection.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_connection, null, false);
  }

  public void setClickProxy(@Nullable WifiConnectionFragment.ClickProxy clickProxy) {
    // No invalidation follows because there is no binding pass to schedule.
    this.clickProxy = clickProxy;
  }

  @Nullable
  public WifiConnectionFragment.ClickProxy getClickProxy() {
    return clickProxy;
  }

  public void setViewModel(@Nullable WifiConnectionViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Nullable
  public WifiConnectionViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // With BR.clickProxy as 2 and BR.viewModel as 4, only these ids are accepted; 1,
    // BR.clickHandler, falls through to false.
    if (BR.clickProxy == variableId) {
      setClickProxy((WifiConnectionFragment.ClickProxy) variable);
    } else if (BR.viewModel == variableId) {
      setViewModel((WifiConnectionViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, as variables never produce pending view updates.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
