/*
 * Maps size codes 1 to 3 to Small, Medium and Large.
 */
package mb.android.kits.kmm.shared.config.model.content

enum class ContentSize(val size: Int) {
    Small(1),
    Medium(2),
    Large(3)
    ;

    companion object {
        /**
         * A code outside 1 to 3, such as 4, throws NoSuchElementException.
         */
        fun fromInt(value: Int) = ContentSize.values().first { it.size == value }
    }
}
