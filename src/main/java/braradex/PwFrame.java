package braradex;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/** Asks for a password in a modal dialog.
 */
class PwFrame {
	String title, label;

	public PwFrame(String title, String label){
		this.title=title;
		this.label=label;
	}

	/** @return the typed password in bytes, or null on Cancel or close
	 */
	public byte[] showDialog(){
		JPasswordField field=new JPasswordField(20);
		// A new field on each call, so earlier typing never shows again.
		return ask(new Object[]{label, field}) ? toBytes(field) : null;
	}

	/** Shows the message with OK and Cancel; true on OK.
	 */
	boolean ask(Object[] message){
		// Closing the dialog gives neither OK nor Cancel, so it also returns false.
		return JOptionPane.showConfirmDialog(null, message, title,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE)==JOptionPane.OK_OPTION;
	}

	static byte[] toBytes(JPasswordField field){
		// Uses the same charset as the rest of the program.
		return new String(field.getPassword()).getBytes(BraraDex.charset);
	}
}
