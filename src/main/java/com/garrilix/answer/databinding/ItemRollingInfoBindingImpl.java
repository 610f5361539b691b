/*
 * Fills the row's single TextView from the bound item. setItem stores the item and sets dirty bit
 * 0x1, invalidateAll sets 0x2, and executeBindings rebuilds the text whenever either bit is set.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrilix.answer.BR;
import com.garrilix.common.bean.qcjb.AnswerRollingBean;

/**
 * The text reads "<nickname> 刚刚提现了<money>元" for the bound item.
 */
public class ItemRollingInfoBindingImpl extends ItemRollingInfoBinding {

    public ItemRollingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot with no include or id maps: the root itself is infoTv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ItemRollingInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        // The root doubles as infoTv, so clearing its tag here clears the root's tag.
        this.infoTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone covers the text, since executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.item == variableId) {
            setItem((AnswerRollingBean.Result.Item) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable AnswerRollingBean.Result.Item Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // The item feeds the text, so a pass is requested.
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
            mDirtyFlags = 0;
        }
        AnswerRollingBean.Result.Item bound = item;
        // A null item sets the text to null, clearing it, while a null nickname or money is joined
        // as "null". For example, nickname A and money 5 give "A 刚刚提现了5元".
        if ((dirtyFlags & 0x3L) != 0) {
            // read item.nickname + " 刚刚提现了" + item.money + "元"
            TextViewBindingAdapter.setText(this.infoTv, bound == null ? null : bound.getNickname() + " 刚刚提现了" + bound.getMoney() + "元");
        }
    }
    // dirty flag: 0x1 item, 0x2 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
