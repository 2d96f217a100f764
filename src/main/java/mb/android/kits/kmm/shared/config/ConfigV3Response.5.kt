package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

/**
 * menu has no default, so decoding fails when it is absent.
 */
@Serializable
class ConfigV3Response(
    val menu: List<Menu>
) {

    @Serializable
    class Settings(
        val app: App = App(),
        val appearance: Appearance = Appearance()
    )
    
    /**
     * Absent keys decode as 0 or empty strings instead of failing.
     */
    @Serializable
    data class Menu(
        val displayOrder: Int = 0,
        val title: String = "",
        val type: Int = 0,
        val subType: String = "",
        val menuId: Int = 0,
        val icon: String = ""
    )
    
    @Serializable
    data class Page(
        val id: String = "",
        val name: String = "",
        val contentSections: List<ContentSection> = emptyList(),
    )
}
