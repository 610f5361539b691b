/*
 * Maps this module's three layouts to their binding classes. A view's tag is looked up in sLayouts
 * to give a layout id, and getDataBinder builds the binding for that id.
 */
package com.garrilix.walk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.databinding.DialogConnectWifiFailBinding;
import com.garrilix.walk.databinding.DialogConnectingWifiBinding;
import com.garrilix.walk.databinding.FragmentWifiConnectionBinding;

import java.util.HashMap;

/**
 * This module's data-binding mapper: the WiFi page and its two dialogs.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final HashMap<String, Integer> sLayouts = new HashMap<>();

  static {
    // Keys take the form layout/<name>_0; a tag of layout/dialog_connecting_wifi_0 yields
    // R.layout.dialog_connecting_wifi.
    sLayouts.put("layout/fragment_wifi_connection_0", R.layout.fragment_wifi_connection);
    sLayouts.put("layout/dialog_connecting_wifi_0", R.layout.dialog_connecting_wifi);
    sLayouts.put("layout/dialog_connect_wifi_fail_0", R.layout.dialog_connect_wifi_fail);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_wifi_connection) {
      return new FragmentWifiConnectionBinding(component, view);
    } else if (layoutId == R.layout.dialog_connecting_wifi) {
      return new DialogConnectingWifiBinding(component, view);
    } else if (layoutId == R.layout.dialog_connect_wifi_fail) {
      return new DialogConnectWifiFailBinding(component, view);
    }
    // Any other layout id gets null from this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No binding is built from several root views, whatever the id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer layoutId = tag == null ? null : sLayouts.get(tag);
    // Both a null tag and an unknown tag give 0.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Null is returned for every id, so no variable names are reported.
    return null;
  }
}
