package com.ng.pikop.core.update

/**
 * Private to this file; equality compares all four fields, including notes order.
 */
private data class UpdateInfo(
    val version: String,
    val build: Int,
    val minBuild: Int,
    val notes: List<String>,
)
