/*
 * Binds the quiz home layout: mapBindings collects its views into 21 slots, and the constructor
 * hands them to the base binding by slot and registers the three included layouts' bindings as
 * children. The variables result and rankClickHandler each set a bit in mDirtyFlags.
 * executeBindings later takes and clears those bits under the lock and updates only what they
 * mark. invalidateAll sets bit 0x4, the full rebind, which also attaches the single click callback
 * to ivRank. Invalidation, the pending check, the lifecycle owner and each binding pass are passed
 * on to all three included bindings, so they stay in step with this one.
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
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment;
import com.garrilix.common.bean.qcjb.AnswerHomeBean;
import com.garrilix.common.network.Resource;
import com.garrilix.common.network.Status;

import unnamed.ClickDispatcher;

/**
 * tvLoadError shows while the result's status is ERROR; a tap on ivRank goes to rankClickHandler.onRankClick().
 */
public class FramentAnswerHomeBindingImpl extends FramentAnswerHomeBinding implements ClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot. The constructor casts slots by number, so a number here must
     * match the cast that reads it; otherwise a view lands in the wrong field or the cast fails.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the content under the scroll view, both found by their tags;
        // 2 to 4 are the included layouts, the others are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The title layout sits directly under the root (slot 0), and its binding goes to slot 2.
        sIncludes.setIncludes(0, new String[] {"include_answer_title"}, new int[] {2}, new int[] {R.layout.include_answer_title});
        // The top bar and progress bar sit under the content view (slot 1); the arrays line up by
        // position, so they land in slots 3 and 4.
        sIncludes.setIncludes(1, new String[] {"include_home_top_bar", "include_pass_progress_bar"}, new int[] {3, 4},
                new int[] {R.layout.include_home_top_bar, R.layout.include_pass_progress_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flStatusBar, 5);
        sViewsWithIds.put(R.id.swipeRefresh, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.tvThousandsYuanTip, 8);
        sViewsWithIds.put(R.id.ivStartUp, 9);
        sViewsWithIds.put(R.id.animImgView, 10);
        sViewsWithIds.put(R.id.tvNoticeInfo, 11);
        sViewsWithIds.put(R.id.lavTask, 12);
        sViewsWithIds.put(R.id.lavTaskLookup, 13);
        sViewsWithIds.put(R.id.lavTaskTakeAward, 14);
        sViewsWithIds.put(R.id.ivRank, 15);
        sViewsWithIds.put(R.id.lavUnWithdraw, 16);
        sViewsWithIds.put(R.id.gpNoWithdraw, 17);
        sViewsWithIds.put(R.id.anchorView, 18);
        sViewsWithIds.put(R.id.vfRollingInfo, 19);
        sViewsWithIds.put(R.id.tvLoadError, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public FramentAnswerHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FramentAnswerHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (IncludeAnswerTitleBinding) bindings[2]
            , (View) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.ScrollView) bindings[7]
            , (IncludeHomeTopBarBinding) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (View) bindings[10]
            , (IncludePassProgressBarBinding) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (View) bindings[18]
            , (android.widget.ViewFlipper) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        setContainedBinding(this.includeTitle);
        setContainedBinding(this.includeHomeTopBar);
        setContainedBinding(this.includePassProgressBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root and content view were found by their tags; the tags are cleared once they have
        // served.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Built once and reused on every full rebind; this class is its listener, so taps come
        // back to onClick with source id 1.
        mCallback1 = new ClickDispatcher(this, 1);
        // Called last so the first binding pass sees the full-rebind bit and sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not or-ed: 0x4 alone already makes executeBindings update both the
                // error text and the click listener.
                mDirtyFlags = 0x4L;
        }
        includeTitle.invalidateAll();
        includeHomeTopBar.invalidateAll();
        includePassProgressBar.invalidateAll();
        // The included bindings are marked dirty first, so the pass this schedules brings all four
        // up to date.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any included binding still has a pass due.
        return includeTitle.hasPendingBindings() || includeHomeTopBar.hasPendingBindings() || includePassProgressBar.hasPendingBindings();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.result == variableId) {
            // The cast checks only for Resource, since the type argument is erased; a value of
            // another class throws ClassCastException.
            setResult((Resource<AnswerHomeBean.Result>) variable);
        } else if (BR.rankClickHandler == variableId) {
            setRankClickHandler((AnswerHomeFragment.RankClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setResult(@Nullable Resource<AnswerHomeBean.Result> Result) {
        this.result = Result;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.result);
        // A new result must reach tvLoadError, so a binding pass is requested.
        super.requestRebind();
    }

    @Override
    public void setRankClickHandler(@Nullable AnswerHomeFragment.RankClickHandler RankClickHandler) {
        // Read at tap time by the click callback, so no rebind is needed.
        this.rankClickHandler = RankClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rankClickHandler);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeTitle.setLifecycleOwner(lifecycleOwner);
        includeHomeTopBar.setLifecycleOwner(lifecycleOwner);
        includePassProgressBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a set that lands during the pass raises
        // new bits and its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the result bit 0x1 or the full-rebind bit 0x4. After only setResult the flags are
        // 0x1, so the error text is updated but the listener is not touched again.
        if ((dirtyFlags & 0x5L) != 0) {
            // read result.status == Status.ERROR ? View.VISIBLE : View.GONE
            Resource<AnswerHomeBean.Result> bound = result;
            // A null result hides the error text, as does any status other than ERROR.
            this.tvLoadError.setVisibility(bound != null && bound.getStatus() == Status.ERROR ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // mCallback1 never changes, so it needs attaching only on a full rebind.
            this.ivRank.setOnClickListener(mCallback1);
        }
        executeBindingsOn(includeTitle);
        executeBindingsOn(includeHomeTopBar);
        executeBindingsOn(includePassProgressBar);
    }
    // dirty flag: 0x1 result, 0x2 rankClickHandler, 0x4 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The handler is read once into a local, so the null check and the call see the same
        // value.
        AnswerHomeFragment.RankClickHandler handler = rankClickHandler;
        if (handler != null) {
            handler.onRankClick();
        }
    }
}
