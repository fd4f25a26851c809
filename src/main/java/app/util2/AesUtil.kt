/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using one shared iv field
 * for both directions and a key from buildKey. Ciphertext travels as Base64 with DEFAULT flags.
 * Null or empty input, and any failure, give null.
 */
package app.util2

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesUtil {

  val iv = IvParameterSpec("1234567890ABCDEF".toByteArray(Charsets.UTF_8))

  fun encrypt(key: String, plainText: String?): String? {
    if (plainText == null || plainText.isEmpty()) {
      return null
    }
    return try {
      // The key bytes are rewrapped in a new AES SecretKeySpec; they are the bytes buildKey
      // produced.
      val secretKey = buildKey(key) as SecretKeySpec
      val encoded = secretKey.encoded
      val skeySpec = SecretKeySpec(encoded, "AES")
      val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
      val encryptedData = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
      // DEFAULT flags insert line breaks into long output; decrypt reads it back with the same
      // flags.
      val base64Data = Base64.encode(encryptedData, Base64.DEFAULT)
      String(base64Data, Charsets.UTF_8)
    } catch (e: Exception) {
      null
    }
  }

  fun decrypt(key: String, encryptData: String?): String? {
    if (encryptData == null || encryptData.isEmpty()) {
      return null
    }
    try {
      val data = Base64.decode(encryptData, Base64.DEFAULT)
      val secretKey = buildKey(key) as SecretKeySpec
      val encoded = secretKey.encoded
      val skeySpec = SecretKeySpec(encoded, "AES")
      val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
      val finalData = cipher.doFinal(data)
      return String(finalData, Charsets.UTF_8)
    } catch (e: Exception) {
      // A wrong key, bad padding or malformed Base64 all end here as null, which cannot be told
      // apart from empty input.
      return null
    }
  }

  // Pads with 'A' or truncates the key string to 16 bytes
  fun buildKey(keyString: String): Key {
    // Length counts chars, e.g. "secret" gains ten 'A's and a 20-char key keeps its first 16; for
    // ASCII keys that yields 16 bytes, an AES-128 key.
    val fullKey = StringBuilder(keyString)
    while (fullKey.length < 16) {
      fullKey.append("A")
    }
    if (fullKey.length > 16) {
      fullKey.setLength(16)
    }
    return SecretKeySpec(fullKey.toString().toByteArray(Charsets.UTF_8), "AES")
  }

}
