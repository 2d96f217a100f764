package com.norrevex.genesisapp.navigation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;

/**
 * Hosts the menu's screens in frameContainer under a toolbar, and keeps track of the fragment in
 * front.
 */
public class GenesisNavigationActivity extends GenesisBaseActivity {

    @Nullable
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    @Nullable
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(@Nullable Fragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Shows or hides the action bar; subclasses add the tabs.
     */
    public void configureToolbar(boolean showToolbar, boolean showTabs) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (showToolbar) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
