/*
 * Empty final class with no members, fields or behaviour of its own.
 */
package com.ng.pikop;

public final class PikopApp_ComponentTreeDeps {
}
