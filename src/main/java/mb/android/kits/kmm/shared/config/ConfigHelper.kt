package mb.android.kits.kmm.shared.config

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object ConfigHelper {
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
}
