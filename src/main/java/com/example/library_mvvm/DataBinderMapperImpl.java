/*
 * Builds the binding for a view inflated from title_bar. The layout id must match and the root's
 * tag must read "layout/title_bar_0", or the call throws. Any other layout id returns null.
 * getLayoutId is the reverse lookup and gives 0 for any other tag.
 */
package com.example.library_mvvm;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.library_mvvm.databinding.TitleBarBindingImpl;

/**
 * Maps this module's one layout, title_bar, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.title_bar) {
      return null;
    }
    final Object tag = view.getTag();
    if ("layout/title_bar_0".equals(tag)) {
      return new TitleBarBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/title_bar_0".equals(tag) ? R.layout.title_bar : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No variable ids are registered here, so every id converts to null.
    return null;
  }
}
