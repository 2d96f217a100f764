package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

/**
 * No property here has a default, so kotlinx.serialization fails decoding when pages is absent,
 * and likewise for id, contentSections and displayOrder below.
 */
@Serializable
class ConfigV3Response(
    val pages : List<Page>
)
{
    @Serializable
    class Page (
        val id : String,
        val contentSections : List<ContentSection>
    )
    {
        @Serializable
        class ContentSection (
            val id : String,
            val displayOrder : Int,
        )
        {
            /**
             * Every field has a default, so any key may be missing and decoding still succeeds.
             * Missing integers become -1 and missing strings become empty. Only featuredId and
             * tapDestination accept an explicit null.
             */
            @Serializable
                data class Content(
                val calendarFeeds : List<String> = emptyList<String>(),
                val chmsFeedsEnabled: Boolean = false,
                val icalFeedUrl: String = "",
                val showFeatured : Boolean = false,
                val featuredType : Int = -1,
                val layoutType : Int = -1,
                val featuredId : String? = null,
                val enabled : Boolean = false,
                val id : String = "",
                val contentType : Int = -1,
                val displayOrder : Int = -1,
                val tapType : Int = -1,
                val tapDestination : String? = "",
                val formCategoryId : String = "",
                val tabs : List<Tab> = emptyList<Tab>(),
                val specialDonationCategoryId : String = "",
                val videoUrl : String = "",
                val isFullWidth : Boolean = false,
                val appearanceType : Int = -1,
                val contentAlign : Int = -1,
                val text : String = "",
                val headerSize : Int = -1,
                val headerText : String = "",
                val headerTextColor : Int = -1,
                val subheaderText : String = "",
                val subheaderTextColor : Int = -1,
                val textColor : Int = -1,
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
