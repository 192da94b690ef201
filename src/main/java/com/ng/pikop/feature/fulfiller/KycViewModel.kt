package com.ng.pikop.feature.fulfiller

import androidx.lifecycle.ViewModel
import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.kyc.KycManager
import com.ng.pikop.core.network.ApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class KycViewModel @Inject constructor(
    private val apiService: ApiService,
    private val kycManager: KycManager,
    private val tokenManager: TokenManager,
) : ViewModel()
