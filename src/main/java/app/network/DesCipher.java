/*
 * Decrypts hex-encoded DES ciphertext into a string, using a key taken from the first eight bytes
 * of a string. The constructor turns the key into an 8-byte DES key through makeKey and
 * initializes both ciphers once. decryptHex then runs hexToBytes, decrypt and a default-charset
 * String conversion, in that order.
 */
package app.network;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

// DES cipher implement class, provide the decrypt methods
public class DesCipher {

    // the encrypt cipher and decrypt cipher
    public Cipher encryptCipher = null;
    public Cipher decryptCipher = null;

    // hex字符串转byte数组
    public static byte[] hexToBytes(String hex) {
        // Works on character bytes two at a time, so "0aff" gives {0x0a, (byte)0xff = -1}. An
        // odd-length string makes the last slice run past the end and throw, and a non-hex pair
        // throws NumberFormatException.
        byte[] bytes = hex.getBytes();
        int bytesLength = bytes.length;
        byte[] res = new byte[bytesLength / 2];

        for (int i = 0; i < bytesLength; i += 2) {
            String val = new String(bytes, i, 2);
            res[i / 2] = (byte)(Integer.parseInt(val, 16));
        }

        return res;
    }
    public DesCipher(String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // create the key
        Key theKey = makeKey(key.getBytes());
        // create the encrypt cipher and decrypt cipher
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, theKey);
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, theKey);
    }

    /**
     * doFinal returns the cipher to its initialized state, so the same instance serves repeated
     * calls; Cipher is not thread-safe, so concurrent callers need outside synchronization.
     */
    public byte[] decrypt(byte[] message) throws BadPaddingException, IllegalBlockSizeException {
        // Decrypt the byte array
        return decryptCipher.doFinal(message);
    }

    // build the key from the first 8 bytes, zero-padded
    public final Key makeKey(byte[] b) {
        // A key "abc" fills bb[0..2] and leaves five zero bytes; any bytes past the eighth are
        // dropped, so keys that differ only after byte eight give the same DES key.
        byte[] bb = new byte[8];
        for (int i = 0; i < b.length && i < bb.length; i++)
            bb[i] = b[i];
        return new SecretKeySpec(bb, "DES");
    }
    // 解密hex串
    public String decryptHex(String str) throws BadPaddingException, IllegalBlockSizeException {
        byte[] ciphertext = hexToBytes(str);
        byte[] plaintext = decrypt(ciphertext);
        return new String(plaintext);
    }
}
