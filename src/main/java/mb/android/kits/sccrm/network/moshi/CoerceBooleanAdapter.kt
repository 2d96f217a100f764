package mb.android.kits.sccrm.network.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class CoerceBooleanAdapter {

    @FromJson
    @CoerceBooleanType
    fun fromJson(reader: JsonReader): Boolean {

        // JSON value may come as a boolean, as 1 or 0, or as 'true' or 'false'
        return when (reader.peek()) {
            // Only exactly 1 is true; 2 or -1 become false, and 1.5 makes nextInt throw.
            JsonReader.Token.NUMBER -> 1 == reader.nextInt()
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            // Any other string, including "1" or "yes", becomes false.
            JsonReader.Token.STRING -> "true".equals(reader.nextString(), ignoreCase = true)
            else -> {
                reader.skipValue()    // Skip NULL or others safely
                false
            }
        }
    }

    @ToJson
    fun toJson(@CoerceBooleanType value: Boolean): Boolean = value
}

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class CoerceBooleanType
