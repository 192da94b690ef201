/*
 * Builds LanberenKycRepository instances from two String providers, one for the app id and one for
 * the public key. get asks both providers for a value on every call and constructs a new
 * repository, so this factory does no caching of its own.
 */
package com.ng.pikop.core.kyc;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LanberenKycRepository_Factory implements Factory<LanberenKycRepository> {
  private final Provider<String> appIdProvider;

  private final Provider<String> publicKeyProvider;

  public LanberenKycRepository_Factory(Provider<String> appIdProvider,
      Provider<String> publicKeyProvider) {
    this.appIdProvider = appIdProvider;
    this.publicKeyProvider = publicKeyProvider;
  }

  @Override
  public LanberenKycRepository get() {
    // Both dependencies are Provider<String>, so the compiler cannot catch a swap; the app id has
    // to come first to match newInstance and the repository constructor.
    return newInstance(appIdProvider.get(), publicKeyProvider.get());
  }

  public static LanberenKycRepository_Factory create(Provider<String> appIdProvider,
      Provider<String> publicKeyProvider) {
    return new LanberenKycRepository_Factory(appIdProvider, publicKeyProvider);
  }

  public static LanberenKycRepository newInstance(String appId, String publicKey) {
    return new LanberenKycRepository(appId, publicKey);
  }
}
