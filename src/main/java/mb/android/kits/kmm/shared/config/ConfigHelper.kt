package mb.android.kits.kmm.shared.config

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import mb.android.kits.kmm.shared.config.mappers.ProjectConfigMenuMapper
import mb.android.kits.kmm.shared.config.mappers.ProjectConfigPagesMapper
import mb.android.kits.kmm.shared.config.mappers.ProjectConfigSettingsMapper
import mb.android.kits.kmm.shared.config.model.BaseColorTheme
import mb.android.kits.kmm.shared.config.model.MenuStyle

class ConfigHelper {
    /**
     * Malformed input, or a missing field that has no default, makes decoding throw.
     */
    inline fun <reified T> decodeFromString(string: String): T {
        val format = Json {
            coerceInputValues = true // if the json input has null values for fields that don't allow nulls set to default value set in class
            ignoreUnknownKeys = true // keys missing from the model are skipped
            isLenient = true
        }
        return format.decodeFromString(string)
    }

    /**
     * Null when raw doesn't decode or holds a code that the mappers don't know. An empty raw
     * gives an empty config whose menu style and theme are the first entries of their enums.
     */
    fun getConfig(raw: String): ProjectConfig? = try {
        val response = if (raw.isEmpty()) emptyResponse() else decodeFromString<ConfigV3Response>(raw)
        val settings = ProjectConfigSettingsMapper().mapFromV3Response(response.settings)
        ProjectConfig(
            settings = settings,
            menu = ProjectConfigMenuMapper().mapFromV3Response(response),
            pages = ProjectConfigPagesMapper().mapFromV3Response(response, settings),
            raw = raw
        )
    } catch (e: SerializationException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: NoSuchElementException) {
        null
    }

    private fun emptyResponse() = ConfigV3Response(
        settings = ConfigV3Response.Settings(
            appearance = ConfigV3Response.Settings.Appearance(
                menuStyle = MenuStyle.values().first().style,
                style = BaseColorTheme.values().first().value
            )
        )
    )
}
