/*
 * Maps integer codes to people tab kinds; any code other than 1 or 2 makes fromInt throw.
 */
package mb.android.kits.kmm.shared.config.model.modules

enum class PeopleTabType(val tabType: Int){
    Groups(1),
    Directory(2);

    companion object {
        fun fromInt(value: Int): PeopleTabType {
            return values().first { it.tabType == value }
        }
    }
}
