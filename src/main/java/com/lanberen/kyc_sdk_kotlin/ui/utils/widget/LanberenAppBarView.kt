/*
 * Compound app bar view that inflates its bar layout into itself and exposes its back and trailing
 * buttons for callers to wire up. The back button's visibility follows showBackButton, which is
 * seeded from the lanberenShowBackButton XML attribute during construction. Setting logoUrl loads
 * a non-empty URL into the logo image.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanberen.kyc_sdk_kotlin.R
import com.lanberen.kyc_sdk_kotlin.databinding.WidgetLanberenAppbarBinding
import com.lanberen.kyc_sdk_kotlin.ui.utils.load

class LanberenAppBarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes
    defStyleAttr: Int = 0,
    @StyleRes
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyle) {

    /**
     * Passing this as the parent attaches the inflated views to this layout; it is initialised
     * before the init block, which needs it when setting showBackButton.
     */
    private val binding = WidgetLanberenAppbarBinding.inflate(LayoutInflater.from(context), this)

    var showBackButton: Boolean = true
        set(value) {
            field = value
            binding.backButton.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * These start as the inflated buttons; reassigning them only changes what callers receive, not
     * the layout.
     */
    var backView: View = binding.backButton
    var closeView: View = binding.trailButton

    var logoUrl: String? = null
        set(value) {
            field = value
            // Null or empty values are stored but leave any previously loaded logo in place.
            if (value.isNullOrEmpty().not())
                binding.logo.load(
                    logo = value,
                    fitCenter = true
                )
        }

    init {
        val attributes = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.LanberenAppBarView,
            defStyleAttr,
            defStyle)
        showBackButton = attributes.getBoolean(R.styleable.LanberenAppBarView_lanberenShowBackButton, true)
        // The typed array is returned once its one attribute has been read and must not be used
        // afterwards.
        attributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
