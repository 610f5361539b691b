/*
 * Connects the wallet screen's views to its two variables and drives the included title as a child
 * binding. The constructor maps fifteen slots, registers the child, creates a single click
 * dispatcher and marks a full rebind. setResource sets bit 0x1 and requests a rebind.
 * executeBindings then updates errorLl, attaches the reload listener on a full rebind, and finally
 * runs any pending bindings of the child. Invalidation, pending checks and the lifecycle owner are
 * each passed on to the child.
 */
package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean;
import com.garrilix.common.network.ReloadListener;
import com.garrilix.common.network.Resource;
import com.garrilix.common.network.Status;

import unnamed.ClickDispatcher;

/**
 * errorLl shows while the resource's status is ERROR; a tap on reloadTv goes to reloadListener.onReload().
 */
public class FragmentUserWalletBindingImpl extends FragmentUserWalletBinding implements ClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the included title; the others are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits directly under the root (slot 0) and fills slot 1 with an
        // IncludeAnswerTitleBinding built from include_answer_title.
        sIncludes.setIncludes(0, new String[] {"include_answer_title"}, new int[] {1}, new int[] {R.layout.include_answer_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flStatusBar, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvWithdrawDetail, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.tvWithDrawCount, 6);
        sViewsWithIds.put(R.id.tvBtnWithdraw, 7);
        sViewsWithIds.put(R.id.errorLl, 8);
        sViewsWithIds.put(R.id.reloadTv, 9);
        sViewsWithIds.put(R.id.cymTask, 10);
        sViewsWithIds.put(R.id.tvWithdrawTaskTitle, 11);
        sViewsWithIds.put(R.id.tvWithdrawTaskTip, 12);
        sViewsWithIds.put(R.id.rcyWithdrawTask, 13);
        sViewsWithIds.put(R.id.tvNoData, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentUserWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: the root, the include and thirteen views found by id, matching the
        // IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentUserWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (IncludeAnswerTitleBinding) bindings[1]
            , (View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Ties the included title's binding to this one as its parent.
        setContainedBinding(this.labelContainer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is marked dirty too, so a full rebind also redraws the title.
        labelContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here as well.
        return labelContainer.hasPendingBindings();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.resource == variableId) {
            setResource((Resource<AnswerWithdrawBean.Result>) variable);
        } else if (BR.reloadListener == variableId) {
            setReloadListener((ReloadListener) variable);
        } else {
            variableSet = false;
        }
        // Ids this layout does not use, such as BR.type, return false.
        return variableSet;
    }

    @Override
    public void setResource(@Nullable Resource<AnswerWithdrawBean.Result> Resource) {
        this.resource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    public void setReloadListener(@Nullable ReloadListener ReloadListener) {
        // Read at tap time by the click callback, so no rebind is needed.
        this.reloadListener = ReloadListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.reloadListener);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title observes the same owner.
        labelContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags together under the lock keeps a setter that runs
            // during the pass from losing its bit.
            mDirtyFlags = 0;
        }
        // 0x5 covers a new resource (0x1) or a full rebind (0x4). Example: status ERROR shows
        // errorLl, while any other status or a null resource hides it.
        if ((dirtyFlags & 0x5L) != 0) {
            // read resource.status == Status.ERROR ? View.VISIBLE : View.GONE
            Resource<AnswerWithdrawBean.Result> bound = resource;
            this.errorLl.setVisibility(bound != null && bound.getStatus() == Status.ERROR ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The one dispatcher never changes, so it is attached only on a full rebind.
            this.reloadTv.setOnClickListener(mCallback1);
        }
        // Runs after this layout's own updates, so in each pass the title's bindings follow the
        // parent's.
        executeBindingsOn(labelContainer);
    }
    // dirty flag: 0x1 resource, 0x2 reloadListener, 0x4 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because only reloadTv has a dispatcher. The listener is read at
        // tap time, and a null one makes the tap do nothing.
        ReloadListener listener = reloadListener;
        if (listener != null) {
            listener.onReload();
        }
    }
}
