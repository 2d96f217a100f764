package com.norrevex.genesisapp.services.handlers

/**
 * A ResponseHandler whose answer is a list.
 */
abstract class ResponseListHandler<T> : ResponseHandler<@JvmSuppressWildcards List<T>>()
