/*
 * Maps color codes 1 to 4 to the theme roles Action, Accent, PrimaryText and SecondaryText.
 */
package mb.android.kits.kmm.shared.config.model.content

enum class ThemeColor(val type: Int) {
    Action(1),
    Accent(2),
    PrimaryText(3),
    SecondaryText(4);

    companion object {
        /**
         * Codes outside 1 to 4 throw NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.type == value }
    }
}
