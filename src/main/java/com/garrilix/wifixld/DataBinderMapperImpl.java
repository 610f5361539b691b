/*
 * Lets the data binding runtime turn this module's layout resources into their generated binding
 * classes. getDataBinder converts a layout id to a local index from 1 to 9 through
 * layoutIdToIndex. It then checks the root view's tag against that layout's expected tag string
 * before building the matching binding implementation. getLayoutId and convertBrIdToString go the
 * other way, from a tag string to a layout id and from a bindable id to its name, using two nested
 * lookup tables. Java builds each table the first time its class is touched. collectDependencies
 * supplies the mappers of the other modules.
 */
package com.garrilix.wifixld;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.wifixld.databinding.FragmentLogOutBindingImpl;
import com.garrilix.wifixld.databinding.FragmentToolNewsBindingImpl;
import com.garrilix.wifixld.databinding.ToolAboutUsFragmentBindingImpl;
import com.garrilix.wifixld.databinding.ToolFragmentChangeDrinkBindingImpl;
import com.garrilix.wifixld.databinding.ToolFragmentDwNotifyBindingImpl;
import com.garrilix.wifixld.databinding.ToolFragmentDwRecordBindingImpl;
import com.garrilix.wifixld.databinding.ToolFragmentMainWaterBindingImpl;
import com.garrilix.wifixld.databinding.ToolFragmentUserBindingImpl;
import com.garrilix.wifixld.databinding.ToolFragmentWaterDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a key that is absent, so 0 means "not one of this module's
   * layouts" and every real entry is 1 or more.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(9);

  static  {
    layoutIdToIndex.put(R.layout.fragment_log_out, 1);
    layoutIdToIndex.put(R.layout.fragment_tool_news, 2);
    layoutIdToIndex.put(R.layout.tool_about_us_fragment, 3);
    layoutIdToIndex.put(R.layout.tool_fragment_change_drink, 4);
    layoutIdToIndex.put(R.layout.tool_fragment_dw_notify, 5);
    layoutIdToIndex.put(R.layout.tool_fragment_dw_record, 6);
    layoutIdToIndex.put(R.layout.tool_fragment_main_water, 7);
    layoutIdToIndex.put(R.layout.tool_fragment_user, 8);
    layoutIdToIndex.put(R.layout.tool_fragment_water_detail, 9);
  }

  /**
   * Each call returns a new list holding new mapper instances, in the order they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the eight dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.answer.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.walk.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    result.add(new com.weldeza.home.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 here, which skips the whole block and returns null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the layout id is known to belong here, a missing tag throws rather than returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Example: R.layout.fragment_log_out gives index 1, a view tagged
          // "layout/fragment_log_out_0" gets a FragmentLogOutBindingImpl, and any other tag
          // throws; cases 2 to 9 follow the same pattern.
          if ("layout/fragment_log_out_0".equals(tag)) {
            return new FragmentLogOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_log_out is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_tool_news_0".equals(tag)) {
            return new FragmentToolNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_news is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/tool_about_us_fragment_0".equals(tag)) {
            return new ToolAboutUsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_about_us_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/tool_fragment_change_drink_0".equals(tag)) {
            return new ToolFragmentChangeDrinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_change_drink is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/tool_fragment_dw_notify_0".equals(tag)) {
            return new ToolFragmentDwNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_dw_notify is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/tool_fragment_dw_record_0".equals(tag)) {
            return new ToolFragmentDwRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_dw_record is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/tool_fragment_main_water_0".equals(tag)) {
            return new ToolFragmentMainWaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_main_water is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/tool_fragment_user_0".equals(tag)) {
            return new ToolFragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_user is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/tool_fragment_water_detail_0".equals(tag)) {
            return new ToolFragmentWaterDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_water_detail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIdToIndex, because each index it holds (1 to
    // 9) has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout id the first view must carry a tag or this throws. Even with a tag no
    // binding is built, so the method's result is always null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: "layout/tool_fragment_user_0" gives R.layout.tool_fragment_user,
   * while null or an unknown tag gives 0. The null test on tmpVal keeps a missing key from being
   * unboxed.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 15 gives "vm". SparseArray.get returns null for an id outside 0 to 16.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds 17 ids; the three that BR declares here (0 "_all", 2 "click", 15 "vm") carry the same
   * names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "click");
      sKeys.put(3, "controller");
      sKeys.put(4, "errorDes");
      sKeys.put(5, "errorDescription");
      sKeys.put(6, "index");
      sKeys.put(7, "isOpen");
      sKeys.put(8, "isPwdVisible");
      sKeys.put(9, "item");
      sKeys.put(10, "mSeeVideo");
      sKeys.put(11, "resource");
      sKeys.put(12, "seeVideo");
      sKeys.put(13, "type");
      sKeys.put(14, "userRankBean");
      sKeys.put(15, "vm");
      sKeys.put(16, "withdrawWay");
    }
  }

  /**
   * Its nine keys are the same tag strings that getDataBinder compares against. Each key therefore
   * maps to a layout id that getDataBinder accepts for a view carrying that tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/fragment_log_out_0", R.layout.fragment_log_out);
      sKeys.put("layout/fragment_tool_news_0", R.layout.fragment_tool_news);
      sKeys.put("layout/tool_about_us_fragment_0", R.layout.tool_about_us_fragment);
      sKeys.put("layout/tool_fragment_change_drink_0", R.layout.tool_fragment_change_drink);
      sKeys.put("layout/tool_fragment_dw_notify_0", R.layout.tool_fragment_dw_notify);
      sKeys.put("layout/tool_fragment_dw_record_0", R.layout.tool_fragment_dw_record);
      sKeys.put("layout/tool_fragment_main_water_0", R.layout.tool_fragment_main_water);
      sKeys.put("layout/tool_fragment_user_0", R.layout.tool_fragment_user);
      sKeys.put("layout/tool_fragment_water_detail_0", R.layout.tool_fragment_water_detail);
    }
  }
}
