/*
 * Wraps a payload with a status; an absent status decodes as code 0, empty message, success false.
 */
package mb.android.kits.kmm.shared.config.network

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<T>(
    val data: T,
    val status: Status = Status()
) {
    @Serializable
    data class Status(
        val statusCode: Int = 0,
        val errorMessage: String = "",
        val success: Boolean = false
    )
}
