package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

// This excerpt of ConfigV3Response holds the nested Page type with its own nested
// ContentSection and Content types, which describe the page's sections and their content.
// Members used here but declared in other parts:
// class Tab
@Serializable
class ConfigV3Response {

    /**
     * No property has a default, so under default Json settings each key must be present, though
     * its value may be null.
     */
    @Serializable
    data class Page(val id: String?, val name: String?, val contentSections: MutableList<ContentSection>?) {
        override fun toString() = "Page(id=$id, name=$name, contentSections=$contentSections)"

        /**
         * Absent keys fall back to empty values, and an absent displayOrder becomes 0, unlike
         * Content's -1.
         */
        @Serializable
        data class ContentSection(
            val id: String = "",
            val name: String = "",
            val displayOrder: Int = 0,
            val contents: List<Content> = emptyList()
        ) {
            /**
             * Missing keys decode to these defaults, so -1 marks an Int that was absent.
             * tapDestination becomes "" when its key is absent but null when the input sends null.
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
            )
        }
    }
}
