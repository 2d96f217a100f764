package mb.android.kits.kmm.shared.config.pages

/**
 * A page is made up of multiple ContentSections.
 * - A content section is a group of content rows.
 *
 */
data class Page(
	val id: String,
	val name: String,
	val contentSections: List<ContentSection>
) {

	/**
	 * Equality of contents mostly compares ContentType instances by identity, since only Calendar
	 * is a data class.
	 */
	data class ContentSection(
		val id: String,
		val name: String,
		val displayOrder: Int,
		val contents: List<ContentType>,
	)
}
