package com.weldeza.home.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.health.fragment.ToolGuideFragment;
import com.weldeza.home.health.viewmodel.ToolGuideViewModel;

/**
 * Base type for the tool_fragment_guide layout: the guide picture, and the enter button that the
 * view model shows on the last page and the click handler serves.
 */
public abstract class ToolFragmentGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivToolGuide;

  @Bindable
  protected ToolGuideViewModel vm;

  @Bindable
  protected ToolGuideFragment.MainActivityNavigator click;

  protected ToolFragmentGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivToolGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivToolGuide = ivToolGuide;
  }

  public abstract void setVm(@Nullable ToolGuideViewModel vm);

  @Nullable
  public ToolGuideViewModel getVm() {
    return vm;
  }

  public abstract void setClick(@Nullable ToolGuideFragment.MainActivityNavigator click);

  @Nullable
  public ToolGuideFragment.MainActivityNavigator getClick() {
    return click;
  }
}
