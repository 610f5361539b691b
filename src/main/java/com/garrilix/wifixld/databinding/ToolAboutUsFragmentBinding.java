/*
 * Abstract base for the about-us binding. It holds the views found at inflation and the two
 * bindable values, the view model and the click handler. The generated subclass implements the
 * setters and reacts to them. inflate returns that subclass through the default binding component.
 */
package com.garrilix.wifixld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.library_mvvm.databinding.TitleBarBinding;
import com.garrilix.wifixld.R;
import com.garrilix.wifixld.ui.fragment.ToolAboutUsFragment;
import com.garrilix.wifixld.viewmodel.ToolAboutUsViewModel;

/**
 * Base type for the tool_about_us_fragment layout: the title bar and the filing text.
 */
public abstract class ToolAboutUsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView filingText;

  /**
   * Read by the subclass's executeBindings for the content, title and notVivo LiveData.
   */
  @Bindable
  protected ToolAboutUsViewModel viewModel;

  /**
   * Read only at click time by the subclass's onClick, so it may be null until set.
   */
  @Bindable
  protected ToolAboutUsFragment.ProxyClick proxyClick;

  /**
   * Views come in already resolved by mapBindings in the subclass constructor.
   */
  protected ToolAboutUsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarBinding titleBar, TextView filingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.filingText = filingText;
  }

  /**
   * Implementations mark the binding dirty and request a rebind after storing the value.
   */
  public abstract void setViewModel(@Nullable ToolAboutUsViewModel ViewModel);

  @Nullable
  public ToolAboutUsViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setProxyClick(@Nullable ToolAboutUsFragment.ProxyClick ProxyClick);

  @Nullable
  public ToolAboutUsFragment.ProxyClick getProxyClick() {
    return proxyClick;
  }

  @NonNull
  public static ToolAboutUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component, so no custom binding adapters are applied here.
    return ViewDataBinding.<ToolAboutUsFragmentBinding>inflateInternal(inflater, R.layout.tool_about_us_fragment, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
