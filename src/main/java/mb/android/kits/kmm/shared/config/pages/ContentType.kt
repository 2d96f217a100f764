/*
 * Models each kind of content a page section can hold as one subclass of a sealed class, so a
 * `when` over ContentType can cover every case without an else branch. Every subclass carries a
 * displayOrder, and the subclasses from DiscoverEvents onward also carry an id. Contact and Giving
 * hold lists of tabs and expose getters that pick out one tab per subtype.
 */
package mb.android.kits.kmm.shared.config.pages

import mb.android.kits.kmm.shared.config.model.content.LayoutType

/**
 * A single piece of content shown within a page's ContentSection.
 */
sealed class ContentType {
	class Contact(
		val displayOrder: Int,
		val contactTabs : List<TabType.ContactTab>
	) : ContentType() {
		/**
		 * Recomputed on every read by scanning contactTabs; yields the first Contact tab, or null
		 * when the list is empty or holds none, and any later duplicates are ignored.
		 */
		val contactTabOrNull get() = contactTabs.filterIsInstance<TabType.ContactTab.Contact>().firstOrNull()
		val prayerTabOrNull get() = contactTabs.filterIsInstance<TabType.ContactTab.Prayer>().firstOrNull()
	}

	class Giving(
		val displayOrder: Int,
		val givingTabs: List<TabType.GivingTab>
	): ContentType() {
		/**
		 * These three getters each filter givingTabs by one subtype on every access and return the
		 * first match or null; for example, a list [History, Give] gives giveTabOrNull = the Give
		 * tab and specialTabOrNull = null.
		 */
		val giveTabOrNull get() = givingTabs.filterIsInstance<TabType.GivingTab.Give>().firstOrNull()
		val historyTabOrNull get() = givingTabs.filterIsInstance<TabType.GivingTab.History>().firstOrNull()
		val specialTabOrNull get() = givingTabs.filterIsInstance<TabType.GivingTab.Special>().firstOrNull()
	}

	class People(
		val displayOrder: Int,
		val peopleTabs: List<TabType.PeopleTab>
	) : ContentType()

	class Sermons(
		val displayOrder: Int,
		val showFeatured: Boolean,
		val featuredMode: FeaturedItem
	) : ContentType()

	class Events(
		val displayOrder: Int,
		val showFeatured: Boolean,
		val featuredMode: FeaturedItem,
		val layoutType: LayoutType
	) : ContentType()

	/**
	 * Calendar is the only data class here, so it alone gets value-based equals, hashCode and
	 * copy.
	 */
	data class Calendar(
		val displayOrder: Int,
		val chmsFeedsEnabled: Boolean,
	) : ContentType()

	class DiscoverEvents(
		val id: String,
		val displayOrder: Int,
		val formCategoryId: String
	) : ContentType()

	class DiscoverSermons(
		val id: String,
		val displayOrder: Int,
		val featuredMode: FeaturedItem
	) : ContentType()

	// Rows
	class Video(
		val id: String,
		val displayOrder: Int,
		val sourceUrl: String,
		val thumbnailImage: String,
		val isFullWidth: Boolean,
	) : ContentType()

	class Divider(
		val id: String,
		val displayOrder: Int,
	) : ContentType()

	class LinkButton(
		val id: String,
		val displayOrder: Int,
        val text: String,
        val appearance: Appearance,
        val contentAlign: ContentAlign,
        val tap: ContentTap
	) : ContentType()

	/**
	 * The header uses TextDetailWithSize, while TextWithImage below uses a plain TextDetail for
	 * its header.
	 */
	class Text(
		val id: String,
		val displayOrder: Int,
        val header: TextDetailWithSize,
        val subHeader: TextDetail,
        val text: TextDetail,
        val tap: ContentTap
	) : ContentType()

	class TextWithImage(
		val id: String,
		val displayOrder: Int,
		val imageLayout: Layout.ImageWithCrop,
        val header: TextDetail,
        val subHeader: TextDetail,
        val text: TextDetail,
        val tap: ContentTap
	) : ContentType()

	/**
	 * bannerLayout is a sealed Layout.Banner, so it is either a SimpleBanner or a BannerWithText.
	 */
	class Banner(
		val id: String,
		val displayOrder: Int,
		val bannerLayout: Layout.Banner,
		val tap: ContentTap
	) : ContentType()
}
