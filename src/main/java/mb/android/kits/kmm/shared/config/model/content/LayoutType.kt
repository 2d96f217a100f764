/*
 * Maps layout codes to List (1) or Grid (2).
 */
package mb.android.kits.kmm.shared.config.model.content

enum class LayoutType(val type: Int) {
    List(1),
    Grid(2)
    ;

    companion object {
        /**
         * Other codes throw NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.type == value }
    }
}
