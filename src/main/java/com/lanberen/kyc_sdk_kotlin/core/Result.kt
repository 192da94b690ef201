/*
 * Models one library call's outcome. Because T is covariant, Loading and Error, which are typed
 * Result<Nothing>, fit any Result<T>, and a when over the sealed classes is exhaustive.
 */
package com.lanberen.kyc_sdk_kotlin.core

/**
 * The state of a library call: its data, still loading, or an error.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    object Loading : Result<Nothing>()

    sealed class Error : Result<Nothing>() {
        /** An answer the server refused: its messages by key ("error") and its status code. */
        data class ApiError(val map: Map<String, String>, val code: Int = 0) : Error()
    }
}
