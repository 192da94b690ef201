package com.ng.pikop.core.update

/**
 * Equality compares all four fields, including notes order.
 */
internal data class UpdateInfo(
    val version: String,
    val build: Int,
    val minBuild: Int,
    val notes: List<String>,
)
