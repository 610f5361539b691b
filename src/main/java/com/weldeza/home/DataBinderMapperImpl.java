/*
 * Turns an inflated root view into its binding object. getDataBinder maps the layout id to a local
 * index from 1 to 7, checks the root's tag against the expected string and constructs the matching
 * Impl class. getLayoutId runs the reverse path from a tag to a layout id, and convertBrIdToString
 * names BR variable ids. The index table, the switch and InnerLayoutIdLookup must list the same
 * layouts, so adding a layout means adding it in all three places.
 */
package com.weldeza.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.databinding.ActivityToolGuideBindingImpl;
import com.weldeza.home.databinding.ActivityToolHwMainBindingImpl;
import com.weldeza.home.databinding.DialogRealNameAuthBindingImpl;
import com.weldeza.home.databinding.DialogRealNameAuthCloseBindingImpl;
import com.weldeza.home.databinding.FragmentToolMainBindingImpl;
import com.weldeza.home.databinding.FragmentToolTestSpeedBindingImpl;
import com.weldeza.home.databinding.ToolFragmentGuideBindingImpl;

import java.util.HashMap;

/**
 * Maps this module's seven layouts to their binding classes; the app's mapper collects it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as a layout that is not one of these seven.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(7);

  static  {
    layoutIdToIndex.put(R.layout.dialog_real_name_auth, 1);
    layoutIdToIndex.put(R.layout.dialog_real_name_auth_close, 2);
    layoutIdToIndex.put(R.layout.fragment_tool_main, 3);
    layoutIdToIndex.put(R.layout.fragment_tool_test_speed, 4);
    layoutIdToIndex.put(R.layout.tool_fragment_guide, 5);
    layoutIdToIndex.put(R.layout.activity_tool_guide, 6);
    layoutIdToIndex.put(R.layout.activity_tool_hw_main, 7);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_tool_test_speed gives 4, while a layout from elsewhere gives
    // 0 and falls through to return null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a layout, so this fails with an exception
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag string is accepted; any other tag on this layout's root throws
          // instead of building a binding over the wrong views.
          if ("layout/dialog_real_name_auth_0".equals(tag)) {
            return new DialogRealNameAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_real_name_auth is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/dialog_real_name_auth_close_0".equals(tag)) {
            return new DialogRealNameAuthCloseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_real_name_auth_close is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_tool_main_0".equals(tag)) {
            return new FragmentToolMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_main is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_tool_test_speed_0".equals(tag)) {
            return new FragmentToolTestSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_test_speed is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/tool_fragment_guide_0".equals(tag)) {
            return new ToolFragmentGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_guide is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_tool_guide_0".equals(tag)) {
            return new ActivityToolGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tool_guide is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_tool_hw_main_0".equals(tag)) {
            return new ActivityToolHwMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tool_hw_main is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not one of the seven in layoutIdToIndex.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Bindings over several root views are never built here: every layout id gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 means no layout, both for a null tag and, below, for a tag that is not in the table.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, e.g. 4.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Keeping the table in a nested class means Java builds it only on first use, which is the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.click, "click");
      sKeys.put(BR.vm, "vm");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares against, each mapped back to its
   * layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/dialog_real_name_auth_0", R.layout.dialog_real_name_auth);
      sKeys.put("layout/dialog_real_name_auth_close_0", R.layout.dialog_real_name_auth_close);
      sKeys.put("layout/fragment_tool_main_0", R.layout.fragment_tool_main);
      sKeys.put("layout/fragment_tool_test_speed_0", R.layout.fragment_tool_test_speed);
      sKeys.put("layout/tool_fragment_guide_0", R.layout.tool_fragment_guide);
      sKeys.put("layout/activity_tool_guide_0", R.layout.activity_tool_guide);
      sKeys.put("layout/activity_tool_hw_main_0", R.layout.activity_tool_hw_main);
    }
  }
}
