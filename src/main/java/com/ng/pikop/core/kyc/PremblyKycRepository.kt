package com.ng.pikop.core.kyc

import com.ng.pikop.core.network.ApiService
import javax.inject.Inject
import javax.inject.Named

class PremblyKycRepository @Inject constructor(
    private val apiService: ApiService,
    @Named("prembly_config_id") private val configId: String,
    @Named("prembly_widget_id") private val widgetId: String,
)
