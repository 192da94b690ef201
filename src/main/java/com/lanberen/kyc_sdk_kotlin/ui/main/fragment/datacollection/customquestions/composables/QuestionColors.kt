/*
 * These are top-level values, so every answer composable reads the same two colors.
 */
package com.lanberen.kyc_sdk_kotlin.ui.main.fragment.datacollection.customquestions.composables

import androidx.compose.ui.graphics.Color

/** The fill and the resting border of the library's answer fields. */
val questionBackground = Color(0xFFFAFAFC)
val questionBorder = Color(0xFFD0D5DD)
