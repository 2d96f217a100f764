package com.norrevex.genesisapp.services.handlers

import okhttp3.Call

/**
 * Told how a LoginService call ended: its answer, a request that failed, or an answer that was
 * an error.
 */
abstract class ResponseHandler<T> {
    abstract fun onSuccess(success: T)
    abstract fun onRequestFailure(call: Call, e: Exception)
    abstract fun onResponseFailure(message: String, e: Exception)
}
