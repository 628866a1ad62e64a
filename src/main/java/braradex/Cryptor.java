package braradex;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Unlike InstaCrypt, it has no pass-through mode; every call goes through the cipher.
 */
public class Cryptor{

    private SecretKeySpec key=null;
    private Cipher coder=null;
    
	public static Charset charset = BraraDex.charset;
    /**Sets the password and initializes the cypher.  
	 * @param pw
	 */
	public Cryptor(byte[] pw){
    	try {
			// If this fails, the error is only logged and coder stays null; encrypt and decrypt
			// then return null.
			coder=Cipher.getInstance("AES");
		} catch (NoSuchAlgorithmException ex) {
			Logger.getLogger(Cryptor.class.getName()).log(Level.SEVERE, null, ex);
		} catch (NoSuchPaddingException ex) {
			Logger.getLogger(Cryptor.class.getName()).log(Level.SEVERE, null, ex);
		}
        setPassword(pw);
	}
	public void setPassword(byte[] pw) {
		// A null pw throws NullPointerException in pad128bit. A 5-byte password gives those bytes
		// plus 11 zeros; passwords sharing their first 16 bytes give the same key.
		key=new SecretKeySpec(pad128bit(pw),"AES");
		//sets the AES key to the input password bytes padded to
		//128 bits.
	}
	
 	
	/** Takes a byte[] blurb and returns an encrypted byte blurb with the same info.
	 * 
	 * @param bytes : byte[] to be encrypted
	 * @return an encrypted byte[], or null on failure
	 */
	public byte[] encrypt(byte[] bytes) {
	    try {
			    // Reinitialised each call because one Cipher serves both directions.
			    coder.init(Cipher.ENCRYPT_MODE, key);
			    return coder.doFinal(bytes);
		    } catch (Exception e) {
		    	System.err.println("error encrypting");
		    	return null;
		    }
	}

	/** Takes an encrypted byte[] blurb and decrypts into normal byte[].
	 * 
	 * @param encryptedBytes : a byte[] to decrypt
	 * @return : the decrypted byte[], or null on failure
	 */
	public byte[] decrypt(byte[] encryptedBytes) {
		try {
				coder.init(Cipher.DECRYPT_MODE, key);
				// Any failure, including a wrong key, comes back as null.
				return coder.doFinal(encryptedBytes);
			  }
		catch (Exception e) {
				System.err.println("error decrypting");
				return null;
		}
	}


	/** Pads or cuts an array of any length with 0's to fit length of 16 bytes (128 bits)
	 * 	
	 * @param input : key or password bytes to convert
	 * @return a byte array of length 16 representing a key based on the bytes read into it.
	 */
	private static byte[] pad128bit(byte []input) {
		byte[] result=new byte[16];
		for(int i=0;i<result.length;i++){
			result[i]=(i<input.length)? input[i] : 0;
		}
		return result;
	}

    
}
