package braradex;

import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/** Asks for a new password twice, until both match.
 */
class SetPwFrame extends PwFrame {

	public SetPwFrame(String title, String label){
		super(title, label);
	}

	/** @return the new password in bytes, or null on Cancel or close
	 */
	@Override
	public byte[] showDialog(){
		JPasswordField field=new JPasswordField(20), confirm=new JPasswordField(20);
		// The same two fields are reused, so the typed text stays after the error. The loop ends
		// only on a match, Cancel or close.
		while(ask(new Object[]{label, field, "Confirm", confirm})){
			// Compares the char arrays directly, without building Strings.
			if(Arrays.equals(field.getPassword(), confirm.getPassword()))
				return toBytes(field);
			JOptionPane.showMessageDialog(null, "The passwords differ.", title, JOptionPane.ERROR_MESSAGE);
		}
		return null;
	}
}
