/*
 * Exposes AppModule's Prembly public key string as a Factory. It keeps no fields, so create
 * returns one shared instance, and each get asks AppModule again.
 */
package com.ng.pikop.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvidePremblyPublicKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return providePremblyPublicKey();
  }

  public static AppModule_ProvidePremblyPublicKeyFactory create() {
    // The nested holder delays construction of the shared instance until the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static String providePremblyPublicKey() {
    // checkNotNullFromProvides rejects a null key from AppModule before it can be injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePremblyPublicKey());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidePremblyPublicKeyFactory INSTANCE = new AppModule_ProvidePremblyPublicKeyFactory();
  }
}
