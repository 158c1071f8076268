/*
 * Turns down every request to decrypt. Decrypt always throws, so any caller reaches its failure
 * path.
 */
package com.kakao.example.android;

import java.security.GeneralSecurityException;

/**
 * Decrypts the billing public key that InappPayloadActivity keeps encrypted. The key and the
 * way to decrypt it are kept out of this source on purpose, so Decrypt refuses: no purchase
 * starts without the real key.
 */
public class AESCrypto {
	/** Taken and not kept: nothing here decrypts with it. */
	public void setSalt(String salt) {
	}

	/**
	 * The argument is ignored; the checked exception is thrown on every call.
	 */
	public String Decrypt(String encrypted) throws GeneralSecurityException {
		throw new GeneralSecurityException("the billing key cannot be decrypted from this source");
	}
}
