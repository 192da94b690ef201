/*
 * Exposes AppModule's Lanberen app id string as a Factory. The factory holds no state, so create
 * returns one shared instance and get just forwards to the static provideLanberenAppId.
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
public final class AppModule_ProvideLanberenAppIdFactory implements Factory<String> {
  @Override
  public String get() {
    return provideLanberenAppId();
  }

  public static AppModule_ProvideLanberenAppIdFactory create() {
    // InstanceHolder is loaded only on first use, which gives a lazily created singleton without
    // explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provideLanberenAppId() {
    // A null from AppModule fails here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLanberenAppId());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideLanberenAppIdFactory INSTANCE = new AppModule_ProvideLanberenAppIdFactory();
  }
}
