/*
 * Moshi adapter that reads any field marked with the qualifier as a nullable string: a JSON string
 * passes through, an object collapses to the flag constant or an empty string, and any other token
 * is skipped and gives null. Writing returns the value unchanged.
 */
package mb.android.kits.sccrm.network.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class CoerceAutocheckinJsonToStringAdapter {

    @FromJson
    @CoerceAutocheckinJsonToStringType
    fun fromJson(reader: JsonReader): String? {

        return when (reader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                val map = reader.readJsonValue() as? Map<*, *>
                // Only a JSON boolean true matches; a string "true" or the number 1 yields "".
                val autoFlag = map?.get("autoCheckin") == true
                // An object is collapsed to the flag string, or to "" when autoCheckin is not true
                if (autoFlag) AUTO_CHECKIN_FLAG else ""
            }
            JsonReader.Token.STRING -> reader.nextString()
            else -> {
                reader.skipValue()    // Skip NULL or others safely
                null
            }
        }
    }

    @ToJson
    fun toJson(@CoerceAutocheckinJsonToStringType value: String?): String? = value

    companion object {
        const val AUTO_CHECKIN_FLAG = "{autoCheckin}"
    }


}

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class CoerceAutocheckinJsonToStringType
