/*
 * Decodes MIME-style Base64, which skips line breaks, and turns malformed input into an
 * IOException with the same message.
 */
package com.softsynth.jmsl.util;

import java.io.IOException;

public class Base64 {
	public static byte[] decode(byte[] data) throws IOException {
		try {
			return java.util.Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
