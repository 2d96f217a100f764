/*
 * Maps tap-action codes 1 to 4 to None, Page, Form and Url.
 */
package mb.android.kits.kmm.shared.config.model.content

enum class TapType(val tapType: Int) {
    None(1),
    Page(2),
    Form(3),
    Url(4)
    ;

    companion object {
        /**
         * A code outside 1 to 4 throws NoSuchElementException.
         */
        fun fromInt(value: Int) = TapType.values().first { it.tapType == value }
    }
}
