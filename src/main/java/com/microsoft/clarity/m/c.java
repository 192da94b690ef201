/*
 * Declares a contract exposing a long-valued accessor and an a_2-returning accessor.
 */
package com.microsoft.clarity.m;

public interface c {
    long a();

    com.microsoft.clarity.l.a_2 b();
}
