/*
 * Checks ConfigHelper.getConfig against the test resource config_v3.json. It covers settings and
 * menu, every content row of the home page, and the module rows of the modules page with their
 * tabs. It also covers the inputs that give null or an empty config. The expectations are tied to
 * that resource's values and order, so editing the file means editing indexes and values here.
 * JUnit builds a new instance for each test, so the resource is read and mapped again every time.
 */
package mb.android.kits.kmm.shared.config

import mb.android.kits.kmm.shared.config.menu.Menu.MenuItemType
import mb.android.kits.kmm.shared.config.model.AppearanceType
import mb.android.kits.kmm.shared.config.model.BaseColorTheme
import mb.android.kits.kmm.shared.config.model.FeaturedType
import mb.android.kits.kmm.shared.config.model.MenuStyle
import mb.android.kits.kmm.shared.config.model.content.ContentSize
import mb.android.kits.kmm.shared.config.model.content.CropStyle
import mb.android.kits.kmm.shared.config.model.content.DarkenLevel
import mb.android.kits.kmm.shared.config.model.content.LayoutType
import mb.android.kits.kmm.shared.config.model.content.TapType
import mb.android.kits.kmm.shared.config.pages.ContentType
import mb.android.kits.kmm.shared.config.pages.Layout
import mb.android.kits.kmm.shared.config.pages.TabType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ConfigHelperTest {
    private val raw = javaClass.getResource("/config_v3.json")!!.readText()
    /**
     * getConfig returns null for bad input, so if the resource stops mapping, this !! fails every
     * test in the class while the instance is built.
     */
    private val config = ConfigHelper().getConfig(raw)!!

    @Test
    fun mapsSettingsAndMenu() {
        // The mapped config keeps the exact text it was made from.
        assertEquals(raw, config.raw)
        with(config.settings) {
            assertEquals("church", app.sccrmSubdomain)
            assertEquals("http://logo", app.logoURL)
            assertEquals(MenuStyle.Bottom, appearance.menuStyle.style)
            assertEquals(BaseColorTheme.Dark, appearance.style.theme)
            assertEquals("#0000AA", appearance.colorScheme.action)
        }
        val items = config.menu.menuItems
        // The menu keeps the resource's item order; nowhere names a page id that has no page in
        // the config.
        assertEquals(listOf("sermons", "home", "modules", "nowhere"), items.map { it.pageId })
        // the first content with a module code decides; a page of rows only, or no page, is Page
        assertEquals(
            listOf(MenuItemType.Sermons, MenuItemType.Discover, MenuItemType.People, MenuItemType.Page),
            items.map { it.menuItemType }
        )
        assertEquals("play", items[0].iconName)
    }

    @Test
    fun mapsEveryContentRowAndDropsUnknownCodes() {
        val rows = config.pages.first { it.id == "home" }.contentSections.single().contents
        // The nine rows are read by index below: events, sermons, divider, video, text, text with
        // image, link button, then two banners.
        assertEquals(9, rows.size)
        assertEquals("cat1", (rows[0] as ContentType.DiscoverEvents).formCategoryId)
        with((rows[1] as ContentType.DiscoverSermons).featuredMode) {
            assertEquals(FeaturedType.Featured, featuredType)
            assertEquals("m9", featuredId)
        }
        assertTrue(rows[2] is ContentType.Divider)
        assertEquals("http://v", (rows[3] as ContentType.Video).sourceUrl)

        val text = rows[4] as ContentType.Text
        assertEquals("#0000AA", text.header.color)
        assertEquals(ContentSize.Large, text.header.textSize)
        assertEquals("#00AA00", text.subHeader.color)
        // The body text's colour comes out as an empty string, not null.
        assertEquals("", text.text.color)
        assertEquals(TapType.Url, text.tap.tapType)

        val withImage = rows[5] as ContentType.TextWithImage
        assertEquals(CropStyle.Circle, withImage.imageLayout.cropStyle.cropStyle)
        assertEquals("#111111", withImage.header.color)
        assertEquals("#777777", withImage.subHeader.color)
        assertEquals("modules", withImage.tap.tapDestination)

        val link = rows[6] as ContentType.LinkButton
        assertEquals(AppearanceType.Button, link.appearance.appearance)
        assertEquals(TapType.Form, link.tap.tapType)

        val simple = (rows[7] as ContentType.Banner).bannerLayout as Layout.Banner.SimpleBanner
        assertEquals(DarkenLevel.Medium, simple.bannerOverlayLevel.level)
        val withText = (rows[8] as ContentType.Banner).bannerLayout as Layout.Banner.BannerWithText
        assertEquals("#FFFFFF", withText.bannerText.color)
        assertTrue(withText.isFullWidth)
        // The second banner has no tap destination, and that maps to null.
        assertNull((rows[8] as ContentType.Banner).tap.tapDestination)
    }

    @Test
    fun mapsModulesWithTheirTabs() {
        val modules = config.pages.first { it.id == "modules" }.contentSections.single().contents
        val people = modules[1] as ContentType.People
        assertTrue(people.peopleTabs[0] is TabType.PeopleTab.Directory)
        assertTrue((people.peopleTabs[1] as TabType.PeopleTab.Groups).groupFinder)
        val giving = modules[2] as ContentType.Giving
        assertEquals("give", giving.giveTabOrNull?.formId)
        assertEquals("fund", giving.specialTabOrNull?.specialDonationCategoryId)
        assertEquals(LayoutType.Grid, (modules[3] as ContentType.Events).layoutType)
        val contact = modules[4] as ContentType.Contact
        assertEquals("contact", contact.contactTabOrNull?.formId)
        assertEquals("prayer", contact.prayerTabOrNull?.formId)
        // Calendar is compared with one built from 5 and true, so both of its values must match.
        assertEquals(ContentType.Calendar(5, true), modules[5])
        // This reads the second page by position, so it relies on the order of pages in the
        // resource, where that page opens with a Sermons row.
        assertEquals(FeaturedType.Latest, (config.pages[1].contentSections[0].contents[0] as ContentType.Sermons).featuredMode.featuredType)
    }

    @Test
    fun badInputGivesNull() {
        // Text that isn't JSON yields null rather than an exception.
        assertNull(ConfigHelper().getConfig("{not json"))
        // a menu style outside the enum doesn't map
        assertNull(ConfigHelper().getConfig("""{"settings":{"appearance":{"menuStyle":9,"style":1}}}"""))
        // a known content code with an unknown enum code doesn't map either
        assertNull(ConfigHelper().getConfig(raw.replace("\"cropStyle\": 1", "\"cropStyle\": 7")))
    }

    @Test
    fun emptyRawGivesEmptyConfig() {
        // Unlike bad JSON, an empty string maps to a config with no menu items or pages and a
        // default appearance: a Bottom menu and the Light theme.
        val empty = ConfigHelper().getConfig("")!!
        assertTrue(empty.menu.menuItems.isEmpty())
        assertTrue(empty.pages.isEmpty())
        assertEquals(MenuStyle.Bottom, empty.settings.appearance.menuStyle.style)
        assertEquals(BaseColorTheme.Light, empty.settings.appearance.style.theme)
    }
}
