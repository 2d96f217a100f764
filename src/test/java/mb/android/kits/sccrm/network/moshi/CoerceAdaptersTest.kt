/*
 * Checks the Moshi adapters that coerce loosely typed JSON. Booleans and doubles are read through
 * their qualifier annotations, and the data field of CoercedAutocheckinResponse through the
 * autocheckin adapter.
 */
package mb.android.kits.sccrm.network.moshi

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import mb.android.kits.sccrm.network.CoercedAutocheckinResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CoerceAdaptersTest {
    /**
     * Moshi consults adapters in the order they are added, so the coercing ones come before
     * KotlinJsonAdapterFactory, which builds the response class's adapter.
     */
    private val moshi = Moshi.Builder()
        .add(CoerceBooleanAdapter())
        .add(CoerceDoubleAdapter())
        .add(CoerceAutocheckinJsonToStringAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    @Test
    fun coercesBooleans() {
        val adapter = moshi.adapter<Boolean>(Boolean::class.java, CoerceBooleanType::class.java)
        // Traced: 1 and true give true, 2 and false give false, the string TRUE gives true, the
        // string 1 gives false, and a JSON null gives false.
        assertEquals(listOf(true, false, true, false, true, false, false),
            listOf("1", "2", "true", "false", "\"TRUE\"", "\"1\"", "null").map { adapter.fromJson(it) })
    }

    @Test
    fun coercesDoubles() {
        // The boxed Double type lets the adapter return null, as it does for text that isn't a
        // number and for a boolean.
        val adapter = moshi.adapter<Double?>(Double::class.javaObjectType, CoerceDoubleType::class.java)
        assertEquals(1.5, adapter.fromJson("1.5")!!, 0.0)
        assertEquals(2.25, adapter.fromJson("\"2.25\"")!!, 0.0)
        assertNull(adapter.fromJson("\"abc\""))
        assertNull(adapter.fromJson("true"))
    }

    @Test
    fun decodesAutocheckinResponseThroughItsAdapter() {
        val adapter = moshi.adapter(CoercedAutocheckinResponse::class.java)
        // autoCheckin true becomes AUTO_CHECKIN_FLAG, while the same value written as a string
        // gives an empty string. A plain string passes through, and null stays null.
        assertEquals(CoerceAutocheckinJsonToStringAdapter.AUTO_CHECKIN_FLAG,
            adapter.fromJson("""{"data":{"autoCheckin":true,"other":[1]},"success":true}""")!!.data)
        assertEquals("", adapter.fromJson("""{"data":{"autoCheckin":"true"}}""")!!.data)
        assertEquals("done", adapter.fromJson("""{"data":"done"}""")!!.data)
        assertNull(adapter.fromJson("""{"data":null,"success":true}""")!!.data)
    }
}
