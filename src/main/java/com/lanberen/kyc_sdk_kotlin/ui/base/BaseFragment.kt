package com.lanberen.kyc_sdk_kotlin.ui.base

import androidx.fragment.app.Fragment

/** The base of the library's screens, shown in MainLanberenActivity's NavHostFragment. */
open class BaseFragment : Fragment()
