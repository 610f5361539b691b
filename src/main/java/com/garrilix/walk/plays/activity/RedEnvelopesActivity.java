/*
 * Keeps the screen on, shows the activity_fragment layout and adds one RedEnvelopesFragment into
 * R.id.content. Each creation also sends the "count_into_fanpai" tracking event.
 */
package com.garrilix.walk.plays.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.garrilix.common.base.BaseFragmentActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.plays.fragment.RedEnvelopesFragment;

import unnamed.EventTracker;

public class RedEnvelopesActivity extends BaseFragmentActivity {
    private RedEnvelopesFragment fragment;

    /**
     * The fragment is created only once per activity instance, so a second call adds the same
     * object again instead of building a new one.
     */
    private void loadFragment(){
        if (fragment == null) {
            fragment = RedEnvelopesFragment.newInstance(false);
        }
        addFragment(fragment, R.id.content);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        loadFragment();
        EventTracker.getInstance().track(this,"count_into_fanpai");
    }
}
