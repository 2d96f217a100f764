/*
 * Maps the content sections of a V3 config page to ContentType values, with one mapper class per
 * kind, each taking only the fields its kind uses from the raw Content. Numeric codes become typed
 * enums through their fromInt helpers. The Giving, Contact and People mappers turn each raw tab
 * into a TabType by its tab code. The text and text-with-image mappers also take Settings so that
 * theme colour codes become the appearance's colour strings.
 */
package mb.android.kits.kmm.shared.config.mappers

import mb.android.kits.kmm.shared.config.ConfigV3Response.Page.ContentSection.Content
import mb.android.kits.kmm.shared.config.model.AppearanceType
import mb.android.kits.kmm.shared.config.model.FeaturedType
import mb.android.kits.kmm.shared.config.model.content.ContentSize
import mb.android.kits.kmm.shared.config.model.content.LayoutType
import mb.android.kits.kmm.shared.config.model.content.TapType
import mb.android.kits.kmm.shared.config.model.content.ThemeColor
import mb.android.kits.kmm.shared.config.model.modules.ContactTabType
import mb.android.kits.kmm.shared.config.model.modules.GivingTabType
import mb.android.kits.kmm.shared.config.model.modules.PeopleTabType
import mb.android.kits.kmm.shared.config.pages.Appearance
import mb.android.kits.kmm.shared.config.pages.ContentAlign
import mb.android.kits.kmm.shared.config.pages.ContentTap
import mb.android.kits.kmm.shared.config.pages.ContentType
import mb.android.kits.kmm.shared.config.pages.CropStyle
import mb.android.kits.kmm.shared.config.pages.DarkenLevel
import mb.android.kits.kmm.shared.config.pages.FeaturedItem
import mb.android.kits.kmm.shared.config.pages.Layout
import mb.android.kits.kmm.shared.config.pages.TabType
import mb.android.kits.kmm.shared.config.pages.TextDetail
import mb.android.kits.kmm.shared.config.pages.TextDetailWithSize
import mb.android.kits.kmm.shared.config.settings.Settings
import mb.android.kits.kmm.shared.config.model.content.ContentAlign as ContentAlignType
import mb.android.kits.kmm.shared.config.model.content.CropStyle as CropStyleType
import mb.android.kits.kmm.shared.config.model.content.DarkenLevel as DarkenLevelType

// The enum codes are read with their fromInt helpers, which throw for an unknown code; the
// whole config then fails to map.

private fun Content.featuredItem() = FeaturedItem(FeaturedType.fromInt(featuredType), featuredId)

/**
 * tapDestination is passed through unchanged; what it refers to depends on the tap type.
 */
private fun Content.contentTap() = ContentTap(TapType.fromInt(tapType), tapDestination)

/**
 * A theme colour code resolved against the appearance; blank text shows nothing, so its colour
 * is not resolved.
 */
private fun Settings.color(text: String, code: Int): String =
    if (text.isBlank()) "" else when (ThemeColor.fromInt(code)) {
        // An expression when on an enum must cover every value, so a new ThemeColor needs a branch
        // here. Action and Accent come from the colour scheme, and the two text colours from
        // textColor.
        ThemeColor.Action -> appearance.colorScheme.action
        ThemeColor.Accent -> appearance.colorScheme.accent
        ThemeColor.PrimaryText -> appearance.textColor.primaryText
        ThemeColor.SecondaryText -> appearance.textColor.secondaryText
    }

/**
 * The module contents (sermons, giving, events, contact, people, calendar) are built without
 * content.id, while the discover and custom kinds below carry it.
 */
class PageSermonsMapper {
    fun mapFromV3Response(content: Content) =
        ContentType.Sermons(content.displayOrder, content.showFeatured, content.featuredItem())
}

class PageGivingMapper {
    fun mapFromV3Response(content: Content) = ContentType.Giving(
        content.displayOrder,
        content.tabs.map {
            when (GivingTabType.fromInt(it.tabType)) {
                // Give takes its form id from the tab itself.
                GivingTabType.Giving -> TabType.GivingTab.Give(it.formId)
                GivingTabType.History -> TabType.GivingTab.History
                // The category id comes from the content rather than the tab, so every Special tab
                // of one content shares the same category.
                GivingTabType.Special -> TabType.GivingTab.Special(content.specialDonationCategoryId)
            }
        }
    )
}

/**
 * Events adds a layout code to the featured fields that Sermons also carries.
 */
class PageEventsMapper {
    fun mapFromV3Response(content: Content) = ContentType.Events(
        content.displayOrder,
        content.showFeatured,
        content.featuredItem(),
        LayoutType.fromInt(content.layoutType)
    )
}

