/*
 * Declares a pair of byte-array transforms; implementations supply the actual cipher.
 */
package unnamed;

/** Encrypts and decrypts the bytes of an object that ObjectHexCodec encodes (the caller's own cipher). */
public interface ByteCipher {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
