/*
 * update may be called any number of times. getFinal finishes the digest, which also resets it, so
 * the next updates start a new hash.
 */
package com.softsynth.jmsl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digest; getFinal gives it in lower-case hex. */
public class MD5 {
	private final MessageDigest digest;

	public MD5() {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void update(byte[] data) {
		digest.update(data);
	}

	public String getFinal() {
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// Two digits per byte keep leading zeros, so the 16 digest bytes give 32 characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
