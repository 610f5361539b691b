/*
 * Concrete binding for the log-out screen. Setters and LiveData callbacks record what changed as
 * bits in mDirtyFlags and request a rebind, and the runtime then calls executeBindings.
 * executeBindings takes and clears the flags, re-reads only the values behind the set bits and
 * writes them to the views. The two click listeners made in the constructor send clicks to
 * onClick, which picks the action by source id. The included title bar is a nested binding that
 * receives the same invalidation, pending check, lifecycle owner and execution.
 */
package com.garrilix.wifixld.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.library_mvvm.R;
import com.example.library_mvvm.databinding.TitleBarBinding;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.wifixld.BR;
import com.garrilix.wifixld.ui.fragment.LogOutFragment;
import com.garrilix.wifixld.viewmodel.LogOutViewModel;

import unnamed.ClickDispatcher;

/**
 * The success value sets the visibility of linearLayout and logOutText. The agreed value sets the
 * backgrounds and whether logOutText is enabled. Clicks are forwarded to proxyClick.
 */
public class FragmentLogOutBindingImpl extends FragmentLogOutBinding implements ClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    /**
     * Source ids 1 and 2 are what onClick uses to tell the two clickable views apart.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Dirty bits: 0x1 success, 0x2 titleBar, 0x4 agreed, 0x8 viewModel, 0x10 proxyClick, 0x20
     * full rebind. The starting value of -1 sets every bit until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Binding slots: 0 is the root, 1 to 3 are views found by tag, 4 is the included title_bar
        // and 5 is the view with id webview_id, giving six slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{4}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garrilix.wifixld.R.id.webview_id, 5);
    }

    public FragmentLogOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-entry array from the view tree, and the private constructor
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentLogOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: success at 0, titleBar at 1, agreed at 2.
        // These indices must match the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (TitleBarBinding) bindings[4]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[1]
                , (JLWebView) bindings[5]
        );
        setContainedBinding(this.titleBar);
        // Tags on the mapped views are cleared, and setRootTag then marks the root with this
        // binding.
        this.linearLayout.setTag(null);
        this.logOutText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new ClickDispatcher(this, 1);
        this.mCallback2 = new ClickDispatcher(this, 2);
        // Marks a full rebind, so the first executeBindings fills every view and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of or-ing replaces the -1 start value, so only the full-rebind bit
            // remains; 0x20 is part of every mask that executeBindings tests.
            mDirtyFlags = 0x20L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar also counts, so this returns true even when this
        // binding's own flags are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false and change nothing; a value of the wrong type fails at the
        // cast.
        if (BR.vm == variableId) {
            setViewModel((LogOutViewModel) variable);
        } else if (BR.click == variableId) {
            setProxyClick((LogOutFragment.ProxyClick) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LogOutViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        // Bit 0x8 reruns both the success and the agreed branches, since both read from the view
        // model.
        super.requestRebind();
    }

    @Override
    public void setProxyClick(@Nullable LogOutFragment.ProxyClick ProxyClick) {
        // Bit 0x10 appears in no mask in executeBindings, so a new proxy touches no view and is
        // read only when a click arrives.
        this.proxyClick = ProxyClick;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwarding the owner lets the title bar's own LiveData observers follow the same
        // lifecycle.
        titleBar.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 and 2 match the slots passed to updateLiveDataRegistration for success
        // and agreed. A true result means a bit was set and a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSuccess((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 2:
                return onChangeViewModelAgreed((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSuccess(MutableLiveData<Boolean> ViewModelSuccess, int fieldId) {
        // Only a whole-value change (BR._all) counts; any other field id returns false without
        // setting a bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        // Bit 0x2 is set but never tested in executeBindings, because the final executeBindingsOn
        // call refreshes the title bar.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAgreed(MutableLiveData<Boolean> ViewModelAgreed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change made during this pass sets new bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LogOutViewModel vm = viewModel;
        LiveData<Boolean> viewModelSuccess = null;
        LiveData<Boolean> viewModelAgreed = null;
        boolean viewModelSuccessValue = false;
        boolean viewModelAgreedValue = false;
        // The default 0 equals View.VISIBLE, but it is written to views only after the success
        // branch has computed it.
        int linearLayoutVisibility = 0;
        Drawable actionTextBackground = null;
        Drawable logOutTextBackground = null;
        // 0x2d is 0x20, 0x8, 0x4 and 0x1 combined: a full rebind, a new view model, or a change in
        // agreed or success.
        if ((dirtyFlags & 0x2dL) != 0) {


            // Example: after setViewModel the flags are 0x8, and 0x8 & 0x29 is nonzero, so success
            // is read again; a null view model or a null or false value hides both views (GONE).
            if ((dirtyFlags & 0x29L) != 0) {

                    // read vm.success
                    viewModelSuccess = (vm != null) ? vm.getSuccess() : null;
                // Registering slot 0 with the current LiveData moves observation to a new view
                // model's success.
                updateLiveDataRegistration(0, viewModelSuccess);


                // read vm.success.getValue()
                viewModelSuccessValue = ViewDataBinding.safeUnbox(viewModelSuccess != null ? viewModelSuccess.getValue() : null);
                // read vm.success.getValue() ? View.VISIBLE : View.GONE
                linearLayoutVisibility = ((viewModelSuccessValue) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x2c covers a full rebind, a new view model, or an agreed change.
            if ((dirtyFlags & 0x2cL) != 0) {

                    // read vm.agreed
                    viewModelAgreed = (vm != null) ? vm.getAgreed() : null;
                // Slot 2 tracks agreed in the same way, so a change to its value comes back
                // through onChangeViewModelAgreed as bit 0x4.
                updateLiveDataRegistration(2, viewModelAgreed);


                // read vm.agreed.getValue()
                viewModelAgreedValue = ViewDataBinding.safeUnbox(viewModelAgreed != null ? viewModelAgreed.getValue() : null);
                // read vm.agreed.getValue() ? ic_log_out_select : ic_log_out_normal
                actionTextBackground = AppCompatResources.getDrawable(mboundView3.getContext(),
                        viewModelAgreedValue ? com.garrilix.wifixld.R.drawable.ic_log_out_select
                        : com.garrilix.wifixld.R.drawable.ic_log_out_normal);
                // read vm.agreed.getValue() ? shape_bg_btn_ff2222 : shape_bg_btn_e0e0e0
                logOutTextBackground = AppCompatResources.getDrawable(logOutText.getContext(),
                        viewModelAgreedValue ? com.garrilix.wifixld.R.drawable.shape_bg_btn_ff2222
                        : com.garrilix.wifixld.R.drawable.shape_bg_btn_e0e0e0);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x29L) != 0) {
            // Both views take the value computed from success, so they are shown or hidden
            // together.
            this.linearLayout.setVisibility(linearLayoutVisibility);
            this.logOutText.setVisibility(linearLayoutVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView3, actionTextBackground);
            ViewBindingAdapter.setBackground(this.logOutText, logOutTextBackground);
            // logOutText is enabled only while agreed is true; a null value counts as false.
            this.logOutText.setEnabled(viewModelAgreedValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on a full rebind, because the callback objects never change after
            // construction: mboundView3 (source 2) toggles agreement and logOutText (source 1)
            // clears the user.
            this.mboundView3.setOnClickListener(mCallback2);
            this.logOutText.setOnClickListener(mCallback1);
        }
        // The included title bar runs last, after this binding's own views are updated.
        executeBindingsOn(titleBar);
    }

    // callback impls

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // proxyClick is read into a local once, so the null check and the call see the same
        // object; with no proxy set, a click does nothing.
        if (sourceId == 1) {
            // log out button
            LogOutFragment.ProxyClick click = proxyClick;
            if (click != null) {
                click.toClearUser();
            }
        } else if (sourceId == 2) {
            LogOutFragment.ProxyClick click = proxyClick;
            if (click != null) {
                click.toggleAgreement();
            }
        }
    }
}
