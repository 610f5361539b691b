/*
 * Holds the quiz home's views, three of which are bindings of included layouts, plus two bindable
 * variables, result and rankClickHandler. Every view field is final and set once in the
 * constructor from the arguments in their listed order. The variables start null, change only
 * through the abstract setters a subclass implements, and are returned unchanged by the getters.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment;
import com.garrilix.common.bean.qcjb.AnswerHomeBean;
import com.garrilix.common.network.Resource;

/**
 * Binding for frament_answer_home, the quiz home. FramentAnswerHomeBindingImpl shows the load error for
 * the result and hands the ranking taps to rankClickHandler.
 */
public abstract class FramentAnswerHomeBinding extends ViewDataBinding {
  /**
   * A binding object for an included layout, not a view; the same holds for includeHomeTopBar and
   * includePassProgressBar.
   */
  @NonNull
  public final IncludeAnswerTitleBinding includeTitle;

  @NonNull
  public final View flStatusBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final IncludeHomeTopBarBinding includeHomeTopBar;

  @NonNull
  public final TextView tvThousandsYuanTip;

  @NonNull
  public final ImageView ivStartUp;

  @NonNull
  public final View animImgView;

  @NonNull
  public final IncludePassProgressBarBinding includePassProgressBar;

  @NonNull
  public final TextView tvNoticeInfo;

  @NonNull
  public final TextView lavTask;

  @NonNull
  public final TextView lavTaskLookup;

  @NonNull
  public final TextView lavTaskTakeAward;

  @NonNull
  public final TextView ivRank;

  @NonNull
  public final TextView lavUnWithdraw;

  /**
   * A ConstraintLayout Group: its visibility applies to every view it references.
   */
  @NonNull
  public final Group gpNoWithdraw;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ViewFlipper vfRollingInfo;

  @NonNull
  public final TextView tvLoadError;

  /**
   * Null until setResult is called; the getter returns whatever the subclass last stored here.
   */
  @Bindable
  protected Resource<AnswerHomeBean.Result> result;

  /**
   * Null until setRankClickHandler is called.
   */
  @Bindable
  protected AnswerHomeFragment.RankClickHandler rankClickHandler;

  /**
   * Arguments are stored field by field in declaration order. The subclass passes each view cast
   * from its mapped slot, so adding a view means changing both this signature and the subclass's
   * call.
   */
  protected FramentAnswerHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeAnswerTitleBinding includeTitle, View flStatusBar, SwipeRefreshLayout swipeRefresh, ScrollView scrollView,
      IncludeHomeTopBarBinding includeHomeTopBar, TextView tvThousandsYuanTip, ImageView ivStartUp, View animImgView,
      IncludePassProgressBarBinding includePassProgressBar, TextView tvNoticeInfo, TextView lavTask, TextView lavTaskLookup,
      TextView lavTaskTakeAward, TextView ivRank, TextView lavUnWithdraw, Group gpNoWithdraw, View anchorView,
      ViewFlipper vfRollingInfo, TextView tvLoadError) {
    // _localFieldCount goes to ViewDataBinding unchanged; nothing in this class observes any
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitle = includeTitle;
    this.flStatusBar = flStatusBar;
    this.swipeRefresh = swipeRefresh;
    this.scrollView = scrollView;
    this.includeHomeTopBar = includeHomeTopBar;
    this.tvThousandsYuanTip = tvThousandsYuanTip;
    this.ivStartUp = ivStartUp;
    this.animImgView = animImgView;
    this.includePassProgressBar = includePassProgressBar;
    this.tvNoticeInfo = tvNoticeInfo;
    this.lavTask = lavTask;
    this.lavTaskLookup = lavTaskLookup;
    this.lavTaskTakeAward = lavTaskTakeAward;
    this.ivRank = ivRank;
    this.lavUnWithdraw = lavUnWithdraw;
    this.gpNoWithdraw = gpNoWithdraw;
    this.anchorView = anchorView;
    this.vfRollingInfo = vfRollingInfo;
    this.tvLoadError = tvLoadError;
  }

  /**
   * Abstract, so how a new result reaches the views is decided by the implementing class.
   */
  public abstract void setResult(@Nullable Resource<AnswerHomeBean.Result> result);

  @Nullable
  public Resource<AnswerHomeBean.Result> getResult() {
    return result;
  }

  public abstract void setRankClickHandler(@Nullable AnswerHomeFragment.RankClickHandler rankClickHandler);

  @Nullable
  public AnswerHomeFragment.RankClickHandler getRankClickHandler() {
    return rankClickHandler;
  }
}
