/*
 * RSA-encrypts or decrypts strings block by block with a Base64-encoded X.509 public key, and
 * passes ciphertext as Base64 text. Both public methods take a PKCS#1-padded cipher from the
 * provider named BC and turn the key text into a Key through getPublicKey. Each then calls doFinal
 * once per block and joins the outputs.
 */
package com.jaltetro.biz.common.encrypt;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class TinRsaEncryptUtil {
	public static final String KEY_ALGORITHM = "RSA";
	public static final String PROVIDER = "BC";
	public static final String PADDING = "RSA/NONE/PKCS1Padding";
	private static final int MAX_ENCRYPT_BLOCK = 117; // 1024-bit key: 128 - 11
	private static final int MAX_DECRYPT_BLOCK = 128; // 1024-bit key: 1024 / 8

	// 用公钥加密 
	public static String encryptByPublicKey(String data, String publicKey)  throws Exception{
		// 公钥为字符串，需先转换为公钥
		Cipher cipher =  Cipher.getInstance(PADDING, PROVIDER);
		cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
		byte[] dataBytes = data.getBytes("UTF-8");
		int inputLen = (dataBytes.length);
		int offLen = 0;// 偏移量  
		int i = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] cache;
		// Example: 300 UTF-8 bytes split into 117, 117 and 66 bytes, so doFinal runs three times.
		// With a 1024-bit key each call yields 128 bytes, giving 384 bytes before Base64. Empty
		// input skips the loop and returns the encoding of an empty array.
		while (inputLen - offLen > 0) {
			if (inputLen - offLen > MAX_ENCRYPT_BLOCK) {
				cache = cipher.doFinal(dataBytes, offLen, MAX_ENCRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(dataBytes, offLen, inputLen - offLen);
			}
			bout.write(cache, 0, cache.length);
			offLen = MAX_ENCRYPT_BLOCK * ++i;
		}
		byte[] encryptedData = bout.toByteArray();
		bout.close();
		return TinBase64Util.encode(encryptedData);       
	}

	// 用公钥解密
	public static String decryptByPublicKey(String data, String publicKey)  throws Exception{ 	
		Cipher cipher =  Cipher.getInstance(PADDING, PROVIDER);
		cipher.init(Cipher.DECRYPT_MODE, getPublicKey(publicKey));

		byte[] dataBytes = TinBase64Util.decode(data);
		int inputLen = (dataBytes.length);
		int offSet = 0;
		byte[] cache;
		int i = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// 对数据分段解密  
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
				cache = cipher.doFinal(dataBytes, offSet,  MAX_DECRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(dataBytes, offSet, inputLen - offSet);
			}
			bout.write(cache, 0, cache.length);
			i++;
			// Offsets advance in 128-byte steps, the block size encryptByPublicKey produces for a
			// 1024-bit key, so the 384 bytes from that example decode as three blocks.
			offSet = i * MAX_DECRYPT_BLOCK;
		}
		byte[] decryptedData = bout.toByteArray();
		bout.close();
		return  new String(decryptedData,"UTF-8");
	}
	
	/**
	 * 将 Base64 编码的公钥字符串转换为公钥
	 */
	private static Key getPublicKey(String publicKey) throws Exception {
		byte[] keyBytes;
		keyBytes = TinBase64Util.decode(publicKey);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		// The key factory comes from the default providers, not from BC as the cipher does.
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key publicKeys = keyFactory.generatePublic(keySpec);
		return publicKeys;
	}
}
