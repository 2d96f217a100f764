package com.norrevex.genesisapp.databinding

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val inflater = LayoutInflater.from(context)
        listOf(
            ListItemLayoutBinding.inflate(inflater).root,
            ListItemLayoutDemoProjectBinding.inflate(inflater).churchImage,
            ListItemLayoutOrgBinding.inflate(inflater).listItemLayout,
            LiveStreamLayoutCardBinding.inflate(inflater).player,
            MessagesItemLayoutBinding.inflate(inflater).messageItem,
            PageItemBannerBinding.inflate(inflater).pageItemBannerImage,
            PageItemContentDividerBinding.inflate(inflater).root,
            PageItemEventBinding.inflate(inflater).pageItemEventRoundedCorner,
            PageItemLinkBinding.inflate(inflater).pageItemLinkButton,
            PageItemLiveStreamBinding.inflate(inflater).pageItemLiveStreamPlayer,
            PageItemSectionDividerBinding.inflate(inflater).root,
            PageItemSermonBinding.inflate(inflater).pageItemSermonShare,
            PageItemStreamBinding.inflate(inflater).player,
            PageItemTextBinding.inflate(inflater).pageItemTextHeader,
            PageItemTextWithImageBinding.inflate(inflater).pageItemTextWithImageImage,
            PageItemTitleBinding.inflate(inflater).pageItemTitleDivider,
            PageItemVideoBinding.inflate(inflater).pageItemVideoImage
        ).forEach { assertNotNull(it) }
    }
}
