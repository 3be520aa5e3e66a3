/*
 * Provides a file callback that deliberately ignores its argument.
 */
package com.softsynth.midifile;

import java.io.File;

class FileNoOp {

    static void acceptFile(File file_) {
        // Intentionally empty.
    }
}
