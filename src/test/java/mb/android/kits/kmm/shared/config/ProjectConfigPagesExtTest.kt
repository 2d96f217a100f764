/*
 * Checks the lookups that the config offers by page id and by content type, on config_v3.json as
 * ConfigHelper maps it. A page id with no page, such as nowhere, gives null or false instead of
 * throwing.
 */
package mb.android.kits.kmm.shared.config

import mb.android.kits.kmm.shared.config.pages.ContentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ProjectConfigPagesExtTest {
    private val config = ConfigHelper().getConfig(javaClass.getResource("/config_v3.json")!!.readText())!!

    @Test
    fun findsModuleOfPage() {
        // the Text row before it is skipped: only the six module types count
        assertTrue(config.getModuleTypeByPageIdOrNull("modules") is ContentType.People)
        assertTrue(config.getModuleTypeByPageIdOrNull("sermons") is ContentType.Sermons)
        // The home page holds Discover and plain rows only, none of the module types, so it has no
        // module type.
        assertNull(config.getModuleTypeByPageIdOrNull("home"))
        assertNull(config.getModuleTypeByPageIdOrNull("nowhere"))
    }

    @Test
    fun findsContentByTypeAndPage() {
        val calendar = config.getCalendarFromPageIdOrNull("modules")!!
        // assertSame shows that the search by type returns the very Calendar object of the modules
        // page.
        assertSame(calendar, config.getContentTypeOrNull(ContentType.Calendar::class))
        assertNull(config.getCalendarFromPageIdOrNull("home"))
        assertEquals("cat1", config.getDiscoverEventsFromPageIdOrNull("home")?.formCategoryId)
        // A class that no content row can be gives null.
        assertNull(config.getContentTypeOrNull(String::class))
        assertTrue(config.getGivingFromPageIdOrNull("modules")!!.historyTabOrNull != null)
    }

    @Test
    fun checksContentTypesOfPage() {
        // The answer is true when any one of the listed types is on the page: Calendar is there,
        // and Video is not.
        assertTrue(config.hasContentTypeByPageId(listOf(ContentType.Video::class, ContentType.Calendar::class), "modules"))
        assertFalse(config.hasContentTypeByPageId(listOf(ContentType.Video::class), "modules"))
        assertFalse(config.hasContentTypeByPageId(listOf(ContentType.Video::class), "nowhere"))
    }

    @Test
    fun findsMenuItemOfPage() {
        assertEquals("Watch", config.getMenuItemByPageIdOrNull("sermons")?.title)
        assertNull(config.getMenuItemByPageIdOrNull("absent"))
    }
}
