/*
 * Registers KycViewModel with Hilt's view model lookup through two modules. BindsModule adds the
 * view model to the ViewModel map under its class key, and KeyModule adds the same class to the
 * key set that marks it as a Hilt view model. Both use the same LazyClassKey, so the entries line
 * up.
 */
package com.ng.pikop.feature.fulfiller;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KycViewModel_HiltModules {
  /**
   * The private constructor keeps this purely a holder for the two nested modules.
   */
  private KycViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(KycViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(KycViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KycViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry only has to be present under the class key, and the value is always true.
      return true;
    }
  }
}
