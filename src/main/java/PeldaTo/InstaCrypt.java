package PeldaTo;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * For all methods in here, except constructors:
 * Given an array of chars/bytes
 * Turn all of them into a byte[] of length 16 (128 bits) using zero padding if necessary.
 * Then use this as an AES key on every byte[] sent through methods for
 * encrypting and decrypting.
 */
public class InstaCrypt {
	
	/**
	 * Stays null until a non-null password is given; encrypt and decrypt only read it while
	 * encoding is true.
	 */
	private SecretKeySpec key=null;
	private Cipher coder=null;
	/**
	 * When false, encrypt and decrypt hand back their input unchanged instead of using the cipher.
	 */
	private boolean encoding=true;
	
	public InstaCrypt(){
		// A null password turns encoding off, so this instance passes bytes straight through.
		this(null);
	}
	
	public InstaCrypt(char[] pw){
		init(pw);
	}
	
	/**Sets the password and initializes the cypher.  
	 * 
	 * If null is given for password then there is no encryption involved.
	 * 
	 * @param pw
	 */
	private void init(char[] pw){
		try {
			if(coder==null) coder=Cipher.getInstance("AES");//only get a cipher if there isn't one yet
							//If we call this method again, this keeps us from recreating a Cipher object.
			
			
			if(pw==null) encoding=false;
			else{
				encoding=true;
				// The chars become bytes in the platform default charset, so the key depends on
				// that default as well as on the password.
				key=new SecretKeySpec(pad128bit(new String(pw).getBytes()), "AES");
				//sets the AES key to the input password(converted into bytes and padded to
				//128 bits.
			}
			
		} catch (Exception ex) {
		}
	}
	/** Sets password.
	 *  @param pw A char array for your password to create a byte[] key. 
	 *  Make sure to remember the password so you can decrypt information back. 
	 */
	public void setPassword(char []pw) {
		init(pw);
	}
	
	/**	
	 * Takes a String and returns its encrypted bytes.
	 * 
	 * @param text : String to be encrypted
	 * @return an encrypted byte[] representation of the string
	 */
	public byte[] encrypt(String text){
		// Uses the platform default charset, as decryptToString does, so both sides must run with
		// the same default.
		return encrypt(text.getBytes());
	}
	
	/**	
	 * Takes encrypted bytes and decrypts them into a string.
	 * 
	 * @param encryptedContent : byte[] to be decrypted
	 * @return a String version of the decrypted bytes, or null on failure
	 */
	public String decryptToString(byte[] encryptedContent){
		byte[] bytes=decrypt(encryptedContent);
		return (bytes==null)? null : new String(bytes);
	}	
	

	/** Takes a byte[] blurb and returns an encrypted byte blurb with the same info.
	 * 
	 * @param bytes : byte[] to be encrypted
	 * @return an encrypted byte[], or null on failure
	 */
	public byte[] encrypt(byte[] bytes) {
		// With no password set, returns the very same array, not a copy.
		if(!encoding) return bytes;
	    try {
			    // Reinitialised on every call because one Cipher object serves both encryption and
			    // decryption.
			    coder.init(Cipher.ENCRYPT_MODE, key);
			    return coder.doFinal(bytes);
		    } catch (Exception e) {
		    	System.err.println("error encrypting");
		    	return null;
		    }
	}

	/** Takes an encrypted byte[] blurb and decrypts into normal byte[].
	 * 
	 * 
	 * @param encryptedBytes : a byte[] to decrypt
	 * @return : the decrypted byte[], or null on failure
	 */
	public byte[] decrypt(byte[] encryptedBytes) {
		if(!encoding) return encryptedBytes;
		try {
				coder.init(Cipher.DECRYPT_MODE, key);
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
		// Example: a 3-byte input is followed by 13 zero bytes; a 20-byte input keeps only its
		// first 16 bytes.
		byte[] result=new byte[16];
		for(int i=0;i<result.length;i++){
			result[i]=(i<input.length)? input[i] : 0;
		}
		return result;
	}
	
	
}
