/*
 * Exposes AppModule's Prembly widget id string as a Factory. It keeps no state, so create returns
 * a single shared instance, and every get re-reads the value from AppModule.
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
public final class AppModule_ProvidePremblyWidgetIdFactory implements Factory<String> {
  @Override
  public String get() {
    return providePremblyWidgetId();
  }

  public static AppModule_ProvidePremblyWidgetIdFactory create() {
    // The instance is created the first time InstanceHolder is used and is shared after that.
    return InstanceHolder.INSTANCE;
  }

  public static String providePremblyWidgetId() {
    // A null widget id from AppModule ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePremblyWidgetId());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidePremblyWidgetIdFactory INSTANCE = new AppModule_ProvidePremblyWidgetIdFactory();
  }
}
