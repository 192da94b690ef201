/*
 * Exposes AppModule's Lanberen public key string as a Factory. Because no state is kept, create
 * hands back one shared instance, and every get reads the value fresh from AppModule.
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
public final class AppModule_ProvideLanberenPublicKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideLanberenPublicKey();
  }

  public static AppModule_ProvideLanberenPublicKeyFactory create() {
    // The holder class defers creating the single instance until create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static String provideLanberenPublicKey() {
    // This throws if AppModule yields null, so consumers can rely on a non-null key.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLanberenPublicKey());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideLanberenPublicKeyFactory INSTANCE = new AppModule_ProvideLanberenPublicKeyFactory();
  }
}
