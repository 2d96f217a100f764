/*
 * Maps theme codes 1 and 2 to Light and Dark.
 */
package mb.android.kits.kmm.shared.config.model

enum class BaseColorTheme(val value: Int) {
    Light(1),
    Dark(2)
    ;

    companion object {
        /**
         * Any other code throws NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
