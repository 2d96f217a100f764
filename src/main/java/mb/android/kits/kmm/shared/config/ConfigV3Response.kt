/*
 * Declares the tree of serializable data classes that a configuration payload decodes into with
 * kotlinx.serialization. The root holds app settings, a menu list and a list of pages, and each
 * page nests content sections, then content blocks, then optional tabs. The classes only carry
 * data: apart from the page's toString there are no methods, no shared state and no required call
 * order. Every property has a default, so a payload that leaves out any key still decodes, with
 * that key set to its default.
 */
package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

/**
 * All three properties have defaults, so an empty object decodes to default settings and empty
 * menu and page lists.
 */
@Serializable
data class ConfigV3Response(
    val settings: Settings = Settings(),
    val menu: List<Menu> = listOf(),
    val pages: List<Page> = listOf(),
) {
    @Serializable
    data class Settings(
        val app: App = App(),
        val appearance: Appearance = Appearance(),
    ) {
        /**
         * Missing text keys decode to "" and missing counters to 0, but logoURL, latitude and
         * longitude stay null, so a missing coordinate is not read as 0.0.
         */
        @Serializable
        data class App(
            val logoURL : String? = null,
            val sccrmSubDomain: String = "",
            val streetAddress: String = "",
            val city: String = "",
            val state: String = "",
            val zip: String = "",
            val latitude: Double? = null,
            val longitude: Double? = null,
            val description: String = "",
            val fmsUserId: String = "",
            val fmsClientId: String = "",
            val organizationId: String = "",
            val organizationName: String = "",
            val etChurchId: Int = 0,
            val resellerName: String = "",
            val resellerId: Int = 0,
            val versionId: String = "",
            val projectId: String = "",
            val livestreamingEnabled: Boolean = false,
            val livestreamingAccountId: Int = 0,
            val chmsCheckInEnabled: Boolean = false,
            val projectName: String = "",
            val unity: Boolean = false
        )

        /**
         * menuStyle and style are plain integers; any mapping to actual styles happens in code
         * outside these classes.
         */
        @Serializable
        data class Appearance(
            val colorScheme: ColorScheme = ColorScheme(),
            val menuStyle: Int = 0,
            val textColor: TextColor = TextColor(),
            val style: Int = 0
        ) {

            /**
             * Colors are kept as raw strings, and no format is checked at decode time.
             */
            @Serializable
            data class ColorScheme(
                val accent: String = "",
                val action: String = ""
            )

            @Serializable
            data class TextColor(
                val primaryText: String = "",
                val secondaryText: String = ""
            )
        }
    }

    /**
     * displayOrder is a separate field, so decoding leaves the menu list in payload order and does
     * not sort it.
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
    ) {
        /**
         * Prints all three properties in data-class form, and each section prints through its own
         * generated toString.
         */
        override fun toString() = "Page(id=$id, name=$name, contentSections=$contentSections)"

        /**
         * Like Menu, displayOrder is only stored here and does not reorder contents as they
         * decode.
         */
        @Serializable
        data class ContentSection(
            val id: String = "",
            val name: String = "",
            val displayOrder: Int = 0,
            val contents: List<Content> = emptyList()
        ) {
            /**
             * Most missing integers decode to -1 rather than 0, so an unset value differs from a
             * real 0. tapDestination becomes "" when its key is missing but null when the payload
             * sends null. featuredId is null in both cases.
             */
            @Serializable
            @SuppressWarnings("VariableNaming")
            data class Content(
                val calendarFeeds: List<String> = listOf(),
                val chmsFeedsEnabled: Boolean = false,
                val icalFeedUrl: String = "",
                val showFeatured: Boolean = false,
                val featuredType: Int = -1,
                val layoutType: Int = -1,
                val featuredId: String? = null,
                val enabled: Boolean = false,
                val id: String = "",
                val contentType: Int = -1,
                val displayOrder: Int = -1,
                val tapType: Int = -1,
                val tapDestination: String? = "",
                val formCategoryId: String = "",
                val tabs: List<Tab> = listOf(),
                val specialDonationCategoryId: String = "",
                val videoUrl: String = "",
                val isFullWidth: Boolean = false,
                val appearanceType: Int = -1,
                val contentAlign: Int = -1,
                val text: String = "",
                val headerSize: Int = -1,
                val headerText: String = "",
                val headerTextColor: Int = -1,
                val subheaderText: String = "",
                val subheaderTextColor: Int = -1,
                val textColor: Int = -1,
                val imageUrl: String = "",
                val thumbnailImage: String = "",
                val cropStyle: Int = -1,
                val bannerText: String = "",
                val bannerTextColor: String = "",
                val bannerOverlayColor: Int = -1
            ) {
                /**
                 * Every field has a default, so a tab with missing keys still decodes, as an
                 * empty string, 0 or false.
                 */
                @Serializable
                data class Tab(
                    val title: String = "",
                    val tabType: Int = 0,
                    val formId: String = "",
                    val groupFinder: Boolean = false
                )
            }
        }
    }
}
