package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

@Serializable
class ConfigV3Response {

    @Serializable
    class Settings {

        /**
         * Every field has a default, so a response missing any of these keys still decodes.
         */
        @Serializable
        class Appearance(
            val colorScheme: ColorScheme = ColorScheme(),
            val menuStyle: Int = 0,
            val textColor: TextColor = TextColor(),
            val style: Int = 0
        ) {

            /**
             * Colors stay raw strings here and are not parsed or checked.
             */
            @Serializable
            data class ColorScheme(
                val accent: String = "",
                val action: String = ""
            )

            @Serializable
            data class TextColor(
                val primaryText: String = "",
                val secondaryText: String = ""
            )
        }
    }
}
