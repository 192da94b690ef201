/*
 * Binds KycManager to ResilientKycManager in the singleton component, so anything that injects
 * KycManager gets the Prembly-then-Lanberen fallback.
 */
package com.ng.pikop.core.di

import com.ng.pikop.core.kyc.KycManager
import com.ng.pikop.core.kyc.ResilientKycManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class KycModule {
    @Binds
    abstract fun bindKycManager(impl: ResilientKycManager): KycManager
}
