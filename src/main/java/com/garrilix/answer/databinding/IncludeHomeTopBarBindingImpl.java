/*
 * Finds the top bar's views and fills the base fields: mapBindings puts the root in slot 0 and
 * each id-mapped view in its slot, and the constructor casts slots 1 to 10 into the fields in
 * order. With no variables or observed fields, binding is only a dirty flag that invalidateAll
 * sets and executeBindings clears.
 */
package com.garrilix.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.answer.R;

public class IncludeHomeTopBarBindingImpl extends IncludeHomeTopBarBinding {

    /**
     * A slot number here must match the index cast for the same field in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its tag; the others are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coinTargetView, 1);
        sViewsWithIds.put(R.id.livesText, 2);
        sViewsWithIds.put(R.id.nextLiveTimeText, 3);
        sViewsWithIds.put(R.id.redTargetView, 4);
        sViewsWithIds.put(R.id.withdrawalLimitText, 5);
        sViewsWithIds.put(R.id.toTxIv, 6);
        sViewsWithIds.put(R.id.stvRule, 7);
        sViewsWithIds.put(R.id.ivSwitchBg, 8);
        sViewsWithIds.put(R.id.musicIcon, 9);
        sViewsWithIds.put(R.id.cgingLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeHomeTopBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root and the ten ids; null because this layout includes no others.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private IncludeHomeTopBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is found by its tag, which is cleared once it has served; it stays private,
        // outside the base fields.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than or-ed, since 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables: every id is refused.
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
