/*
 * Supplies an ApiService to the dependency graph by taking a TokenManager from its provider and
 * passing it to AppModule's provider method. Callers either build a factory with create and call
 * get, or call the static provideApiService directly with a TokenManager they already hold.
 */
package com.ng.pikop.core.di;

import com.ng.pikop.core.datastore.TokenManager;
import com.ng.pikop.core.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final Provider<TokenManager> tokenManagerProvider;

  public AppModule_ProvideApiServiceFactory(Provider<TokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public ApiService get() {
    // The TokenManager is looked up again on every get, so whether repeated calls share one
    // instance depends on how that provider is scoped, not on this class.
    return provideApiService(tokenManagerProvider.get());
  }

  public static AppModule_ProvideApiServiceFactory create(
      Provider<TokenManager> tokenManagerProvider) {
    return new AppModule_ProvideApiServiceFactory(tokenManagerProvider);
  }

  public static ApiService provideApiService(TokenManager tokenManager) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null, so a null
    // ApiService never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiService(tokenManager));
  }
}
