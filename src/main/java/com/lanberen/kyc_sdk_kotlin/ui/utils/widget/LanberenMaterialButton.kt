/*
 * MaterialButton whose background tint is set during construction: light gray while disabled and
 * the brand colour while enabled. The brand colour is the stored button colour preference, parsed
 * as a colour string. When nothing is stored, the brand colour resource is used. Any failure while
 * building the tint is logged and leaves the themed default tint in place.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.lanberen.kyc_sdk_kotlin.R
import com.lanberen.kyc_sdk_kotlin.data.io.SharedPreferenceManager
import com.lanberen.kyc_sdk_kotlin.databinding.WidgetLanberenButtonBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import okhttp3.logging.HttpLoggingInterceptor

class LanberenMaterialButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes
    defStyleAttr: Int = 0,
    @StyleRes
    defStyle: Int = 0
) : MaterialButton(
    MaterialThemeOverlay.wrap(
        context,
        attributeSet,
        R.attr.materialBtnStyle,
        CircularProgressIndicator.DEF_STYLE_RES
    ),
    attributeSet,
    R.attr.materialBtnStyle
) {

    /**
     * Inflated with no parent, so its views are not added to this button.
     */
    private val binding = WidgetLanberenButtonBinding.inflate(LayoutInflater.from(this.context))

    init {
        // Index 0 pairs with the disabled state row and index 1 with the enabled row; the second
        // entry is filled in inside the try.
        val color = intArrayOf(
            Color.LTGRAY,
            //color light gray
            0
        )

        try {
            // A negated state attribute matches when that state is absent, so the first row
            // applies to disabled buttons.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)
            )

            color[1] = getBrandButtonColor(context)

            // Create the color state list using the two states
            val colorStateList = ColorStateList(states, color)

            backgroundTintList = colorStateList
        } catch (e: Exception) {
            // If, for example, parseColor throws on an unrecognised string, the tint is left
            // unchanged and only the message is logged.
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.message.toString())
        }
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on other input, which
     * the init block's catch absorbs.
     */
    fun getBrandButtonColor(context: Context): Int {
        val sharedPref = SharedPreferenceManager(context)
        val value = sharedPref.getMaterialButtonBgColor()
        return if (value != null) {
            Color.parseColor(value)
        } else {
            ContextCompat.getColor(context, R.color.brand)
        }
    }

}
