/*
 * Glide image target that shows a tinted user icon, resized to the error icon size, while loading
 * and when loading fails, and shows the loaded picture untinted.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.request.target.ImageViewTarget
import com.lanberen.kyc_sdk_kotlin.R

internal class UserPicTarget(
    imageView: ImageView,
    private val tint: Int,
    private val errorIconSize: Int
): ImageViewTarget<Drawable>(imageView) {

    override fun setResource(resource: Drawable?) {
        view.setImageDrawable(resource)
        // Removes the tint applied during loading so the loaded photo keeps its own colors.
        view.imageTintList = null
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageResource(R.drawable.layer_user_pic)
        view.imageTintList = ColorStateList.valueOf(tint)
        view.updateLayoutParams {
            width = errorIconSize
            height = errorIconSize
        }
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        // Keeps the base class's loading behavior, then replaces whatever placeholder it set with
        // the tinted user icon.
        super.onLoadStarted(placeholder)
        view.setImageResource(R.drawable.layer_user_pic)
        view.imageTintList = ColorStateList.valueOf(tint)
        view.updateLayoutParams {
            width = errorIconSize
            height = errorIconSize
        }
    }
}
