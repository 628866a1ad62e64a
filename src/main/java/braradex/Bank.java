package braradex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Holds the entry list, the key and the check bytes; add, addAll, remove and clear notify
 * listeners after each change.
 */
public class Bank {
    private Collection<BankListener> listeners =new LinkedList<BankListener>();
    private Cryptor cryptor;

    
    /**
	  * @return the cryptor
	  */
	public Cryptor getCryptor() {
		return cryptor;
	}

	private static final Charset charset=BraraDex.charset;
    /** A known byte sequence. If it can be decrypted 
     *  with the current password, then the password is correct.
     */
    private byte[] checkbytes="checkbytes".getBytes(charset);
    
    
    /**
     * Also returned live by getNodes, so edits made directly on it do not notify listeners.
     */
    LinkedList<EntryNode> nodelist=new LinkedList<EntryNode>();
    public Collection<EntryNode> getNodes() {
    	return nodelist;
	}


	/**
	 * Correct only if checkbytes hold "checkbytes" encrypted under the current key; decrypt
	 * returns null on any failure, which counts as a wrong password.
	 */
	public boolean isCorrectPassword(){
        byte[] plain=cryptor.decrypt(checkbytes);
        return plain!=null && new String(plain,charset).equals("checkbytes");
        //if cannot decrypt to the known bytes, then [this] was encrypted with a different password
    }
    
    public byte[] getCheckbytes() {
		return checkbytes;
	}


	public void setCheckbytes(byte[] checkbytes) {
		// Keeps the array itself; a null from a failed encrypt or decrypt is stored as is.
		this.checkbytes = checkbytes;
	}
    

    
	public Bank(byte[] pw){
    	
    	cryptor=new Cryptor(pw);
    }
    
    /** uses an empty password for encryption.
     * 
     */
    public Bank(){
    	this("".getBytes(charset));
    }
    
    /** Changes password for encryption.
     */
    public void setEncryptionPassword(byte[] password){
        // Only replaces the key; entries and check bytes that are already encrypted stay as they
        // were.
        cryptor.setPassword(password);
    }
    
    public void encryptCheckbytes(){
    	// Not guarded against repeats: a second call encrypts again, and isCorrectPassword then
    	// fails.
    	setCheckbytes(cryptor.encrypt(getCheckbytes()));
    }
    public void decryptCheckbytes(){
    	setCheckbytes(cryptor.decrypt(getCheckbytes()));
    }
    
    /**
     *  encrypts the whole list of EntryNodes.
     *  if the Entries are already encrypted, then 
     *  it skips them.
     */
    public void encrypt(){
    	// Entries already flagged as encrypted are skipped, so repeated calls change nothing.
    	for(EntryNode node:getNodes())
    		EntryNode.encryptAll(cryptor, node);
    }
    
    /**
     * Decrypts the whole list of encrypted EntryNodes.
     * if the Entries in the list have been decrypted already,
     * then it skips them.
     */
    public void decryptAll(){
    	// Entries the current key cannot decrypt stay encrypted instead of being lost.
    	for(EntryNode node:getNodes())
    		EntryNode.decryptAll(cryptor, node);
    }

	/** Decrypts only the site of every EntryNode. Nothing else is decrypted.
     */
    public void decryptSites(){
    	for(EntryNode node:getNodes())
    		EntryNode.decryptSite(cryptor, node);
    }
    
    
    public boolean add(EntryNode value){
    	boolean res= getNodes().add(value);
        notifyChange();
        return res;
        
    	
    }
    
    public boolean addAll(Collection<? extends EntryNode>c){
    	boolean res=getNodes().addAll(c);
        notifyChange();
        return res;
        
    }

    public boolean remove(String site){
        // Sites are compared as stored bytes, so only nodes whose site is decrypted can match.
        return remove(get(site.getBytes(BraraDex.charset)));
    }
    /** Removes the given EntryNode from the list.
     * @see #remove(String site)
     */
    public boolean remove(Object key){
    	// Listeners are notified even when nothing was removed.
    	boolean res=getNodes().remove(key);
        notifyChange();
        return res;
        
    }
    

    
    public void clear(){
    	getNodes().clear();
        notifyChange();
    }
    
    /** gets the EntryNode whose site value equals the given bytes.
     * For example: site==bytes of "google.com", get that EntryNode from the list.
     * @param site value in byte[]
     * @return the matching EntryNode, or null if there is none
     */
    public EntryNode get(byte[] site){
        for(EntryNode n: getNodes()){
            if(equals(n.getSite().getValue(),site)){
                return n;
            }
        }
        return null;
    }
    
    /**
     * This tells if two byte arrays are equal. Null arrays are never equal.
     * @param left
     * @param right
     * @return
     */
    private static boolean equals(byte[]left,byte[]right){
    	// Unlike java.util.Arrays.equals, two null arrays count as unequal here.
    	if(left==null||right==null) return false;
    	if(left.length!=right.length) return false;
    	for(int i=0;i<left.length;i++){
    		if(left[i]!=right[i])
    			return false;
    	}
    	return true;
    }
    
