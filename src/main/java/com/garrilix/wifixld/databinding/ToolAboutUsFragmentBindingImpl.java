/*
 * Binds the about-us screen. The constructor maps 9 slots: six tagged text views, the included
 * title bar and filingText. It then creates four click dispatchers and calls invalidateAll.
 * Setting the view model, or a change in one of its three LiveData, sets a dirty bit.
 * executeBindings then reapplies only the texts or visibility whose bits are set, and attaches the
 * click listeners only on a full rebind. Clicks reach onClick with a source id and go to
 * proxyClick. The title bar binding is invalidated, rebound and given the lifecycle owner together
 * with this one.
 */
package com.garrilix.wifixld.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.garrilix.wifixld.BR;
import com.garrilix.wifixld.R;
import com.garrilix.wifixld.ui.fragment.ToolAboutUsFragment;
import com.garrilix.wifixld.viewmodel.ToolAboutUsViewModel;

import unnamed.ClickDispatcher;

/**
 * Binding for tool_about_us_fragment: the app name (content) and version (title) texts, the withdraw row shown
 * while notVivo, and the four rows' clicks handed to proxyClick.
 */
public class ToolAboutUsFragmentBindingImpl extends ToolAboutUsFragmentBinding implements ClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 are tagged in the layout, 7 is the included title_bar, 8 the filing text found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The title_bar include sits under the root (slot 0) and its binding lands in slot 7.
        sIncludes.setIncludes(0, new String[] {"title_bar"}, new int[] {7}, new int[] {com.example.library_mvvm.R.layout.title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // filingText has an id but no binding expression, so it is found by id into slot 8.
        sViewsWithIds.put(R.id.filingText, 8);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback4;

    public ToolAboutUsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ToolAboutUsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields: content at 0, title at 1, notVivo at 2.
        super(bindingComponent, root, 3
            , (com.example.library_mvvm.databinding.TitleBarBinding) bindings[7]
            , (TextView) bindings[8]
            );
        // Makes the title bar a child binding, so it follows this binding's rebinding.
        setContainedBinding(this.titleBar);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView6 = (TextView) bindings[6];
        // Clearing the binding tags keeps these views from being treated as unbound on a later
        // mapping.
        for (int i = 1; i <= 6; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        // Source ids 1 to 4 are the ones onClick switches on; changing one here needs the matching
        // case changed.
        mCallback1 = new ClickDispatcher(this, 1);
        mCallback2 = new ClickDispatcher(this, 2);
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback4 = new ClickDispatcher(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough for a full pass: every mask in executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        // The title bar keeps its own flags, so it must be invalidated separately.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the title bar still has work.
        return titleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setViewModel((ToolAboutUsViewModel) variable);
        }
        else if (BR.click == variableId) {
            setProxyClick((ToolAboutUsFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller the id belongs to no variable of this layout.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ToolAboutUsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        // A new view model can swap all three LiveData, so a rebind is needed to re-register them.
        super.requestRebind();
    }

    @Override
    public void setProxyClick(@Nullable ToolAboutUsFragment.ProxyClick ProxyClick) {
        this.proxyClick = ProxyClick;
        synchronized(this) {
            // No mask in executeBindings tests 0x10, and no rebind is requested; onClick reads the
            // field when a click happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.click);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this the title bar's LiveData would not be observed with the owner.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value LiveData changes for local fields 0 to 2 count; anything else is
        // ignored.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // bit 0x1, 0x2 or 0x4 for content, title or notVivo
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change during the pass sets a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolAboutUsViewModel vm = viewModel;
        // Bits: 0x1 content, 0x2 title, 0x4 notVivo, 0x8 the view model, 0x20 a full rebind.
        if ((dirtyFlags & 0x29L) != 0) {
            LiveData<String> content = vm != null ? vm.getContent() : null;
            // Moves the field-0 observer to the current LiveData, or drops it when that is null.
            updateLiveDataRegistration(0, content);
            mboundView1.setText(content != null ? content.getValue() : null);
        }
        // 0x2a is title, the view model or a full rebind.
        if ((dirtyFlags & 0x2aL) != 0) {
            LiveData<String> title = vm != null ? vm.getTitle() : null;
            updateLiveDataRegistration(1, title);
            mboundView2.setText(title != null ? title.getValue() : null);
        }
        // 0x2c is notVivo, the view model or a full rebind.
        if ((dirtyFlags & 0x2cL) != 0) {
            LiveData<Boolean> notVivo = vm != null ? vm.getNotVivo() : null;
            updateLiveDataRegistration(2, notVivo);
            // safeUnbox turns a null value or a missing LiveData into false, so the row stays
            // hidden until notVivo is true.
            mboundView6.setVisibility(safeUnbox(notVivo != null ? notVivo.getValue() : null) ? View.VISIBLE : View.GONE);
        }
        // Listeners are attached only on a full rebind; they never change afterwards.
        if ((dirtyFlags & 0x20L) != 0) {
            mboundView3.setOnClickListener(mCallback1);
            mboundView4.setOnClickListener(mCallback2);
            mboundView5.setOnClickListener(mCallback3);
            mboundView6.setOnClickListener(mCallback4);
        }
        // Runs the title bar's pending bindings after this binding's own.
        executeBindingsOn(titleBar);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ToolAboutUsFragment.ProxyClick click = proxyClick;
        // Taps before a handler is set, or after it is cleared, are ignored.
        if (click == null) {
            return;
        }
        switch (sourceId) {
            // Source id 1 is mboundView3, 2 is mboundView4, 3 is mboundView5 and 4 is mboundView6.
            case 1: click.openSdkList(); break;
            case 2: click.openPermissionInfo(); break;
            case 3: click.openLogOut(); break;
            case 4: click.toBackUserAgreement(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
