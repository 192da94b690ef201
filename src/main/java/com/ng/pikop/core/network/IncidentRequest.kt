/*
 * An incident report: its category, notes, resolution and severity, all as text.
 */
package com.ng.pikop.core.network

data class IncidentRequest(val category: String, val notes: String, val resolution: String, val severity: String)
