/*
 * Declares no methods, so it serves only as a type.
 */
package com.softsynth.jmsl;

public interface FileLoaderListener {
}
