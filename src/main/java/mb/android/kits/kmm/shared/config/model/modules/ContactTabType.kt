/*
 * Maps integer codes to contact tab kinds; fromInt throws NoSuchElementException for unmatched
 * codes.
 */
package mb.android.kits.kmm.shared.config.model.modules

enum class ContactTabType(val tabType: Int) {
    Contact(1),
    Prayer(2);

    companion object {
        fun fromInt(value: Int): ContactTabType {
            return values().first { it.tabType == value }
        }
    }
}
