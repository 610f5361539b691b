/*
 * Ties the tool_fragment_guide layout to its view model and navigation handler. The enter button
 * in slot 1 is visible only while the vm.typeFlag() LiveData holds true. Its click goes through a
 * ClickDispatcher to _internalCallbackOnClick, which calls click.navigateToMain() when a handler
 * is set. Setters and LiveData changes set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only what they
 * affect.
 */
package com.weldeza.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldeza.home.BR;
import com.weldeza.home.R;

import unnamed.ClickDispatcher;

/**
 * Binding for tool_fragment_guide: the enter button (slot 1) is shown while vm.typeFlag() is true and
 * calls click.navigateToMain().
 */
public class ToolFragmentGuideBindingImpl extends ToolFragmentGuideBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the guide picture is found by id; the root and the enter button are found by tag,
        // so they sit in slots 0 and 1 without entries here.
        sViewsWithIds.put(R.id.ivToolGuide, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ToolFragmentGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ToolFragmentGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 holds the vm.typeFlag() LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and it is also the only bit that attaches the click
                // listener.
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
        if (BR.vm == variableId) {
            setVm((com.weldeza.home.health.viewmodel.ToolGuideViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.weldeza.home.health.fragment.ToolGuideFragment.MainActivityNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.weldeza.home.health.viewmodel.ToolGuideViewModel Vm) {
        this.vm = Vm;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read typeFlag from the new model and observe
            // that LiveData in place of the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable com.weldeza.home.health.fragment.ToolGuideFragment.MainActivityNavigator Click) {
        this.click = Click;
        synchronized(this) {
            // Bit 0x4 triggers no view update, because click is read when the button is pressed,
            // not at bind time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // vm.typeFlag() changed its value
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmTypeFlag = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmTypeFlagGetValue = false;
        com.weldeza.home.health.viewmodel.ToolGuideViewModel vm = this.vm;

        // The mask 0xb is 0x1, 0x2 and 0x8: a typeFlag change, a new vm or a full refresh. For
        // example, after setClick alone the flags are 0x4, so this block is skipped.
        if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                    vmTypeFlag = vm.typeFlag();
                }
                // With vm null this passes null and drops the watch on slot 0; LiveData changes
                // reach onFieldChange only once a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, vmTypeFlag);

                if (vmTypeFlag != null) {
                    // safeUnbox turns a null value into false, so the button is hidden whenever
                    // the model, the LiveData or its value is missing.
                    androidxDatabindingViewDataBindingSafeUnboxVmTypeFlagGetValue = safeUnbox(vmTypeFlag.getValue());
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmTypeFlagGetValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.weldeza.home.health.fragment.ToolGuideFragment.MainActivityNavigator click = this.click;
        if ((click) != (null)) {
            click.navigateToMain();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.typeFlag()
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
