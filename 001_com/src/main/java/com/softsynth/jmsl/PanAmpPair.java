/*
 * Declares no methods, so it serves only as a type to implement.
 */
package com.softsynth.jmsl;

public interface PanAmpPair {
}
