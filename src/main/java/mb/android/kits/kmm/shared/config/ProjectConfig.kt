/*
 * Holds one parsed project configuration: its settings, menu and pages, plus the raw string it was
 * built from.
 */
package mb.android.kits.kmm.shared.config

import mb.android.kits.kmm.shared.config.menu.Menu
import mb.android.kits.kmm.shared.config.pages.Page
import mb.android.kits.kmm.shared.config.settings.Settings

data class ProjectConfig(
    val settings: Settings,
    val menu: Menu,
    val pages: List<Page>,
    val raw: String
)
