/*
 * Holds the connecting dialog's views, looked up once by id when the binding is built. It declares
 * no variables, so callers drive the progress bar, step icons and groups, and message text
 * directly through these fields.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Binding for dialog_connecting_wifi: the progress bar, the four steps and the network's name.
 */
public class DialogConnectingWifiBinding extends ViewDataBinding {
  @NonNull public final ProgressBar progressBar;
  @NonNull public final ImageView ivStepOne;
  @NonNull public final ImageView ivStepTwo;
  @NonNull public final ImageView ivStepThree;
  @NonNull public final ImageView ivStepFour;
  @NonNull public final Group gpStepOne;
  @NonNull public final Group gpStepTwo;
  @NonNull public final Group gpStepThree;
  @NonNull public final Group gpStepFour;
  @NonNull public final TextView tvMessage;

  public DialogConnectingWifiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    progressBar = root.findViewById(R.id.progressBar);
    ivStepOne = root.findViewById(R.id.ivStepOne);
    ivStepTwo = root.findViewById(R.id.ivStepTwo);
    ivStepThree = root.findViewById(R.id.ivStepThree);
    ivStepFour = root.findViewById(R.id.ivStepFour);
    gpStepOne = root.findViewById(R.id.gpStepOne);
    gpStepTwo = root.findViewById(R.id.gpStepTwo);
    gpStepThree = root.findViewById(R.id.gpStepThree);
    gpStepFour = root.findViewById(R.id.gpStepFour);
    tvMessage = root.findViewById(R.id.tvMessage);
    // Tags the root so the binding can be found again from its view.
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id, for example BR.viewModel, is reported as unhandled.
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // With false here, executing pending bindings finds no work.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
