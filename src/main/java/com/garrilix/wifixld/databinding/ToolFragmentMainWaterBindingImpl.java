/*
 * Routes clicks on the ivNotify image to the NotifyLauncher stored in clickHandler. Construction
 * maps five view slots, creates one ClickDispatcher listener with id 1 and invalidates, and the
 * first executeBindings sets that listener on ivNotify. Each click reaches
 * _internalCallbackOnClick, which reads clickHandler at that moment, so setClickHandler only has
 * to store the handler. Dirty bits in mDirtyFlags are changed under a lock on this binding and
 * consumed in executeBindings.
 */
package com.garrilix.wifixld.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.wifixld.BR;
import com.garrilix.wifixld.R;

import unnamed.ClickDispatcher;

/**
 * Binding that wires the notify image to the NotifyLauncher click handler. It observes no fields.
 */
public class ToolFragmentMainWaterBindingImpl extends ToolFragmentMainWaterBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 are found by id. Slots 0 and 1 are the root and ivNotify, found by tag. There
        // are 5 slots in all.
        sViewsWithIds.put(R.id.flTranslucent, 2);
        sViewsWithIds.put(R.id.magicIndicator, 3);
        sViewsWithIds.put(R.id.vpWater, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView ivNotify;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ToolFragmentMainWaterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indexes 0 to 4, match the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolFragmentMainWaterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange has no case and returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.ivNotify = (android.widget.ImageView) bindings[1];
        this.ivNotify.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickDispatcher(this, 1);
        // Overwrites the all-ones initial flags with 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 is the only bit executeBindings tests.
                mDirtyFlags = 0x4L;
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
        // Accepts BR.vm and BR.click; any other id returns false.
        if (BR.vm == variableId) {
            setViewModel((com.garrilix.wifixld.viewmodel.ToolMainWaterViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClickHandler((com.garrilix.wifixld.ui.fragment.ToolMainWaterFragment.NotifyLauncher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.wifixld.viewmodel.ToolMainWaterViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable com.garrilix.wifixld.ui.fragment.ToolMainWaterFragment.NotifyLauncher ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Example: 0x2 & 0x4 is 0, so no listener is reset. The new handler is still used on
            // the next click, because the callback reads the field then.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps a concurrent setter's bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Example: right after construction the flags are 0x4, so this runs. Later
            // setClickHandler calls leave the listener as it is.
            this.ivNotify.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler
        com.garrilix.wifixld.ui.fragment.ToolMainWaterFragment.NotifyLauncher clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // clickHandler != null
        if (clickHandlerJavaLangObjectNull) {
            // A null handler makes the notify click a no-op.
            clickHandler.showNotifyFragment();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
