package braradex;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * value holds either plain or encrypted bytes; the encrypted flag says which.
 */
public class Entry implements Serializable{
	private byte[]	value;
	private boolean encrypted;
	
	private static final Charset charset=BraraDex.charset;
	
	public Entry(byte[]value, boolean encrypted){
		setValue(value);
		setEncrypted(encrypted);
	}
	
	public byte[] getValue() {
		return value;
	}
	public void setValue(byte[] value) {
		// The array is kept, not copied.
		this.value = value;
	}
	public boolean isEncrypted() {
		return encrypted;
	}
	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}
	
	@Override
	public String toString(){
		// Only readable for decrypted values; encrypted bytes come out garbled.
		return new String(value,charset);
	}
	
    
    public static void encrypt(Cryptor cryptor,Entry entry){
        if(!entry.isEncrypted()){
            entry.setValue(cryptor.encrypt(entry.getValue()));
            entry.setEncrypted(true);
        }
    }
    
   
    /**takes an entry and decrypts it if it isn't decrypted already;
     * it stays encrypted if the cryptor cannot decrypt it
     * @param entry
     */
    public static void decrypt(Cryptor cryptor,Entry entry){
        if(entry.isEncrypted()){
            byte[] value=cryptor.decrypt(entry.getValue());
            // On failure the entry keeps its bytes and flag, so a later call with the right key
            // can still decrypt it.
            if(value==null) return;
            entry.setValue(value);
            entry.setEncrypted(false);
        }
    }
    
    public void encrypt(Cryptor cryptor){
    	Entry.encrypt(cryptor, this);
    }
    /**decrypts this entry if it isn't decrypted already
     * @param cryptor
     */
    public void decrypt(Cryptor cryptor){
    	Entry.decrypt(cryptor, this);
    }   

    
}
