/*
 * Creates a ResilientKycManager from a PremblyKycRepository and a LanberenKycRepository, each
 * taken from its own provider. Each get builds a new manager, while whether the repositories
 * themselves are reused depends on how their providers are scoped. The static newInstance lets
 * code that already holds both repositories construct the manager directly.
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
public final class ResilientKycManager_Factory implements Factory<ResilientKycManager> {
  // Kept as a Provider instead of a resolved repository, so nothing is built until get is called.
  private final Provider<PremblyKycRepository> premblyRepoProvider;

  private final Provider<LanberenKycRepository> lanberenRepoProvider;

  public ResilientKycManager_Factory(Provider<PremblyKycRepository> premblyRepoProvider,
      Provider<LanberenKycRepository> lanberenRepoProvider) {
    this.premblyRepoProvider = premblyRepoProvider;
    this.lanberenRepoProvider = lanberenRepoProvider;
  }

  @Override
  public ResilientKycManager get() {
    // Java evaluates these arguments in order, so the Prembly repository is obtained before the
    // Lanberen one on every call. That order only matters if creating either repository has side
    // effects.
    return newInstance(premblyRepoProvider.get(), lanberenRepoProvider.get());
  }

  public static ResilientKycManager_Factory create(
      Provider<PremblyKycRepository> premblyRepoProvider,
      Provider<LanberenKycRepository> lanberenRepoProvider) {
    return new ResilientKycManager_Factory(premblyRepoProvider, lanberenRepoProvider);
  }

  public static ResilientKycManager newInstance(PremblyKycRepository premblyRepo,
      LanberenKycRepository lanberenRepo) {
    // The order is Prembly, then Lanberen, matching the constructor. The types differ, so a swap
    // would not compile.
    return new ResilientKycManager(premblyRepo, lanberenRepo);
  }
}
