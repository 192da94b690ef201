/*
 * Injection hook that ActivityC implements, so dependencies reach a MainActivity instance.
 */
package com.ng.pikop;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(com.ng.pikop.MainActivity mainActivity);
}
