package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

/**
 * No properties are declared here, so this serializer reads and writes nothing. Nested classes are
 * types, not fields, and it never reaches Page or Content.
 */
@Serializable
class ConfigV3Response {

    /**
     * Like its parent, this holds no fields. ContentSection and Content are nested types, not
     * values decoded from a page.
     */
    @Serializable
    class Page {

        /**
         * The default serial name of Content is its full nested class path. Moving or renaming any
         * enclosing class changes that name.
         */
        @Serializable
        class ContentSection {

            // Every element is optional when decoding; absent ones keep these defaults.
            @Serializable
            class Content(
                val calendarFeeds: List<String> = emptyList(),
                val chmsFeedsEnabled: Boolean = false,
                val icalFeedUrl: String = "",
                val showFeatured: Boolean = false,
                val featuredType: Int = 0,
                val layoutType: Int = 0,
                val featuredId: String? = null,
                val enabled: Boolean = false,
                val id: String = "",
                val contentType: Int = 0,
                val displayOrder: Int = 0,
                val tapType: Int = 0,
                val tapDestination: String? = null,
                val formCategoryId: String = "",
                val tabs: List<Tab> = emptyList(),
                val specialDonationCategoryId: String = "",
                val videoUrl: String = "",
                val isFullWidth: Boolean = false,
                val appearanceType: Int = 0,
                val contentAlign: Int = 0,
                val text: String = "",
                val headerSize: Int = 0,
                val headerText: String = "",
                val headerTextColor: Int = 0,
                val subheaderText: String = "",
                val subheaderTextColor: Int = 0,
                val textColor: Int = 0,
                val imageUrl: String = "",
                val thumbnailImage: String = "",
                val cropStyle: Int = 0,
                val bannerText: String = "",
                val bannerTextColor: String = "",
                val bannerOverlayColor: Int = 0
            )
        }
    }
}
