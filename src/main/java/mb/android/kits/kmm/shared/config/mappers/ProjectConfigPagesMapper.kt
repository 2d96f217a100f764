/*
 * Converts every page of a ConfigV3Response into a Page, keeping page and section ids, names and
 * display order, and turning each section's contents into ContentType values. mapContent picks a
 * mapper by the numeric contentType and builds a fresh mapper instance for each content. Only the
 * text and text-with-image mappers also receive the Settings passed in. Contents for which
 * mapContent gives null, such as code 8 or any unlisted code, are dropped by mapNotNull, so a
 * section can end up with an empty contents list.
 */
package mb.android.kits.kmm.shared.config.mappers

import mb.android.kits.kmm.shared.config.ConfigV3Response
import mb.android.kits.kmm.shared.config.pages.ContentType
import mb.android.kits.kmm.shared.config.pages.Page
import mb.android.kits.kmm.shared.config.settings.Settings

internal class ProjectConfigPagesMapper {
    /**
     * Pages and sections keep the order of the response lists; nothing is sorted by displayOrder
     * here.
     */
    fun mapFromV3Response(v3ResponsePages: ConfigV3Response, settings: Settings): List<Page> {
        return v3ResponsePages.pages.map { page ->
            Page(
                id = page.id,
                name = page.name,
                contentSections = page.contentSections.map { contentSection ->
                    Page.ContentSection(
                        id = contentSection.id,
                        name = contentSection.name,
                        displayOrder = contentSection.displayOrder,
                        contents = contentSection.contents.mapNotNull { mapContent(it, settings) }
                    )
                }
            )
        }
    }

    private fun mapContent(
        content: ConfigV3Response.Page.ContentSection.Content,
        settings: Settings
    ): ContentType? {
        // Codes 2 to 10 are the same ones ProjectConfigMenuMapper turns into menu item types,
        // while 100 and 101 here go to separate discover events and discover sermons mappers; 8
        // yields null just as the else branch does.
        return when (content.contentType) {
            2 -> PageSermonsMapper().mapFromV3Response(content)
            3 -> PageGivingMapper().mapFromV3Response(content)
            4 -> PageEventsMapper().mapFromV3Response(content)
            5 -> PageContactMapper().mapFromV3Response(content)
            9 -> PagePeopleMapper().mapFromV3Response(content)
            10 -> PageCalendarMapper().mapFromV3Response(content)
            100 -> PageDiscoverEventsMapper().mapFromV3Response(content)
            101 -> PageDiscoverSermonsMapper().mapFromV3Response(content)
            102 -> PageCustomDividerMapper().mapFromV3Response(content)
            103 -> PageCustomVideoMapper().mapFromV3Response(content)
            104 -> PageCustomTextMapper().mapFromV3Response(content, settings)
            105 -> PageCustomTextWithImageMapper().mapFromV3Response(content, settings)
            106 -> PageCustomLinkButtonMapper().mapFromV3Response(content)
            107 -> PageCustomBannerMapper().mapFromV3Response(content)
            8 -> null
            else -> null
        }
    }
}
