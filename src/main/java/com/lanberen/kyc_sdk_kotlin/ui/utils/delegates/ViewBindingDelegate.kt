/*
 * Builds a FragmentViewBindingDelegate from this fragment and a factory that maps a View to its
 * binding.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils.delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
