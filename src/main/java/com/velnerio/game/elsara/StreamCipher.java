/*
 * Wraps streams so data is encrypted on write and decrypted on read, using a key derived from a
 * passphrase. The constructor derives one PBEWithMD5AndDES key with a fixed salt and iteration
 * count. It then initializes an encrypting Cipher and a decrypting Cipher with that same key and
 * parameter spec, so data written through openEncryptStream reads back through openDecryptStream
 * under the same passphrase. Every stream that is opened wraps one of these same two Cipher
 * objects.
 */
package com.velnerio.game.elsara;

import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class StreamCipher {
    private Cipher encrypter;
    private Cipher decrypter ;
    
    public StreamCipher(char[] passPhrase) {
        byte[] salt = {
            (byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        };
        
        // iteration count
        int count = 20;
        PBEParameterSpec param = new PBEParameterSpec(salt, count);
        PBEKeySpec keySpec = new PBEKeySpec(passPhrase);
        SecretKeyFactory factory;
        
        // Any failure in the algorithm lookup, key generation or init is caught below, and fields
        // not yet assigned stay null.
        try {
            factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            SecretKey key = factory.generateSecret(keySpec);
            
            this.encrypter = Cipher.getInstance("PBEWithMD5AndDES");
            this.decrypter = Cipher.getInstance("PBEWithMD5AndDES");
            // Both ciphers must get the same key and parameter spec for decryption to undo
            // encryption.
            this.encrypter.init(Cipher.ENCRYPT_MODE, key, param);
            this.decrypter.init(Cipher.DECRYPT_MODE, key, param);
        } 
        catch (Exception e) {
            // eat this exception
        }
    }
    
    public final CipherInputStream openDecryptStream(InputStream inStream) {
        return new CipherInputStream(inStream, decrypter);
    }
    
    public final CipherOutputStream openEncryptStream(OutputStream outStream) {
        return new CipherOutputStream(outStream, encrypter);
    }    
}
