package com.ng.pikop.core.kyc

import javax.inject.Inject
import javax.inject.Named

class LanberenKycRepository @Inject constructor(
    @Named("lanberen_app_id") private val appId: String,
    @Named("lanberen_public_key") private val publicKey: String,
)
