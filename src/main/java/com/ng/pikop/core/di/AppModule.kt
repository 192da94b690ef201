/*
 * Supplies the ApiService and the named strings that the KYC repositories inject under the same
 * @Named keys.
 */
package com.ng.pikop.core.di

import com.ng.pikop.core.datastore.TokenManager
import com.ng.pikop.core.network.ApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/** Application-wide bindings. The KYC ids and keys are settings (system properties). */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * Unscoped, so each injection site gets a new ApiService with its own OkHttpClient, all
     * reading the same singleton TokenManager.
     */
    @Provides
    fun provideApiService(tokenManager: TokenManager): ApiService = ApiService.create(tokenManager)

    /**
     * Each named provider reads its property anew at every injection and returns an empty string
     * when the property is unset.
     */
    @Provides
    @Named("lanberen_app_id")
    fun provideLanberenAppId(): String = System.getProperty("pikop.lanberen.app_id", "")

    @Provides
    @Named("lanberen_public_key")
    fun provideLanberenPublicKey(): String = System.getProperty("pikop.lanberen.public_key", "")

    @Provides
    @Named("prembly_config_id")
    fun providePremblyConfigId(): String = System.getProperty("pikop.prembly.config_id", "")

    @Provides
    @Named("prembly_public_key")
    fun providePremblyPublicKey(): String = System.getProperty("pikop.prembly.public_key", "")

    @Provides
    @Named("prembly_widget_id")
    fun providePremblyWidgetId(): String = System.getProperty("pikop.prembly.widget_id", "")
}
