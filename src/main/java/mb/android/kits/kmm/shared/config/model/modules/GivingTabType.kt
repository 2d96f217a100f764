/*
 * Maps integer codes 1 to 3 to giving tab kinds; fromInt throws NoSuchElementException otherwise.
 */
package mb.android.kits.kmm.shared.config.model.modules

enum class GivingTabType(val tabType: Int) {
    Giving(1),
    History(2),
    Special(3);

    companion object {
        fun fromInt(value: Int): GivingTabType {
            return values().first { it.tabType == value }
        }
    }

}
