/*
 * Lists the three outcomes a decision can take, as enum constants.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.viewmodel

enum class DecisionStatus {
    /**
     * Lowercase names make name() and valueOf() use exactly these lowercase strings.
     */
    approved, failed, pending
}
