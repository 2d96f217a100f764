/*
 * Represents a call as loading, success with non-null data, or an error message.
 */
package mb.android.kits.kmm.shared.config.network

sealed class CallState<out T> {
    object Loading : CallState<Nothing>()
    data class Success<out T: Any>(val data: T) : CallState<T>()
    data class Error(val error: String) : CallState<Nothing>()
}
