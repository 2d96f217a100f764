/*
 * Maps codes to Latest (1) or Featured (2) and gives each a display label.
 */
package mb.android.kits.kmm.shared.config.model

enum class FeaturedType(
    val featured: Int,
) {
    Latest(1),
    Featured(2);

    companion object {
        fun fromInt(value: Int) = values().first { it.featured == value }

        /**
         * Goes through fromInt, so 2 gives "Featured", 1 gives "Latest" and an unknown code
         * throws.
         */
        fun getDisplayName(value: Int): String {
            return if (fromInt(value) == Featured) {
                "Featured"
            } else {
                "Latest"
            }
        }
    }
}
