/*
 * Maps alignment codes 1 to 3 to Left, Center and Right.
 */
package mb.android.kits.kmm.shared.config.model.content

enum class ContentAlign(val orientation: Int) {
    Left(1),
    Center(2),
    Right(3)
    ;

    companion object {
        /**
         * Searches the entries in order, and any unmatched code throws NoSuchElementException.
         */
        fun fromInt(value: Int) = ContentAlign.values().first { it.orientation == value }
    }
}
