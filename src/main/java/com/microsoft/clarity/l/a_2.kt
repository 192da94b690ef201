/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.microsoft.clarity.l

class a_2
