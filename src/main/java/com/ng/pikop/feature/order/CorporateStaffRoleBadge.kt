/*
 * Shows a staff member's role as text within a Row, or "STAFF" when the role is null.
 */
package com.ng.pikop.feature.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ng.pikop.core.network.CorporateStaff

class CorporateStaffRoleBadge(private val staff: CorporateStaff) {
    @Composable
    fun RowScope.invoke() {
        Text(text = staff.role ?: "STAFF")
    }
}
