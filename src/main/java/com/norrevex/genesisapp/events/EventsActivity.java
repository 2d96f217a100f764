package com.norrevex.genesisapp.events;

import android.content.Context;
import android.os.Bundle;

import com.norrevex.genesisapp.models.Config;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;

import mb.android.kits.kmm.shared.config.ProjectConfigPagesExtKt;
import mb.android.kits.kmm.shared.config.model.content.LayoutType;
import mb.android.kits.kmm.shared.config.pages.ContentType;

/**
 * Shows the events list of a page's Events content.
 */
public class EventsActivity extends GenesisBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(EventsActivity::newFragment);
    }

    public static void start(Context context, String pageId) {
        startPage(context, EventsActivity.class, pageId);
    }

    /**
     * The forms of the events category in the columns of the content's layout type, with its
     * featured form when it shows one.
     */
    public static FormsListFragment newFragment(String pageId) {
        ContentType.Events events = ProjectConfigPagesExtKt.getEventsFromPageIdOrNull(Config.INSTANCE.getProjectConfig(), pageId);
        boolean showFeatured = events != null && events.getShowFeatured();
        return FormsListFragment.newInstance(
                events != null && events.getLayoutType() == LayoutType.Grid ? 2 : 1,
                Config.INSTANCE.getFORM_CATEGORY_ID(),
                showFeatured,
                showFeatured ? events.getFeaturedMode().getFeaturedId() : null,
                showFeatured ? events.getFeaturedMode().getFeaturedType().name() : null,
                null);
    }
}
