/*
 * Shows the title text from the view model's dwRecord LiveData. setViewModel stores the model and
 * marks flag 1. executeBindings then fetches getDwRecord(), registers it as observed field 0 and
 * writes its current value into tvTitle. When that LiveData later changes, the base class reports
 * it through onFieldChange with local id 0, onDataChanged marks flag 0, and the next
 * executeBindings reads the new value. mDirtyFlags is changed under a lock on this binding.
 */
package com.garrilix.wifixld.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.wifixld.BR;
import com.garrilix.wifixld.R;

public class ToolFragmentDwRecordBindingImpl extends ToolFragmentDwRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 6 are found by id. Slots 0 and 1, the root scroll view and tvTitle, are found
        // by tag.
        sViewsWithIds.put(R.id.topLay, 2);
        sViewsWithIds.put(R.id.dwWeekBg, 3);
        sViewsWithIds.put(R.id.dwWeekDesTv, 4);
        sViewsWithIds.put(R.id.dwLineChart, 5);
        sViewsWithIds.put(R.id.rvWaterList, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;
    @NonNull
    private final android.widget.TextView tvTitle;

    public ToolFragmentDwRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6, match the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToolFragmentDwRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the observed dwRecord LiveData.
        super(bindingComponent, root, 1
            , (com.garrilix.wifixld.widget.DWLineChart) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // tvTitle is the only view this binding writes to.
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with 0x8 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 alone is enough, because the 0xb mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // BR.vm maps to the view model and BR.click maps to the fragment; any other id returns
        // false.
        if (BR.vm == variableId) {
            setViewModel((com.garrilix.wifixld.viewmodel.ToolDWRecordViewModel) variable);
        }
        else if (BR.click == variableId) {
            setFragment((com.garrilix.wifixld.ui.fragment.ToolDWRecordFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.wifixld.viewmodel.ToolDWRecordViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Example: 0x2 & 0xb is 2, so the next bind re-reads dwRecord from the new model and
            // moves the observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.garrilix.wifixld.ui.fragment.ToolDWRecordFragment Fragment) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the dwRecord registration made in executeBindings.
                return onDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDwRecord, int fieldId) {
        // Only BR._all marks the title dirty. Any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-bind sets its bit for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDwRecordGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDwRecord = null;
        com.garrilix.wifixld.viewmodel.ToolDWRecordViewModel viewModel = this.viewModel;

        // 0xb is flags 0, 1 and 3. A new LiveData value, a new view model or a full invalidate
        // each re-read the title.
        if ((dirtyFlags & 0xbL) != 0) {
            // With no view model, viewModelDwRecord stays null.
            if (viewModel != null) {
                // read viewModel.dwRecord
                viewModelDwRecord = viewModel.getDwRecord();
            }
            // Registering null drops any earlier observation in slot 0, so a cleared or replaced
            // view model stops driving the title.
            updateLiveDataRegistration(0, viewModelDwRecord);


            // getValue returns the value held now, which is null if none has been set.
            if (viewModelDwRecord != null) {
                // read viewModel.dwRecord.getValue()
                viewModelDwRecordGet = viewModelDwRecord.getValue();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Writes the value, which may be null, into tvTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelDwRecordGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dwRecord
        flag 1 (0x2L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
