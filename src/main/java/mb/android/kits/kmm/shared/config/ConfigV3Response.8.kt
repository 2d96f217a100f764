package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must be present or decoding
 * the whole config fails. Nullable fields such as appSessionRefreshTime accept a JSON null but
 * still need the key.
 */
@Serializable
data class ConfigV3Response(
    val configVersion: Int,
    val isWhiteLabelApplication: Boolean,
    val isBlogEnabled: Boolean,
    val bibles: List<Bible>,
    val showAdvertisements: Boolean,
    val appSessionRefreshTime: Long?,
    val defaultContentAppearanceUnit: FrozenAppearanceUnit,
    val appConfigContentItem: AppConfigContentItem,
    val hasBibleTranslation: Boolean,
    val appUsesMinistryTools: Boolean,
    val applicationPages: List<ApplicationPage>,
    val status: String,
    val calendarFeeds: List<Any?>,
    val chmsFeedsEnabled: Boolean,
    val bucketizeNotifications: Boolean
) {
    @Serializable
    data class Page(
        val content: List<ContentSection>,
        val id: String
    ) {
        @Serializable
        data class ContentSection(
            val content: Content,
            val id: String,
            val displayOrder: Int
        ) {
            /**
             * Only the nullable fields accept JSON null. The Int and Boolean fields must be
             * present and non-null.
             */
            @Serializable
            data class Content(
                val calendarFeeds: List<String>?,
                val chmsFeedsEnabled: Boolean,
                val icalFeedUrl: String?,
                val showFeatured: Boolean,
                val featuredType: Int,
                val layoutType: Int,
                val featuredId: String?,
                val enabled: Boolean,
                val id: String?,
                val contentType: Int,
                val displayOrder: Int,
                val tapType: Int,
                val tapDestination: String?,
                val formCategoryId: String?,
                val tabs: List<Tab>?,
                val specialDonationCategoryId: String?,
                val videoUrl: String?,
                val isFullWidth: Boolean,
                val appearanceType: Int,
                val contentAlign: Int,
                val text: String?,
                val headerSize: Int,
                val headerText: String?,
                val headerTextColor: Int,
                val subheaderText: String?,
                val subheaderTextColor: Int,
                val textColor: Int,
                val imageUrl: String?,
                val thumbnailImage: String?,
                val cropStyle: Int,
                val bannerText: String?,
                val bannerTextColor: String?,
                val bannerOverlayColor: Int
            ) {
                /**
                 * This is the only class here where every field has a default, so a tab with
                 * missing keys still decodes, as an empty string, 0 or false.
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