class PageContactMapper {
    fun mapFromV3Response(content: Content) = ContentType.Contact(
        content.displayOrder,
        content.tabs.map {
            when (ContactTabType.fromInt(it.tabType)) {
                // Contact and Prayer both carry the tab's form id; they differ only in kind.
                ContactTabType.Contact -> TabType.ContactTab.Contact(it.formId)
                ContactTabType.Prayer -> TabType.ContactTab.Prayer(it.formId)
            }
        }
    )
}

class PagePeopleMapper {
    fun mapFromV3Response(content: Content) = ContentType.People(
        content.displayOrder,
        content.tabs.map {
            when (PeopleTabType.fromInt(it.tabType)) {
                // groupFinder is copied from the raw tab.
                PeopleTabType.Groups -> TabType.PeopleTab.Groups(it.groupFinder)
                PeopleTabType.Directory -> TabType.PeopleTab.Directory
            }
        }
    )
}

class PageCalendarMapper {
    fun mapFromV3Response(content: Content) =
        ContentType.Calendar(content.displayOrder, content.chmsFeedsEnabled)
}

class PageDiscoverEventsMapper {
    /**
     * formCategoryId is passed through unchanged.
     */
    fun mapFromV3Response(content: Content) =
        ContentType.DiscoverEvents(content.id, content.displayOrder, content.formCategoryId)
}

class PageDiscoverSermonsMapper {
    fun mapFromV3Response(content: Content) =
        ContentType.DiscoverSermons(content.id, content.displayOrder, content.featuredItem())
}

class PageCustomDividerMapper {
    /**
     * A divider carries only its id and position.
     */
    fun mapFromV3Response(content: Content) = ContentType.Divider(content.id, content.displayOrder)
}

class PageCustomVideoMapper {
    fun mapFromV3Response(content: Content) = ContentType.Video(
        content.id,
        content.displayOrder,
        content.videoUrl,
        content.thumbnailImage,
        content.isFullWidth
    )
}

class PageCustomTextMapper {
    /**
     * Only the header gets a size. A colour is resolved only for non-blank text, so a blank
     * subheader gets an empty colour, and its colour code is never read, even an unknown one.
     */
    fun mapFromV3Response(content: Content, settings: Settings) = ContentType.Text(
        content.id,
        content.displayOrder,
        TextDetailWithSize(
            content.headerText,
            settings.color(content.headerText, content.headerTextColor),
            ContentSize.fromInt(content.headerSize)
        ),
        TextDetail(content.subheaderText, settings.color(content.subheaderText, content.subheaderTextColor)),
        TextDetail(content.text, settings.color(content.text, content.textColor)),
        content.contentTap()
    )
}

class PageCustomTextWithImageMapper {
    /**
     * This is built like Text, but the header has no size, and an image with a crop style is
     * added.
     */
    fun mapFromV3Response(content: Content, settings: Settings) = ContentType.TextWithImage(
        content.id,
        content.displayOrder,
        Layout.ImageWithCrop(content.imageUrl, CropStyle(CropStyleType.fromInt(content.cropStyle))),
        TextDetail(content.headerText, settings.color(content.headerText, content.headerTextColor)),
        TextDetail(content.subheaderText, settings.color(content.subheaderText, content.subheaderTextColor)),
        TextDetail(content.text, settings.color(content.text, content.textColor)),
        content.contentTap()
    )
}

class PageCustomLinkButtonMapper {
    /**
     * The button text gets no colour. The appearance and alignment come from their own codes.
     */
    fun mapFromV3Response(content: Content) = ContentType.LinkButton(
        content.id,
        content.displayOrder,
        content.text,
        Appearance(AppearanceType.fromInt(content.appearanceType)),
        ContentAlign(ContentAlignType.fromInt(content.contentAlign)),
        content.contentTap()
    )
}

/**
 * A banner with blank text maps to SimpleBanner, one with text to BannerWithText.
 */
class PageCustomBannerMapper {
    fun mapFromV3Response(content: Content): ContentType.Banner {
        // The overlay code is read as a darken level, not as a colour.
        val overlay = DarkenLevel(DarkenLevelType.fromInt(content.bannerOverlayColor))
        // Whitespace-only text, such as "  ", counts as blank and gives SimpleBanner.
        val layout = if (content.bannerText.isBlank()) {
            Layout.Banner.SimpleBanner(content.imageUrl, overlay, content.isFullWidth)
        } else {
            // bannerTextColor is used as given rather than resolved through Settings.color as in
            // the text mappers.
            Layout.Banner.BannerWithText(
                content.imageUrl,
                overlay,
                content.isFullWidth,
                TextDetail(content.bannerText, content.bannerTextColor)
            )
        }
        return ContentType.Banner(content.id, content.displayOrder, layout, content.contentTap())
    }
}
