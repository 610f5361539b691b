/*
 * Turns a layout resource id and its inflated root view into the matching binding, and turns a
 * root tag back into its layout id. layoutIdToIndex gives each of the seven layouts a 1-based
 * index into LAYOUTS and into the switch, so all three must keep the same order. The two nested
 * lookups are filled in their static blocks on first use. InnerLayoutIdLookup is built from
 * layoutIdToIndex and LAYOUTS, and InnerBrLookup maps each index, in BR's order, to its name.
 */
package com.garrilix.answer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.databinding.DialogGameTaskBindingImpl;
import com.garrilix.answer.databinding.FragmentUserWalletBindingImpl;
import com.garrilix.answer.databinding.FramentAnswerHomeBindingImpl;
import com.garrilix.answer.databinding.IncludeAnswerTitleBindingImpl;
import com.garrilix.answer.databinding.IncludeHomeTopBarBindingImpl;
import com.garrilix.answer.databinding.IncludePassProgressBarBindingImpl;
import com.garrilix.answer.databinding.ItemRollingInfoBindingImpl;

import java.util.HashMap;

/**
 * Maps this module's seven layouts to their binding classes; the app's mapper collects it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String[] LAYOUTS = {"dialog_game_task", "fragment_user_wallet", "frament_answer_home",
      "include_answer_title", "include_home_top_bar", "include_pass_progress_bar", "item_rolling_info"};

  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(7);

  static  {
    layoutIdToIndex.put(R.layout.dialog_game_task, 1);
    layoutIdToIndex.put(R.layout.fragment_user_wallet, 2);
    layoutIdToIndex.put(R.layout.frament_answer_home, 3);
    layoutIdToIndex.put(R.layout.include_answer_title, 4);
    layoutIdToIndex.put(R.layout.include_home_top_bar, 5);
    layoutIdToIndex.put(R.layout.include_pass_progress_bar, 6);
    layoutIdToIndex.put(R.layout.item_rolling_info, 7);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id not in the map. That is why indices start at 1: 0
    // means the layout is not this module's, and the method returns null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.include_home_top_bar gives 5, and LAYOUTS[4] is "include_home_top_bar".
      // The tag must then equal "layout/include_home_top_bar_0", and case 5 builds
      // IncludeHomeTopBarBindingImpl.
      String layout = LAYOUTS[localizedLayoutId - 1];
      if (!("layout/" + layout + "_0").equals(tag)) {
        throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
      }
      switch(localizedLayoutId) {
        case  1: return new DialogGameTaskBindingImpl(component, view);
        case  2: return new FragmentUserWalletBindingImpl(component, view);
        case  3: return new FramentAnswerHomeBindingImpl(component, view);
        case  4: return new IncludeAnswerTitleBindingImpl(component, view);
        case  5: return new IncludeHomeTopBarBindingImpl(component, view);
        case  6: return new IncludePassProgressBarBindingImpl(component, view);
        case  7: return new ItemRollingInfoBindingImpl(component, view);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags give 0 rather than null; the check avoids unboxing a missing entry.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 9.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      String[] names = {"_all", "clickHandler", "item", "listener", "rankClickHandler", "reloadListener", "resource",
          "result", "type", "viewModel"};
      // Position i becomes BR id i, so the names must keep BR's numbering; for example, 9 is
      // "viewModel".
      for (int i = 0; i < names.length; i++) {
        sKeys.put(i, names[i]);
      }
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      for (int i = 0; i < layoutIdToIndex.size(); i++) {
        sKeys.put("layout/" + LAYOUTS[layoutIdToIndex.valueAt(i) - 1] + "_0", layoutIdToIndex.keyAt(i));
      }
    }
  }
}
