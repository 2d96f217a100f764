/*
 * Turns a ConfigV3Response into a Menu with one MenuItem per entry of its menu list, in list
 * order. Each item's type comes from the page whose id equals the entry's subType. That page's
 * section contents are scanned in order, and the first known contentType code picks the type, with
 * Page as the fallback.
 */
package mb.android.kits.kmm.shared.config.mappers

import mb.android.kits.kmm.shared.config.ConfigV3Response
import mb.android.kits.kmm.shared.config.menu.Menu

class ProjectConfigMenuMapper {
    fun mapFromV3Response(v3Response: ConfigV3Response): Menu {
        return mapMenu(v3Response)
    }

    private fun mapMenu(v3Response: ConfigV3Response): Menu {
        return v3Response.menu.map { menu ->
            Menu.MenuItem(
                displayOrder = menu.displayOrder,
                title = menu.title,
                pageId = menu.subType,
                menuItemType = getMenuItemType(v3Response, menu.subType),
                iconName = menu.icon
            )
        }
            .run { Menu(this) }
    }

    private fun getMenuItemType(
        v3Response: ConfigV3Response,
        pageId: String
    ): Menu.MenuItemType {
        // A missing page or null contentSections skips the scan; for contents coded 104 then 2,
        // 104 falls to else and 2 returns Sermons.
        v3Response.pages.firstOrNull { it.id == pageId }?.let { page ->
            page.contentSections?.flatMap { it.contents }?.forEach {
                // The first content with a known type code decides the menu item type
                when (it.contentType) {
                    2 -> return Menu.MenuItemType.Sermons
                    4 -> return Menu.MenuItemType.Events
                    10 -> return Menu.MenuItemType.Calendar
                    5 -> return Menu.MenuItemType.Contact
                    3 -> return Menu.MenuItemType.Giving
                    9 -> return Menu.MenuItemType.People
                    100 -> return Menu.MenuItemType.Discover
                    101 -> return Menu.MenuItemType.Discover
                    else -> Unit
                }
            }
        }
        // Reached also when every content code is unknown, such as 8 or 102.
        return Menu.MenuItemType.Page
    }
}
