/*
 * Wraps KeyModule.provide as a Factory<Boolean> so the graph can request the key-set entry for
 * KycViewModel. get boxes the constant result, and because there is no state, create returns one
 * lazily initialised shared instance.
 */
package com.ng.pikop.feature.fulfiller;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class KycViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KycViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // This delegates instead of returning true itself, so any change to KeyModule.provide is
    // picked up here.
    return KycViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final KycViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KycViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
