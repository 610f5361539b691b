/*
 * Shows an app-update prompt as a centred dialog over a transparent, dimmed window, with a title
 * built from the app name and new version, a message, a confirm area and a close icon. A caller
 * sets a callback, then calls showWithInfo; the dialog's views read the update info when they are
 * created and on each resume. If the normal show path throws, a fallback sets DialogFragment's
 * internal state flags by reflection and adds the fragment with a state-loss-tolerant commit.
 * Button taps only notify the callback, while the back key dismisses the dialog directly.
 */
package com.garrilix.wifixld.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.app.AppConstants;
import com.garrilix.common.bean.UpdateInfoBean;
import com.garrilix.wifixld.R;

import java.lang.reflect.Field;

import unnamed.UpdateDialogCallback;

public class Update1DialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * True from view setup until the dialog is dismissed, by onDismiss or by dismissDialog.
     */
    private boolean viewReady;
    private Activity activity;
    private Dialog dialog;
    private UpdateInfoBean updateInfo;
    TextView titleText, messageText;
    LinearLayout okButtonLayout;

    private UpdateDialogCallback callback;
    private ImageView closeButton;

    /**
     * Looks up the framework title divider by resource name and makes it transparent; any
     * exception, including one from a missing divider view, is caught and printed, so setup
     * continues.
     */
    private void hideTitleDivider() {
        if (dialog == null) return;
        try {
            // 通过上下文获取资源id
            Context context = dialog.getContext();
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            // 获取titleDivider资源对应的视图
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inside onCreateView, so the dialog field is already set here; the views it finds are
     * the ones onResume later fills in.
     */
    private void initViews(View view) {
        hideTitleDivider();
        viewReady = true;
        okButtonLayout = view.findViewById(R.id.ok_btn_layout);
        titleText = view.findViewById(R.id.exit_app_str);
        messageText = view.findViewById(R.id.exit_app_str2);
        okButtonLayout.setOnClickListener(this);

        closeButton = view.findViewById(R.id.closeIv);
        closeButton.setOnClickListener(this);

        // The close icon is shown only for known, non-forced updates: null info or is_force equal
        // to 1 hides it, leaving confirm or back as the ways out.
        if(updateInfo != null && updateInfo.getIs_force() != 1) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * The arguments bundle stays empty; update data arrives through showWithInfo instead.
     */
    public static Update1DialogFragment newInstance() {
        Update1DialogFragment fragment = new Update1DialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Routes by view id to the callback only; neither button dismisses the dialog here, so the
     * callback must call dismissDialog if it should close.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ok_btn_layout) {
            if (callback != null)
                callback.onConfirm();
        }

        if (id == R.id.closeIv) {
            if (callback != null)
                callback.onClose();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        // Window setup is skipped when the fragment has no dialog or is not attached to an
        // activity.
        if (dialog != null && activity != null) {
            //点击外面可以取消
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setDimAmount(0.4f);
            window.setAttributes(attributes);
            //使背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_update_app, container, false);
        initViews(view);
        // Consumes the back key by dismissing with dismissDialog, which works even after state is
        // saved; other keys fall through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
                    dismissDialog();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets the ready flag however the dialog closes, including outside touches.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        viewReady = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Text is set only when the version name and message are both present; otherwise the
        // layout's own text stays.
        if(updateInfo != null && updateInfo.getVersionname() != null && updateInfo.getMessage() != null) {
            titleText.setText(AppConstants.appContext.getString(R.string.app_name)+"新版"+updateInfo.getVersionname());
            messageText.setText(updateInfo.getMessage());
        }
    }

    /**
     * Removes any earlier instance of this fragment from the manager before showing it again; any
     * exception on either step switches to the reflection path.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showWithReflection(manager, tag);
        }
    }

    /**
     * Repeats the state changes show performs, marking the fragment as not dismissed and shown by
     * itself, then commits with commitAllowingStateLoss so it can be added after the host has
     * saved its state.
     */
    public void showWithReflection(FragmentManager manager, String tag) {
        try {
            // A missing field or denied access is only printed; the add below still runs.
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Clears the ready flag before dismissing, and dismissAllowingStateLoss lets this run after
     * the host has saved its state.
     */
    public void dismissDialog() {
        viewReady = false;
        try {
            this.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isViewReady() {
        return viewReady;
    }

    public void setCallback(UpdateDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The info is assigned after show returns; the committed transaction runs later, so initViews
     * and onResume still see it.
     */
    public void showWithInfo(FragmentManager manager, String tag, UpdateInfoBean updateInfo){
        show(manager, tag);
        this.updateInfo = updateInfo;
    }
}
