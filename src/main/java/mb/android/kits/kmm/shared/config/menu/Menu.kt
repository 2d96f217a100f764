/*
 * Plain data for a navigation menu: a list of items, each with its display order, title, target
 * page id, kind and icon name. Nothing here sorts menuItems by displayOrder.
 */
package mb.android.kits.kmm.shared.config.menu

data class Menu(
        val menuItems: List<MenuItem>,
) {

    data class MenuItem(
            val displayOrder: Int,
            val title: String,
            val pageId: String,
            val menuItemType: MenuItemType,
            val iconName: String,
    )

    /**
     * A sealed class of eleven singleton kinds, so a `when` over it can cover every case without
     * an else branch.
     */
    sealed class MenuItemType {
        object Giving: MenuItemType()
        object Events: MenuItemType()
        object Contact: MenuItemType()
        object People: MenuItemType()
        object Calendar: MenuItemType()
        object Discover: MenuItemType()
        object Sermons: MenuItemType()
        object Page: MenuItemType()
        object Checkin: MenuItemType()
        object Profile: MenuItemType()
        object Messages: MenuItemType()
    }
}
