/*
 * Caches one view binding per fragment view. The first read builds it from the fragment's view and
 * registers a view-lifecycle observer that clears it, so the next view gets a fresh binding.
 */
package com.lanberen.kyc_sdk_kotlin.ui.utils.delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The binding of the fragment's view, made on first use and dropped when the view is destroyed. */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // viewLifecycleOwner and requireView both throw IllegalStateException when the fragment
        // has no view, so read the binding only while a view exists.
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}
