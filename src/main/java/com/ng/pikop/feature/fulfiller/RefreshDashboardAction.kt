/*
 * Wraps fetchDashboardData as a Unit callback and discards the Job it returns.
 */
package com.ng.pikop.feature.fulfiller

import kotlinx.coroutines.Job

class RefreshDashboardAction(
    private val fetchDashboardData: () -> Job
) : () -> Unit {
    override fun invoke() {
        fetchDashboardData()
    }
}
