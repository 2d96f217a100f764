/*
 * Maps shape codes to Circle (1) or Rectangle (2) cropping.
 */
package mb.android.kits.kmm.shared.config.model.content

enum class CropStyle(val shape: Int) {
    Circle(1),
    Rectangle(2)
    ;

    companion object {
        /**
         * Any other code throws NoSuchElementException.
         */
        fun fromInt(value: Int) = CropStyle.values().first { it.shape == value }
    }
}
