/*
 * Builds KycViewModel instances from providers of ApiService, KycManager and TokenManager. get
 * resolves all three and passes them in that order to newInstance, which calls the view model
 * constructor. This factory is what the view model map registered in KycViewModel_HiltModules
 * ultimately draws on to create the view model.
 */
package com.ng.pikop.feature.fulfiller;

import com.ng.pikop.core.datastore.TokenManager;
import com.ng.pikop.core.kyc.KycManager;
import com.ng.pikop.core.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class KycViewModel_Factory implements Factory<KycViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  // Typed as KycManager rather than a concrete repository. The object supplied depends on whatever
  // binding the graph holds for KycManager.
  private final Provider<KycManager> kycManagerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public KycViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<KycManager> kycManagerProvider, Provider<TokenManager> tokenManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.kycManagerProvider = kycManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public KycViewModel get() {
    // All three providers are queried on each call, so each new view model receives whatever
    // instances the providers hand out at that moment.
    return newInstance(apiServiceProvider.get(), kycManagerProvider.get(), tokenManagerProvider.get());
  }

  public static KycViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<KycManager> kycManagerProvider, Provider<TokenManager> tokenManagerProvider) {
    return new KycViewModel_Factory(apiServiceProvider, kycManagerProvider, tokenManagerProvider);
  }

  public static KycViewModel newInstance(ApiService apiService, KycManager kycManager,
      TokenManager tokenManager) {
    // The argument order must match the KycViewModel constructor. Each parameter has a distinct
    // type, so a mismatch fails to compile.
    return new KycViewModel(apiService, kycManager, tokenManager);
  }
}
