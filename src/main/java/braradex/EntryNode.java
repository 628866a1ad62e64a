/*
 * Holds one saved login as five Entry fields (site, uname, passw, email and info), each with its
 * own encrypted flag. The static methods do the work by calling Entry.encrypt or Entry.decrypt on
 * each field, and the instance methods pass this to them. Entry skips a field already in the
 * wanted state, so encryptAll or decryptAll can run again without double encrypting, and a field
 * that cannot be decrypted stays encrypted.
 */
package braradex;

import java.io.Serializable;
import java.nio.charset.Charset;

public class EntryNode  implements Serializable  {

    
    /**
     * All five start null; the encrypt, decrypt and print methods reach into each one, so every
     * field must be set first, as createFrom and Bank's loaders do.
     */
    private Entry site,uname,passw,email,info;

    private static final Charset charset=BraraDex.charset;
	
    public void print() {
        System.out.println(getSite()+", "
                        +getUname()+", "
                        +getPassw()+", "
                        +getEmail()+", "
                        +getInfo());
    }

	public Entry getSite() {
		return site;
	}

	public void setSite(Entry site) {
		this.site = site;
	}

	public Entry getUname() {
		return uname;
	}

	public void setUname(Entry uname) {
		this.uname = uname;
	}

	public Entry getPassw() {
		return passw;
	}

	public void setPassw(Entry passw) {
		this.passw = passw;
	}

	public Entry getEmail() {
		return email;
	}

	public void setEmail(Entry email) {
		this.email = email;
	}

	public Entry getInfo() {
		return info;
	}

	public void setInfo(Entry info) {
		this.info = info;
	}
    
    
    public static EntryNode createFrom(String site, String uname, String passw,
    		String email, String info){
    	EntryNode res=new EntryNode();
    	// Every field starts marked plain, so a later encryptAll encrypts all five.
    	res.setSite(new Entry(site.getBytes(charset),false));
        res.setUname(new Entry(uname.getBytes(charset),false));
        res.setPassw(new Entry(passw.getBytes(charset),false));
        res.setEmail(new Entry(email.getBytes(charset),false));
        res.setInfo(new Entry(info.getBytes(charset),false));
        return res;
    }

    /**takes an EntryNode and decrypts its site if it is encrypted
     * @param node
     */
    public static void decryptSite(Cryptor cryptor,EntryNode node){
        // Bank.decryptSites uses this so the list can show site names while the other fields stay
        // encrypted.
        Entry.decrypt(cryptor, node.getSite());
    }

    
    /**takes an EntryNode and decrypts all of its encrypted Entries
     * @param node
     */
    public static void decryptAll(Cryptor cryptor,EntryNode node){
        // Each field is decrypted on its own; if one fails it stays encrypted while the others may
        // already be plain.
        Entry.decrypt(cryptor, node.getSite());
        Entry.decrypt(cryptor, node.getUname());
        Entry.decrypt(cryptor, node.getPassw());
        Entry.decrypt(cryptor, node.getEmail());
        Entry.decrypt(cryptor, node.getInfo());
    }
    
    public static void encryptAll(Cryptor cryptor,EntryNode node){
        Entry.encrypt(cryptor, node.getSite());
        Entry.encrypt(cryptor, node.getUname());
        Entry.encrypt(cryptor, node.getPassw());
        Entry.encrypt(cryptor, node.getEmail());
        Entry.encrypt(cryptor, node.getInfo());
    }
    /**decrypts the site of this EntryNode if it is encrypted
     * @param cryptor
     */
    public void decryptSite(Cryptor cryptor){
    	EntryNode.decryptSite(cryptor, this);
    }
    
    /**decrypts all encrypted Entries of this EntryNode
     * @param cryptor
     */
    public void decryptAll(Cryptor cryptor){
    	EntryNode.decryptAll(cryptor, this);
    }
    
    public void encryptAll(Cryptor cryptor){
    	EntryNode.encryptAll(cryptor, this);
    }

}
