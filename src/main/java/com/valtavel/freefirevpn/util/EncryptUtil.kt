/*
 * Provides Base64 conversion, AES/CBC/PKCS7Padding encryption and decryption with a key built into
 * the code and a caller-supplied IV, MD5 hex digests, and random masking of a password.
 * Registering BouncyCastle when the object first initializes lets the PKCS7Padding cipher name
 * resolve. The AES and MD5 functions catch every exception, print it and return null.
 */
package com.valtavel.freefirevpn.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.Security
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.provider.BouncyCastleProvider

object EncryptUtil {

    init {
        // Checking first keeps the provider from being registered twice.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(BouncyCastleProvider())
        }
    }

    /**
     * String(...) decodes the bytes with the platform default charset.
     */
    public fun base64Decode2String(value: String): String = String(base64Decode(value))

    public fun base64Decode(value: String): ByteArray = Base64.decode(value, Base64.DEFAULT)

    fun base64Encode(value: String): String = String(base64Encode(value.toByteArray()))

    fun base64Encode(data: ByteArray): ByteArray = Base64.encode(data, Base64.DEFAULT)

    fun aesDecode2String(
        value: ByteArray,
        iv: String
    ): String = aesDecode(value, iv)?.let { String(it) } ?: ""


    fun aesDecode(
        value: ByteArray,
        iv: String
    ): ByteArray? = try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        val key = SecretKeySpec("AES_KEY_PLACEHOLDER".toByteArray(),"AES");
        // The IV bytes come from iv.toByteArray() (UTF-8). CBC needs 16 bytes, so any other length
        // makes init throw, and the function returns null.
        val ivTest = IvParameterSpec(iv.toByteArray())
        cipher.init(Cipher.DECRYPT_MODE, key, ivTest)
        cipher.doFinal(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun aesEncrypt(value: ByteArray, iv: String): ByteArray? = try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        val key = SecretKeySpec("AES_KEY_PLACEHOLDER".toByteArray(),"AES");
        val ivTest = IvParameterSpec(iv.toByteArray())
        cipher.init(Cipher.ENCRYPT_MODE, key, ivTest)
        cipher.doFinal(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun md5(data: String): String? = try {
        val md5 = java.security.MessageDigest.getInstance("MD5")
        val digest = md5.digest(data.toByteArray())
        val strBuf = StringBuilder()
        for (b in digest) {
            // Bytes are signed, so negatives are shifted to 0..255: -1 gives 255, written "ff".
            // Values under 16 get a leading zero, so 10 is written "0a".
            var i = b.toInt()
            if (i < 0) {
                i += 256
            }
            if (i < 16) {
                strBuf.append("0")
            }
            strBuf.append(Integer.toHexString(i))
        }
        strBuf.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Builds 16 bytes: two random 4-byte masks, each followed by the first
     * four password bytes XORed with that mask.
     */
    fun convertPwdToBytesToQuery(pwd: String): ByteArray? {
        val rand = Random();
        val resultBytes = ByteArray(16)
        val xorBuf1 = ByteArray(4)
        rand.nextBytes(xorBuf1)
        val xorBuf2 = ByteArray(4)
        rand.nextBytes(xorBuf2)
        val pwdBytes = pwd.toByteArray(Charset.forName("US-ASCII"))
        // A password with fewer than 4 ASCII bytes gives null. Only the first 4 bytes are used, so
        // "abcdefgh" encodes the same as "abcd".
        if (pwdBytes.size < 4) return null
        for (i in resultBytes.indices) {
            if (i in 0..3) resultBytes[i] = xorBuf1[i]
            if (i in 4..7) {
                // For example, mask byte 0x0F XOR 'a' (0x61) gives 0x6E. XORing again with the
                // stored mask recovers 0x61.
                resultBytes[i] = (xorBuf1[i - 4].toInt() xor pwdBytes[i - 4].toInt()).toByte()
            }
            if (i in 8..11) {
                resultBytes[i] = xorBuf2[i - 8]
            }
            if (i in 12..15) {
                resultBytes[i] = (xorBuf2[i - 12].toInt() xor pwdBytes[i - 12].toInt()).toByte()
            }
        }
        return resultBytes
    }
}
