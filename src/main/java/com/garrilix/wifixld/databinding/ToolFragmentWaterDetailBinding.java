/*
 * Declares the view fields and bindable variables for the water detail layout, along with the
 * factory methods that inflate or bind it. Every factory goes through ViewDataBinding with layout
 * tool_fragment_water_detail and casts the concrete binding it returns to this type. Subclasses
 * fill the fields through the constructor and implement the two setters.
 */
package com.garrilix.wifixld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.garrilix.wifixld.R;
import com.garrilix.wifixld.ui.fragment.ToolWaterDetailFragment;
import com.garrilix.wifixld.viewmodel.ToolWaterDetailViewModel;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class ToolFragmentWaterDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatSeekBar bubbleSeekbar;

    @NonNull
    public final CircularProgressBar circularProgress;

    @NonNull
    public final ImageView ivSelectDrink;

    @NonNull
    public final ShapeFrameLayout shapeFrameTop;

    @NonNull
    public final ShapeFrameLayout shapeFrameBottom;

    @NonNull
    public final TextView textViewFirst;

    @NonNull
    public final TextView textViewSecond;

    @NonNull
    public final TextView textViewThird;



    /**
     * Read by the subclass during its binding pass and replaced only through setViewModel.
     */
    @Bindable
    protected ToolWaterDetailViewModel mVM;

    /**
     * Replaced only through setProxyClick; the subclass reads it when a click is dispatched.
     */
    @Bindable
    protected ToolWaterDetailFragment.ProxyClick mClick;

    /**
     * Views arrive in the order the subclass casts them from its bindings array; only the views
     * kept as fields below can be reached through this type.
     */
    protected ToolFragmentWaterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatSeekBar bubbleSeekbar, CircularProgressBar circularProgress, ImageView imageView15
        , ImageView ivSelectDrink, LinearLayout linearLayout2, ShapeConstraintLayout shapeConstraintLayout5
        , ShapeConstraintLayout shapeConstraintLayout6, ShapeFrameLayout shapeFrameTop, ShapeFrameLayout shapeFrameBottom
        , TextView textViewFirst, TextView textViewSecond, TextView textView19, TextView textViewThird
        , TextView textView21, TextView textView22, TextView textView23, TextView textView51
        , View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bubbleSeekbar = bubbleSeekbar;
        this.circularProgress = circularProgress;
        this.ivSelectDrink = ivSelectDrink;
        this.shapeFrameTop = shapeFrameTop;
        this.shapeFrameBottom = shapeFrameBottom;
        this.textViewFirst = textViewFirst;
        this.textViewSecond = textViewSecond;
        this.textViewThird = textViewThird;
    }

    /**
     * The implementation shown stores the value, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable ToolWaterDetailViewModel VM);

    public abstract void setProxyClick(@Nullable ToolWaterDetailFragment.ProxyClick Click);

    /**
     * With attachToRoot true, the inflated root is added to root; with false, root only supplies
     * layout parameters. Uses the default binding component.
     */
    @NonNull
    public static ToolFragmentWaterDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as above, but with an explicit binding component in place of the default one.
     */
    @Deprecated
    @NonNull
    public static ToolFragmentWaterDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ToolFragmentWaterDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_fragment_water_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ToolFragmentWaterDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ToolFragmentWaterDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ToolFragmentWaterDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tool_fragment_water_detail, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an already inflated tool_fragment_water_detail layout; its
     * views are mapped into a new binding.
     */
    public static ToolFragmentWaterDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolFragmentWaterDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ToolFragmentWaterDetailBinding)bind(bindingComponent, view, R.layout.tool_fragment_water_detail);
    }
}
