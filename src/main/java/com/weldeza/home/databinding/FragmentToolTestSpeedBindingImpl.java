/*
 * Fills the fragment_tool_test_speed binding's sixteen view fields from the inflated layout. The
 * static table gives each view id a slot from 1 to 16. The constructor has mapBindings collect the
 * views into a seventeen-slot array, casts each slot to its widget type in the order the base
 * constructor takes them, and marks the binding dirty. With no variables and no observed fields,
 * executeBindings only clears the flag, so screen code alone drives what the views show.
 */
package com.weldeza.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.R;

/**
 * Binding for fragment_tool_test_speed. It has no variables: the code sets the views itself.
 */
public class FragmentToolTestSpeedBindingImpl extends FragmentToolTestSpeedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its tag; the others are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // A slot's number must equal the index the constructor casts; for example, slot 10 is read
        // back as the SpeedProgressView, and a mismatch could throw ClassCastException or hand
        // over the wrong view.
        sViewsWithIds.put(R.id.flTranslucent, 1);
        sViewsWithIds.put(R.id.backIv, 2);
        sViewsWithIds.put(R.id.typeTv, 3);
        sViewsWithIds.put(R.id.netNameTv, 4);
        sViewsWithIds.put(R.id.delayNumTv, 5);
        sViewsWithIds.put(R.id.downloadSpeedNumTv, 6);
        sViewsWithIds.put(R.id.uploadSpeedNumTv, 7);
        sViewsWithIds.put(R.id.testingLayout, 8);
        sViewsWithIds.put(R.id.testTypeTv, 9);
        sViewsWithIds.put(R.id.progressView, 10);
        sViewsWithIds.put(R.id.rulerView, 11);
        sViewsWithIds.put(R.id.resultLayout, 12);
        sViewsWithIds.put(R.id.speedNumTv, 13);
        sViewsWithIds.put(R.id.speedNumUnitTv, 14);
        sViewsWithIds.put(R.id.calculateResultTv, 15);
        sViewsWithIds.put(R.id.testAgainTv, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentToolTestSpeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 is the root in slot 0 plus sixteen id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentToolTestSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.tools.speedlib.views.SpeedProgressView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (com.tools.speedlib.views.NoiseboardView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag drops the lookup marker that mapBindings used; setRootTag then
        // files this binding on the root view so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial all-ones value is replaced by this single bit; either way,
                // hasPendingBindings reports true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is refused and the caller learns that nothing was
        // set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
