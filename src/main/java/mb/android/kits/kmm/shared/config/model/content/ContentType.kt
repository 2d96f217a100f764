/*
 * Maps integer content-type codes to content kinds. The codes have gaps: 1 and 6 are absent, and
 * the layout kinds begin at 100.
 */
package mb.android.kits.kmm.shared.config.model.content

enum class ContentType(
    val type: Int,
) {
    Sermons(2),
    Giving(3),
    Events(4),
    Contact(5),
    SCCRMCheckIn(7),
    ShareFaithDevotionals(8),
    SCCRMPeople(9),
    Calendar(10),
    DiscoverEvents(100),
    DiscoverSermons(101),
    Divider(102),
    Video(103),
    Text(104),
    TextWithImage(105),
    LinkButton(106),
    Banner(107);

    companion object {
        /**
         * A gap code, such as 6, finds no entry and throws NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.type == value }
    }
}