    private void notifyChange(){
    	for(BankListener listener: listeners)
    		listener.bankChanged();
    }

    public void addListener(BankListener listener){
        listeners.add(listener);
    }
    
    public void removeListener(BankListener listener){
        listeners.remove(listener);
    }

    /**
     * Public form of notifyChange, for callers that edit getNodes directly.
     */
    public void notifyListeners(){
    	for(BankListener listener: listeners)
    		listener.bankChanged();
    }
    
    /** converts a Bank into its serializable LilBank form.
     * Entries are stored in the order email, site, info, passw, uname.
     * @param bank
     */
    private static LilBank convert(Bank bank){
    	LilBank b = new LilBank();
    	b.checkbytes=bank.getCheckbytes();
    	for(EntryNode node : bank.getNodes()){
	            // convert(LilBank) reads these back by index, so reordering makes saved files load
	            // into the wrong fields.
	            LilEntry[] e =
	            	{   new LilEntry(node.getEmail().getValue(),node.getEmail().isEncrypted()),
	            		new LilEntry(node.getSite().getValue(),node.getSite().isEncrypted()),
	            		new LilEntry(node.getInfo().getValue(),node.getInfo().isEncrypted()),
	            		new LilEntry(node.getPassw().getValue(),node.getPassw().isEncrypted()),
	            		new LilEntry(node.getUname().getValue(),node.getUname().isEncrypted())
	            	};
	            b.list.add(new LilNode(e));
    	}
        return b;
    	
    }

    private static Bank convert(LilBank lilBank){
       // Starts with the empty-password key; the caller sets the real password before checking or
       // decrypting.
       Bank bank=new Bank();
       bank.setCheckbytes(lilBank.checkbytes);
        for(LilNode node : lilBank.list){
            EntryNode e=new EntryNode();
            e.setEmail(new Entry(node.entries[0].value,node.entries[0].enchrypted));
            e.setSite(new Entry(node.entries[1].value,node.entries[1].enchrypted));
            e.setInfo(new Entry(node.entries[2].value,node.entries[2].enchrypted));
            e.setPassw(new Entry(node.entries[3].value,node.entries[3].enchrypted));
            e.setUname(new Entry(node.entries[4].value,node.entries[4].enchrypted));
            bank.add(e);
        }
        return bank;
    }
    
    public static void saveToFile(Bank bank, File file) throws IOException{
        try(FileOutputStream fo=new FileOutputStream(file);
            ObjectOutputStream oo=new ObjectOutputStream(fo)){
            // Values are written as stored, so encrypted entries stay encrypted on disk; listeners
            // and the key are not written.
            oo.writeObject(convert(bank));
        }
    }
    
    /** loads all nodes from file.
     * @param file  the node file you want to load the nodes from.
     *
     * @return the loaded Bank
     */
    public static Bank loadFromFile(File file) 
                                throws FileNotFoundException, IOException , ClassNotFoundException{
        try(FileInputStream fi=new FileInputStream(file);
        	ObjectInputStream oi=new ObjectInputStream(fi)){
        	// Throws ClassCastException if the file holds any object other than a LilBank.
        	return convert((LilBank)oi.readObject());
        }
        
    }
    
    /** Loads unencrypted nodes from a text file.
     * Each node is five lines followed by one separator line:
     * 
     * site
     * uname
     * passw
     * email
     * info
     * 
     */
    
    
    public static Bank loadFromTextFile(File file){
        Bank res=new Bank();
        FileInputStream fis=null;
        try{ fis=new FileInputStream(file);}
        catch(FileNotFoundException ex){
            System.err.println("nodefile not found fis");
            return res;
        }
        // Reads with the platform default charset, while the entries below are encoded as UTF-8.
        BufferedReader br=new BufferedReader(new InputStreamReader(fis));
        String line[];
        while(true){
            line=new String[5];
            try{
                line[0]=br.readLine();
                // Stops only when the first line of a group is missing; missing later lines become
                // empty strings.
                if(line[0]==null) break;
                for(int i=1;i<line.length;i++){
                    String next=br.readLine();
                    // Only the later lines are trimmed; the site line is kept as read.
                    line[i]=(next==null)? "" : next.trim();
                }
                // Skips the separator line; its content is ignored.
                br.readLine();
            }
            catch(IOException ex){
                System.err.println("error reading text file");
                break;
            }

            EntryNode node=new EntryNode();
            node.setSite(new Entry(line[0].getBytes(BraraDex.charset),false));
            node.setUname(new Entry(line[1].getBytes(BraraDex.charset),false));
            node.setPassw(new Entry(line[2].getBytes(BraraDex.charset),false));
            node.setEmail(new Entry(line[3].getBytes(BraraDex.charset),false));
            node.setInfo(new Entry(line[4].getBytes(BraraDex.charset),false));
            res.add(node);
        }
        try{ br.close(); }
        catch(IOException ex){ System.err.println("error closing text file"); }
        return res;
    }
    
    

}
