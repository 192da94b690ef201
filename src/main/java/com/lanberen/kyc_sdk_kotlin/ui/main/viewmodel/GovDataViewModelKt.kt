@file:JvmName("GovDataViewModelKt")

package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

/**
 * Compile-time constants, reached from Java through the GovDataViewModelKt class.
 */
const val analysisRetryMax = 3
const val checkRetryMax = 0
