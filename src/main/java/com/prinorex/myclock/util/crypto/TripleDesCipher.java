/*
 * Encrypts text into Base64 and decrypts it back with Triple DES in CBC mode with PKCS5 padding.
 * Both methods build the key and cipher the same way, from the caller's key string and the same
 * fixed eight-byte IV. So decrypt only restores text that encrypt produced with an equal key. Each
 * call creates its own Cipher, so calls share no state.
 */
package com.prinorex.myclock.util.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.prinorex.myclock.util.codec.Base64Util;

/**
 * 3Des加密／解密工具类
 */
public class TripleDesCipher
{
	/**
	 * Encodes src as UTF-8, encrypts it and Base64-encodes the bytes. Padding always adds 1 to 8
	 * bytes, so 5 bytes of text give 8 bytes of ciphertext and 8 bytes give 16.
	 */
	public static String encrypt(String src, String key) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// DESedeKeySpec needs at least 24 key bytes and uses only the first 24; a shorter key
		// throws InvalidKeyException.
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory f3 = SecretKeyFactory.getInstance("DESede");
		SecretKey kc = f3.generateSecret(dks);
		Cipher c3 = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		IvParameterSpec iv = new IvParameterSpec("01234567".getBytes());
		c3.init(Cipher.ENCRYPT_MODE, kc, iv);
		return Base64Util.encode(c3.doFinal(src.getBytes("utf-8")));
	}

	/**
	 * Reverses encrypt: it Base64-decodes src, decrypts the bytes and reads the result as UTF-8. A
	 * wrong key or altered text usually ends in BadPaddingException.
	 */
	public static String decrypt(String src, String key) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory f3 = SecretKeyFactory.getInstance("DESede");
		SecretKey kc = f3.generateSecret(dks);
		Cipher c3 = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		IvParameterSpec iv = new IvParameterSpec("01234567".getBytes());
		c3.init(Cipher.DECRYPT_MODE, kc, iv);
		byte[] cipher_byte = c3.doFinal(Base64Util.decode(src));
		return new String(cipher_byte, "utf-8");
	}
}
