/*
 * Keeps two text views of a NestedScrollView layout in step with a view model's user id and user
 * name LiveData. Setting the view model, or a change in either LiveData, ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock, re-registers only the LiveData whose bits are set, and writes their current values
 * into tvTitle (user id) and tvName (user name). The constructor calls invalidateAll, so the first
 * pass fills both views.
 */
package com.garrilix.wifixld.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.wifixld.BR;
import com.garrilix.wifixld.R;

public class ToolFragmentUserBindingImpl extends ToolFragmentUserBinding  {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 3);
        sViewsWithIds.put(R.id.top_bg, 4);
        sViewsWithIds.put(R.id.ivHead, 5);
        sViewsWithIds.put(R.id.rvUser, 6);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ToolFragmentUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToolFragmentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots this binding observes, matching registration ids 0
        // and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that mapBindings used to find this view, leaving the tag free afterwards.
        this.tvTitle.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x10 alone passes both update masks (0x10 &
                // 0x15 and 0x10 & 0x16 are non-zero), so no pending update is lost.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true whenever any bit is pending, including the all-ones starting value
            // before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for a variable id this layout does not declare, so the caller can tell the
        // value was not applied.
        if (BR.vm == variableId) {
            setViewModel((com.garrilix.wifixld.viewmodel.ToolUserViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClickHandler((com.garrilix.wifixld.ui.fragment.ToolUserFragment.LogOutHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.wifixld.viewmodel.ToolUserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is inside both 0x15 and 0x16, so a new view model makes the next pass re-fetch
            // and re-register both LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.garrilix.wifixld.ui.fragment.ToolUserFragment.LogOutHandler ClickHandler) {

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the user id and 1
        // for the user name; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserId(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserId, int fieldId) {
        switch (fieldId) {
            // LiveData changes arrive as BR._all; returning true tells the base class to schedule
            // a rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserName, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are taken and zeroed under the lock, a change that lands during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserIdGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserId = null;
        java.lang.String viewModelUserNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserName = null;
        // The view model is read once, so the whole pass uses one instance even if setViewModel
        // runs meanwhile.
        com.garrilix.wifixld.viewmodel.ToolUserViewModel viewModel = mViewModel;

        // Bits: 0x1 is the userId LiveData, 0x2 the userName LiveData, 0x4 the view model and 0x10
        // a full refresh. For example, a userId change gives 0x1, which passes 0x15 but not 0x16,
        // so only tvTitle is set.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        viewModelUserId = viewModel.getUserId();
                    }
                    // This runs even when viewModelUserId is null, so a previous view model's
                    // LiveData stops being observed.
                    updateLiveDataRegistration(0, viewModelUserId);


                    if (viewModelUserId != null) {
                        viewModelUserIdGetValue = viewModelUserId.getValue();
                    }
            }
            // Same steps as the user id branch, for the user name in registration slot 1.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        viewModelUserName = viewModel.getUserName();
                    }
                    updateLiveDataRegistration(1, viewModelUserName);


                    if (viewModelUserName != null) {
                        viewModelUserNameGetValue = viewModelUserName.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // When there is no view model, or the LiveData holds no value, the value is null and
            // the view shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelUserIdGetValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelUserNameGetValue);
        }
    }
    // pending rebind bits; all set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
