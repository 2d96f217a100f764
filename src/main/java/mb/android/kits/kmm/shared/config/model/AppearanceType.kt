/*
 * Maps integer style codes to a Link (1) or Button (2) appearance.
 */
package mb.android.kits.kmm.shared.config.model

enum class AppearanceType(
    val style: Int,
) {
    Link(1),
    Button(2)
    ;

    companion object {
        /**
         * Unmatched codes, such as 0, throw NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.style == value }
    }
}
