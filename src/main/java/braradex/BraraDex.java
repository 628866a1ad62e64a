/*
 * Starts the password manager by making the program folder, then either asking for a new master
 * password and starting an empty bank, or loading the saved bank and asking for the password until
 * it checks out. Cancelling either dialog ends main. Only site names are decrypted before the info
 * window opens.
 */
package braradex;

import VelneRio.InstallationStuff;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.swing.JFrame;

public class BraraDex{
	static String programName="BraraDex",

    savefileName="nodefile";

    
    static String savefilePath=InstallationStuff.getProgramPath()+programName+"/"+savefileName;


    public static final Charset charset = Charset.forName("UTF-8");

    static SetPwFrame setPwFrame=new SetPwFrame("Set new master password","Enter new password");
    static PwFrame pwFrame=new PwFrame("Enter password","Master Password");

	public static void main(String[] args) throws IOException, FileNotFoundException, ClassNotFoundException {
        InstallationStuff.makeCheesyDir(programName);
        File nodefile=new File(savefilePath); 
        Bank bank;
        if(!nodefile.exists())
        {
            byte[] newpw = setPwFrame.showDialog();
            if (newpw==null){return;}
        	nodefile.createNewFile();
        	bank=new Bank();
        	bank.setEncryptionPassword(newpw);
        	// Stores the known check bytes encrypted with the new key, so isCorrectPassword later
        	// succeeds only with this password.
        	bank.encryptCheckbytes();
        }
        else { 
        	bank=Bank.loadFromFile(nodefile);
        	while(true){
        		byte[] pw=pwFrame.showDialog();
        		if(pw==null) {return;}
        		bank.setEncryptionPassword(pw);
        		// A wrong key makes the check bytes fail to decrypt or decrypt to other text, so
        		// the loop asks again.
        		if(bank.isCorrectPassword())break;
        	}
        }
        bank.decryptSites();
        
        JFrame info=new InfoFrame(bank);
        info.setVisible(true);

	}

    /** prints the bytes separated by spaces, for debugging.
     * @param bytes
     */
    public static void printBytes(byte[] bytes){
        for(byte value: bytes){
            System.out.print(value+" ");
        }
    }
    

    

}
