/*
 * Maps darkness codes 1 to 4 to None, Light, Medium and Dark.
 */
package mb.android.kits.kmm.shared.config.model.content

enum class DarkenLevel(val darkness: Int) {
    None(1),
    Light(2),
    Medium(3),
    Dark(4)
    ;

    companion object {
        /**
         * Code 0 and codes above 4 throw NoSuchElementException.
         */
        fun fromInt(value: Int) = DarkenLevel.values().first { it.darkness == value }
    }
}
