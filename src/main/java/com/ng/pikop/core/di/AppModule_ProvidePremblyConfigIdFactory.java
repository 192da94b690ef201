/*
 * Exposes AppModule's Prembly config id string as a Factory. It is stateless, so create returns
 * one shared instance, and get and the static method both read AppModule each time.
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
public final class AppModule_ProvidePremblyConfigIdFactory implements Factory<String> {
  @Override
  public String get() {
    return providePremblyConfigId();
  }

  public static AppModule_ProvidePremblyConfigIdFactory create() {
    // The instance is built lazily when InstanceHolder is first touched and is reused afterwards.
    return InstanceHolder.INSTANCE;
  }

  public static String providePremblyConfigId() {
    // A null config id from AppModule raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePremblyConfigId());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidePremblyConfigIdFactory INSTANCE = new AppModule_ProvidePremblyConfigIdFactory();
  }
}
