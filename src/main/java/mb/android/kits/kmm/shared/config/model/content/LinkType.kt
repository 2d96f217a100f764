/*
 * Maps link codes to a Link (1) or Button (2) presentation.
 */
package mb.android.kits.kmm.shared.config.model.content

enum class LinkType(
    val linkType: Int,
) {
    Link(1),
    Button(2);

    companion object {
        /**
         * Unmatched codes throw NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.linkType == value }
    }
}
