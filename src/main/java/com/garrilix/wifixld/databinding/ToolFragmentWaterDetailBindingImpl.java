/*
 * Binds the water detail screen to a view model that exposes seven LiveData values, and to a
 * ProxyClick handler. Each LiveData has a registration slot (0 to 6) and a dirty bit (0x1 to
 * 0x40); the view model and the handler use bits 0x80 and 0x100, and 0x200 forces a full refresh.
 * Setters and LiveData callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * consumes the bits, re-fetches and re-registers only the affected LiveData, and writes text and
 * visibility. Four click listeners are attached on the full refresh and forward to whichever
 * handler is set at click time.
 */
package com.garrilix.wifixld.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.wifixld.BR;
import com.garrilix.wifixld.R;

import unnamed.ClickDispatcher;

public class ToolFragmentWaterDetailBindingImpl extends ToolFragmentWaterDetailBinding implements ClickDispatcher.ClickCallback  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.circularProgress, 13);
        sViewsWithIds.put(R.id.imageView15, 14);
        sViewsWithIds.put(R.id.textView51, 15);
        sViewsWithIds.put(R.id.shapeConstraintLayout5, 16);
        sViewsWithIds.put(R.id.textView19, 17);
        sViewsWithIds.put(R.id.view2, 18);
        sViewsWithIds.put(R.id.ivSelectDrink, 19);
        sViewsWithIds.put(R.id.linearLayout2, 20);
        sViewsWithIds.put(R.id.bubbleSeekbar, 21);
        sViewsWithIds.put(R.id.shapeConstraintLayout6, 22);
        sViewsWithIds.put(R.id.textView21, 23);
        sViewsWithIds.put(R.id.textView22, 24);
        sViewsWithIds.put(R.id.textView23, 25);
    }
    /**
     * Tagged views that have no public field, kept here so executeBindings can write to them.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.hjq.shape.layout.ShapeFrameLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * These listeners are final, so they are built once in the constructor and never replaced.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ToolFragmentWaterDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ToolFragmentWaterDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData slots, 0 to 6, that executeBindings registers.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[21]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[16]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[22]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[5]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[18]
            );
        // Each setTag(null) clears the tag that mapBindings used to find that view.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView8 = (com.hjq.shape.layout.ShapeFrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.shapeFrameTop.setTag(null);
        this.shapeFrameBottom.setTag(null);
        this.textViewFirst.setTag(null);
        this.textViewSecond.setTag(null);
        this.textViewThird.setTag(null);
        setRootTag(root);
        // The id given to each dispatcher selects a case in _internalCallbackOnClick: 1
        // onAddDrink, 2 toChangeDrinkWater, 3 openChangeDrink, 4 openDrinkRecord.
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback1 = new ClickDispatcher(this, 1);
        mCallback4 = new ClickDispatcher(this, 4);
        mCallback2 = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is inside every update mask below (0x281 through 0x2c0, and 0x200 itself),
                // so assigning it alone refreshes every view and reattaches the listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true whenever any bit is pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for a variable id this layout does not declare.
        if (BR.vm == variableId) {
            setViewModel((com.garrilix.wifixld.viewmodel.ToolWaterDetailViewModel) variable);
        }
        else if (BR.click == variableId) {
            setProxyClick((com.garrilix.wifixld.ui.fragment.ToolWaterDetailFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.wifixld.viewmodel.ToolWaterDetailViewModel ViewModel) {
        this.mVM = ViewModel;
        synchronized(this) {
            // 0x80 is inside every mask from 0x281 to 0x2c0, so a new view model makes the next
            // pass re-fetch all seven LiveData and move the registrations away from the old ones.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setProxyClick(@Nullable com.garrilix.wifixld.ui.fragment.ToolWaterDetailFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x100 is outside 0x2ff and outside every mask below, so a new handler updates no
            // view; the click callbacks read mClick when a click happens.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the first argument of updateLiveDataRegistration: 0 getGoalSuffix, 1
        // getCount, 2 getEnabled, 3 getUnit, 4 getDrinkName, 5 getCupAmount, 6 getAmount.
        switch (localFieldId) {
            case 0 :
                return onChangeVMGoalSuffix((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVMCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVMEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVMUnit((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVMDrinkName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVMCupAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVMAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method marks only on BR._all, the field id LiveData changes arrive with, and
     * returns true so the base class schedules a rebind.
     */
    private boolean onChangeVMGoalSuffix(androidx.lifecycle.MutableLiveData<java.lang.String> VMGoalSuffix, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVMCount(androidx.lifecycle.MutableLiveData<java.lang.String> VMCount, int fieldId) {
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
    private boolean onChangeVMEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VMEnabled, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVMUnit(androidx.lifecycle.MutableLiveData<java.lang.String> VMUnit, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVMDrinkName(androidx.lifecycle.MutableLiveData<java.lang.String> VMDrinkName, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVMCupAmount(androidx.lifecycle.MutableLiveData<java.lang.String> VMCupAmount, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 is only tested through mask 0x2c0, which re-reads getAmount and writes
     * mboundView10.
     */
    private boolean onChangeVMAmount(androidx.lifecycle.MutableLiveData<java.lang.String> VMAmount, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives during the
            // pass sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vMAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vMGoalSuffix = null;
        int vMEnabledViewVISIBLEViewGONE = 0;
        java.lang.String vMGoalSuffixGetValue = null;
        java.lang.String vMCountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vMCupAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vMEnabled = null;
        java.lang.String vMCupAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vMUnit = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vMCount = null;
        // The view model is read once so the whole pass works on one instance.
        com.garrilix.wifixld.viewmodel.ToolWaterDetailViewModel mVM = this.mVM;
        java.lang.Boolean vMEnabledGetValue = null;
        java.lang.String vMUnitGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vMAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vMDrinkName = null;
        java.lang.String vMDrinkNameGetValue = null;
        boolean safeUnboxVMEnabledGetValue = false;
        int vMEnabledInvViewGONEViewVISIBLE = 0;

        // 0x2ff covers 0x1 to 0x80 plus 0x200. For example, a getDrinkName change sets 0x10, which only
        // 0x290 contains, so only mboundView9 is updated.
        if ((dirtyFlags & 0x2ffL) != 0) {


            // 0x281 is the goal suffix bit, the view model bit and the full-refresh bit.
            if ((dirtyFlags & 0x281L) != 0) {
                if (mVM != null) {
                    vMGoalSuffix = mVM.getGoalSuffix();
                }
                // This runs even when vMGoalSuffix is null, so a previous view model's LiveData stops
                // being observed.
                updateLiveDataRegistration(0, vMGoalSuffix);


                if (vMGoalSuffix != null) {
                    vMGoalSuffixGetValue = vMGoalSuffix.getValue();
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {

                if (mVM != null) {
                    vMCount = mVM.getCount();
                }
                updateLiveDataRegistration(1, vMCount);


                if (vMCount != null) {
                    vMCountGetValue = vMCount.getValue();
                }
            }
            // 0x284 combines the enabled bit with the view model and full-refresh bits; for
            // example, a getEnabled change gives dirty 0x4, and 0x4 & 0x284 is non-zero.
            if ((dirtyFlags & 0x284L) != 0) {

                    if (mVM != null) {
                        vMEnabled = mVM.getEnabled();
                    }
                    updateLiveDataRegistration(2, vMEnabled);


                    if (vMEnabled != null) {
                        vMEnabledGetValue = vMEnabled.getValue();
                    }


                    // safeUnbox turns null into false, so a missing view model or a LiveData with
                    // no value counts as not enabled.
                    safeUnboxVMEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vMEnabledGetValue);
                if((dirtyFlags & 0x284L) != 0) {
                    if(safeUnboxVMEnabledGetValue) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // The two values are always opposite: true gives GONE for mboundView11 and
                    // VISIBLE for mboundView12, while false or null gives the reverse.
                    vMEnabledInvViewGONEViewVISIBLE = ((safeUnboxVMEnabledGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    vMEnabledViewVISIBLEViewGONE = ((safeUnboxVMEnabledGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x288L) != 0) {

                if (mVM != null) {
                    vMUnit = mVM.getUnit();
                }
                updateLiveDataRegistration(3, vMUnit);


                if (vMUnit != null) {
                    vMUnitGetValue = vMUnit.getValue();
                }
            }
            if ((dirtyFlags & 0x290L) != 0) {

                if (mVM != null) {
                    vMDrinkName = mVM.getDrinkName();
                }
                updateLiveDataRegistration(4, vMDrinkName);


                if (vMDrinkName != null) {
                    vMDrinkNameGetValue = vMDrinkName.getValue();
                }
            }
            // 0x2a0 is the cup amount bit 0x20 plus the view model and full-refresh bits.
            if ((dirtyFlags & 0x2a0L) != 0) {

                if (mVM != null) {
                    vMCupAmount = mVM.getCupAmount();
                }
                updateLiveDataRegistration(5, vMCupAmount);


                if (vMCupAmount != null) {
                    vMCupAmountGetValue = vMCupAmount.getValue();
                }
            }
            if ((dirtyFlags & 0x2c0L) != 0) {

                if (mVM != null) {
                    vMAmount = mVM.getAmount();
                }
                updateLiveDataRegistration(6, vMAmount);


                if (vMAmount != null) {
                    vMAmountGetValue = vMAmount.getValue();
                }
            }
        }
        // The count is written into two views, mboundView1 and textViewFirst.
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vMCountGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewFirst, vMCountGetValue);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, vMAmountGetValue);
        }
        // Visibility is written only when getEnabled, the view model or a full refresh is dirty,
        // using the pair computed above.
        if ((dirtyFlags & 0x284L) != 0) {

            this.mboundView11.setVisibility(vMEnabledInvViewGONEViewVISIBLE);
            this.mboundView12.setVisibility(vMEnabledViewVISIBLEViewGONE);
        }
        // Listeners are set only on a full refresh, because they are final and look up mClick at
        // click time, so a new handler needs no reattaching.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView11.setOnClickListener(mCallback4);
            this.mboundView8.setOnClickListener(mCallback3);
            this.shapeFrameTop.setOnClickListener(mCallback1);
            this.shapeFrameBottom.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // The goal suffix goes to mboundView2; a null value shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vMGoalSuffixGetValue);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            // The drink name goes to mboundView9.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vMDrinkNameGetValue);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            // The unit goes to textViewSecond.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSecond, vMUnitGetValue);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            // The cup amount goes to textViewThird.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewThird, vMCupAmountGetValue);
        }
    }
    // dispatches the click of the view registered under sourceId to the ProxyClick handler
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mClick once; while no handler is set, the click is ignored.
        switch(sourceId) {
            // Comes from shapeFrameTop's listener.
            case 1: {
                // localize variables for thread safety
                com.garrilix.wifixld.ui.fragment.ToolWaterDetailFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.onAddDrink();
                }
                break;
            }
            // Comes from shapeFrameBottom's listener.
            case 2: {
                // localize variables for thread safety
                com.garrilix.wifixld.ui.fragment.ToolWaterDetailFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.toChangeDrinkWater();
                }
                break;
            }
            // Comes from mboundView8's listener.
            case 3: {
                // localize variables for thread safety
                com.garrilix.wifixld.ui.fragment.ToolWaterDetailFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.openChangeDrink();
                }
                break;
            }
            // Comes from mboundView11, which is visible only while getEnabled is false or null.
            case 4: {
                // localize variables for thread safety
                com.garrilix.wifixld.ui.fragment.ToolWaterDetailFragment.ProxyClick click = mClick;
                boolean clickJavaLangObjectNull = false;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {

                    click.openDrinkRecord();
                }
                break;
            }
        }
    }
    // pending rebind bits; all set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
