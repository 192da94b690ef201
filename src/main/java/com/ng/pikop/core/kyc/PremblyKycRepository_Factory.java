/*
 * Builds PremblyKycRepository instances from an ApiService provider and two String providers, for
 * the config id and the widget id. Every get resolves all three providers and constructs a new
 * repository. The static newInstance lets a caller that already holds the three values build a
 * repository without providers.
 */
package com.ng.pikop.core.kyc;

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
public final class PremblyKycRepository_Factory implements Factory<PremblyKycRepository> {
  private final Provider<ApiService> apiServiceProvider;

  // This and widgetIdProvider share the type Provider<String>, so only the parameter order tells
  // them apart.
  private final Provider<String> configIdProvider;

  private final Provider<String> widgetIdProvider;

  public PremblyKycRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<String> configIdProvider, Provider<String> widgetIdProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.configIdProvider = configIdProvider;
    this.widgetIdProvider = widgetIdProvider;
  }

  @Override
  public PremblyKycRepository get() {
    // Arguments are evaluated left to right: ApiService, then config id, then widget id. Swapping
    // the two strings would still compile but would hand the repository the wrong ids.
    return newInstance(apiServiceProvider.get(), configIdProvider.get(), widgetIdProvider.get());
  }

  public static PremblyKycRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<String> configIdProvider, Provider<String> widgetIdProvider) {
    return new PremblyKycRepository_Factory(apiServiceProvider, configIdProvider, widgetIdProvider);
  }

  public static PremblyKycRepository newInstance(ApiService apiService, String configId,
      String widgetId) {
    return new PremblyKycRepository(apiService, configId, widgetId);
  }
}
