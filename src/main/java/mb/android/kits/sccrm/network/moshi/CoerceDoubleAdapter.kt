/*
 * Moshi adapter that reads a field marked with the qualifier as a nullable Double, accepting a
 * number or a numeric string; any other token is skipped and gives null.
 */
package mb.android.kits.sccrm.network.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class CoerceDoubleAdapter {

    @FromJson
    @CoerceDoubleType
    fun fromJson(reader: JsonReader): Double? {

        // JSON value may come as "1.234" or 1.234
        return when (reader.peek()) {
            JsonReader.Token.NUMBER -> reader.nextDouble()
            // A non-numeric string such as "abc" is still consumed and yields null rather than an
            // error.
            JsonReader.Token.STRING -> reader.nextString().toDoubleOrNull()
            else -> {
                reader.skipValue()    // Skip BOOLEAN or NULL safely
                null
            }
        }
    }

    @ToJson
    fun toJson(@CoerceDoubleType value: Double?): Double? = value
}

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class CoerceDoubleType
