/*
 * Injection hook that SingletonC implements, so dependencies reach the PikopApp instance.
 */
package com.ng.pikop;

public interface PikopApp_GeneratedInjector {
  void injectPikopApp(com.ng.pikop.PikopApp pikopApp);
}
