/*
 * Declares a single compile-time string constant, the token "%ID%", shared across this package.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils

const val govIDTemplateKey = "%ID%"
