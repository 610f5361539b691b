/*
 * Connects the task dialog's views to its variables. The constructor maps seven slots, attaches
 * one click dispatcher per tappable view, then calls invalidateAll to mark a full rebind. setType
 * and setResource each set their own dirty bit and request a rebind, and executeBindings later
 * applies only the parts whose bits are set. Taps come back through onClick, which reads the
 * current handler or listener at that moment.
 */
package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.network.ReloadListener;
import com.garrilix.common.network.Resource;
import com.garrilix.common.network.Status;

import unnamed.ClickDispatcher;

/**
 * Callbacks: 1 tab1Tv to clickHandler.onTab1Click(), 2 tab2Tv to onTab2Click(), 3 reloadTv to listener.onReload().
 */
public class DialogGameTaskBindingImpl extends DialogGameTaskBinding implements ClickDispatcher.Listener {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its tag; the others are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab1Tv, 1);
        sViewsWithIds.put(R.id.tab2Tv, 2);
        sViewsWithIds.put(R.id.swipeRefresh, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.emptyTv, 5);
        sViewsWithIds.put(R.id.reloadTv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    public DialogGameTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six ids in sViewsWithIds, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogGameTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is only needed to find slot 0 during mapBindings, so it is cleared afterwards;
        // setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dispatchers must exist before invalidateAll, because the first rebind attaches them
        // to the views.
        mCallback1 = new ClickDispatcher(this, 1);
        mCallback2 = new ClickDispatcher(this, 2);
        mCallback3 = new ClickDispatcher(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, because both masks in executeBindings include it (0x9 and
                // 0xa). A full rebind therefore refreshes the tabs, the status views and the
                // listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids this layout does not use, such as BR.item, return false so the caller knows nothing
        // was set.
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((ReloadListener) variable);
        } else if (BR.type == variableId) {
            setType((Integer) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((AnswerHomeViewModel) variable);
        } else if (BR.clickHandler == variableId) {
            setClickHandler((GameTaskDialog.TabClickHandler) variable);
        } else if (BR.resource == variableId) {
            setResource((Resource<GameTaskBean.Result>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // listener, viewModel and clickHandler are read at tap time or not at all, so they need no rebind.
    @Override
    public void setListener(@Nullable ReloadListener Listener) {
        this.listener = Listener;
        notifyPropertyChanged(BR.listener);
    }

    @Override
    public void setType(@Nullable Integer Type) {
        this.type = Type;
        synchronized(this) {
            // 0x1 is only in mask 0x9, so a new type refreshes the tab selection without touching
            // visibility or listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AnswerHomeViewModel ViewModel) {
        this.viewModel = ViewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public void setClickHandler(@Nullable GameTaskDialog.TabClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        notifyPropertyChanged(BR.clickHandler);
    }

    @Override
    public void setResource(@Nullable Resource<GameTaskBean.Result> Resource) {
        this.resource = Resource;
        synchronized(this) {
            // 0x2 is only in mask 0xa, so only emptyTv and reloadTv are redrawn.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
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
            // Flags are read and cleared together under the lock, so a setter that runs mid-bind
            // sets its bit again for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // read type == 1, type == 2
            Integer bound = type;
            // Example: type 2 gives tab1Tv false and tab2Tv true. Null gives both false, and the
            // null check avoids an unboxing failure.
            this.tab1Tv.setSelected(bound != null && bound == 1);
            this.tab2Tv.setSelected(bound != null && bound == 2);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // read resource.status == EMPTY, resource.status == ERROR
            Status status = resource == null ? null : resource.getStatus();
            // A null resource yields a null status, which matches neither case, so both views are
            // hidden.
            this.emptyTv.setVisibility(status == Status.EMPTY ? View.VISIBLE : View.GONE);
            this.reloadTv.setVisibility(status == Status.ERROR ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind, since the dispatchers never change.
            this.tab1Tv.setOnClickListener(mCallback1);
            this.tab2Tv.setOnClickListener(mCallback2);
            this.reloadTv.setOnClickListener(mCallback3);
        }
    }
    // dirty flag: 0x1 type, 0x2 resource, 0x8 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at tap time, so changing handlers needs no rebind; a tap whose target is null is
        // ignored.
        GameTaskDialog.TabClickHandler handler = clickHandler;
        ReloadListener reload = listener;
        if (sourceId == 1 && handler != null) {
            handler.onTab1Click();
        } else if (sourceId == 2 && handler != null) {
            handler.onTab2Click();
        } else if (sourceId == 3 && reload != null) {
            reload.onReload();
        }
    }
}
