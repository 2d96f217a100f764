/*
 * Shows a giving page. start hands the page id to the shared startPage, and onCreate passes
 * TabbedFormsFragment::newInstance to showPage as the factory for the page's fragment.
 */
package com.norrevex.genesisapp.giving;

import android.content.Context;
import android.os.Bundle;

import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.norrevex.genesisapp.shared.TabbedFormsFragment;

/**
 * Shows a page's Giving content: a tab per giving tab.
 */
public class GivingActivity extends GenesisBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(TabbedFormsFragment::newInstance);
    }

    public static void start(Context context, String pageId) {
        startPage(context, GivingActivity.class, pageId);
    }
}
