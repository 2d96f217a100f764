/*
 * Query helpers that look up pages, menu items and content entries in a ProjectConfig, either by
 * page id or by content class. Content matches only when its runtime class equals the requested
 * class exactly, so a subclass never counts as a match. Every typed getter calls
 * getContentTypeByPageIdOrNull and casts its result. Searches walk pages, then content sections,
 * then contents, all in list order, and return the first hit.
 */
package mb.android.kits.kmm.shared.config

import kotlin.reflect.KClass
import mb.android.kits.kmm.shared.config.menu.Menu
import mb.android.kits.kmm.shared.config.pages.ContentType
import mb.android.kits.kmm.shared.config.pages.Page

/**
 * Gives null when no page has this id or when the page holds none of the module types; with
 * duplicate ids, only the first page with that id is checked.
 */
fun ProjectConfig.getModuleTypeByPageIdOrNull(pageId: String): ContentType? =
    this.getPageByIdOrNull(pageId)?.let { page ->
        this.getModuleTypeByPageOrNull(page)
    }

// first content of the page that is one of the module types
fun ProjectConfig.getModuleTypeByPageOrNull(page: Page): ContentType? =
    page.contentSections.asSequence().flatMap { it.contents.asSequence() }.firstOrNull {
        // Because classes are compared exactly, discover variants and all other types are skipped;
        // for example, contents [DiscoverSermons, Sermons] yield Sermons, and the lazy sequence
        // stops at that first match.
        it::class == ContentType.Contact::class
                || it::class == ContentType.Giving::class
                || it::class == ContentType.People::class
                || it::class == ContentType.Sermons::class
                || it::class == ContentType.Events::class
                || it::class == ContentType.Calendar::class
    }

/**
 * find returns the first page with this id, so any later page with the same id is ignored.
 */
fun ProjectConfig.getPageByIdOrNull(pageId: String): Page? = this.pages.find { it.id == pageId }

/**
 * Searches every page, whatever its id, and returns the first content whose class equals
 * passedContentType.
 */
fun ProjectConfig.getContentTypeOrNull(
    passedContentType: KClass<*>
): ContentType? =
    this.pages.forEach { p ->
        p.contentSections.forEach { cs ->
            cs.contents.forEach { content ->
                if (content::class == passedContentType) {
                    // This non-local return leaves the whole function from inside the inlined
                    // forEach lambdas; if the loops finish with no match, forEach yields Unit and
                    // the trailing let turns it into null.
                    return content
                }
            }
        }
    }.let { null }

/**
 * Unlike getPageByIdOrNull, filter keeps every page with this id, so pages with duplicate ids are
 * all searched, in list order.
 */
fun ProjectConfig.getContentTypeByPageIdOrNull(
    passedContentType: KClass<*>,
    pageId: String
): ContentType? =
    this.pages.filter { it.id == pageId }.forEach { p ->
        p.contentSections.forEach { cs ->
            cs.contents.forEach { content ->
                if (content::class == passedContentType) {
                    return content
                }
            }
        }
    }.let { null }

// true if any of the passed types is contained in the Content Modules of the page
fun ProjectConfig.hasContentTypeByPageId(
    passedContentTypes: List<KClass<*>>,
    pageId: String
): Boolean =
    passedContentTypes.forEach { passedContentType ->
        this.pages.filter { it.id == pageId }.forEach { p ->
            p.contentSections.forEach { cs ->
                cs.contents.forEach { content ->
                    if (content::class == passedContentType) {
                        // The passed types form the outer loop, so an empty list gives false; if
                        // nothing matches, the trailing let turns the Unit from forEach into
                        // false.
                        return true
                    }
                }
            }
        }
    }.let { false }


/**
 * For a non-null result the cast holds, because the lookup only returns content whose class equals
 * the requested class; null passes through the nullable cast.
 */
fun ProjectConfig.getDiscoverEventsFromPageIdOrNull(pageId: String): ContentType.DiscoverEvents? =
    this.getContentTypeByPageIdOrNull(ContentType.DiscoverEvents::class, pageId) as ContentType.DiscoverEvents?


fun ProjectConfig.getDiscoverSermonsFromPageIdOrNull(pageId: String): ContentType.DiscoverSermons? =
    this.getContentTypeByPageIdOrNull(ContentType.DiscoverSermons::class, pageId) as ContentType.DiscoverSermons?


fun ProjectConfig.getSermonsFromPageIdOrNull(pageId: String): ContentType.Sermons? =
    this.getContentTypeByPageIdOrNull(ContentType.Sermons::class, pageId) as ContentType.Sermons?

fun ProjectConfig.getGivingFromPageIdOrNull(pageId: String): ContentType.Giving? =
    this.getContentTypeByPageIdOrNull(ContentType.Giving::class, pageId) as ContentType.Giving?

fun ProjectConfig.getPeopleFromPageIdOrNull(pageId: String): ContentType.People? =
    this.getContentTypeByPageIdOrNull(ContentType.People::class, pageId) as ContentType.People?

fun ProjectConfig.getEventsFromPageIdOrNull(pageId: String): ContentType.Events? =
    this.getContentTypeByPageIdOrNull(ContentType.Events::class, pageId) as ContentType.Events?

fun ProjectConfig.getCalendarFromPageIdOrNull(pageId: String): ContentType.Calendar? =
    this.getContentTypeByPageIdOrNull(ContentType.Calendar::class, pageId) as ContentType.Calendar?

fun ProjectConfig.getContactFromPageIdOrNull(pageId: String): ContentType.Contact? =
    this.getContentTypeByPageIdOrNull(ContentType.Contact::class, pageId) as ContentType.Contact?

fun ProjectConfig.getMenuItemByPageIdOrNull(pageId: String): Menu.MenuItem? =
    this.menu.menuItems.find { it.pageId == pageId }
