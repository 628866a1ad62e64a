/*
 * Builds the main window over one Bank that all of its listeners share: a list of site names, a
 * form of five text fields, and four buttons. Selecting a name looks its node up by the name's
 * bytes, decrypts the node and copies its fields into the form. Add builds a node from the form's
 * text, and Remove, Import and Change password change the bank directly. Disposing the window runs
 * the windowClosed handler, which encrypts the bank and writes it to the save file, printing only
 * a message if writing fails.
 */
package braradex;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** The main window: the sites of the bank on the left, the fields of the
 *  selected site beside them, and buttons to change the bank.
 *  Closing it encrypts the bank and saves it to the nodefile.
 */
class InfoFrame extends JFrame {

	public InfoFrame(final Bank bank){
		super(BraraDex.programName);
		final JList list=new JList();
		list.setFixedCellWidth(150);
		// The list's contents come from BankContentList. Nothing else here sets its model, so the
		// names shown after Add, Remove or Import depend on it.
		new BankContentList(bank, list);

		final JTextField site=new JTextField(20), uname=new JTextField(20),
				passw=new JTextField(20), email=new JTextField(20), info=new JTextField(20);
		// Labels and fields are paired by index into the two-column grid, so both arrays must keep
		// the same length and order.
		String[] names={"Site","Username","Password","Email","Info"};
		JTextField[] fields={site,uname,passw,email,info};
		JPanel form=new JPanel(new GridLayout(0,2));
		for(int i=0;i<fields.length;i++){
			form.add(new JLabel(names[i]));
			form.add(fields[i]);
		}

		list.addListSelectionListener(e -> {
			// Selection events also fire when the selection is cleared, so a null value is
			// skipped.
			if(list.getSelectedValue()==null) return;
			// The shown name is turned back into bytes with the program charset to find its node,
			// so list entries must be Strings matching the stored site bytes.
			EntryNode node=bank.get(((String)list.getSelectedValue()).getBytes(BraraDex.charset));
			node.decryptAll(bank.getCryptor());
			site.setText(node.getSite().toString());
			uname.setText(node.getUname().toString());
			passw.setText(node.getPassw().toString());
			email.setText(node.getEmail().toString());
			info.setText(node.getInfo().toString());
		});

		JButton add=new JButton("Add"), remove=new JButton("Remove"),
				load=new JButton("Import"), password=new JButton("Change password");
		add.addActionListener(e -> bank.add(EntryNode.createFrom(site.getText(), uname.getText(),
				passw.getText(), email.getText(), info.getText())));
		remove.addActionListener(e -> {
			if(list.getSelectedValue()!=null) bank.remove((String)list.getSelectedValue());
		});
		load.addActionListener(e -> {
			JFileChooser chooser=new JFileChooser();
			if(chooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION)
				bank.addAll(Bank.loadFromTextFile(chooser.getSelectedFile()).getNodes());
		});
		password.addActionListener(e -> {
			byte[] pw=BraraDex.setPwFrame.showDialog();
			if(pw==null) return;
			// Entries and check bytes are decrypted under the old key before the new password is
			// set. After that only the check bytes are encrypted again; entries stay plain until
			// closing encrypts the bank.
			bank.decryptAll();
			bank.decryptCheckbytes();
			bank.setEncryptionPassword(pw);
			bank.encryptCheckbytes();
		});
		JPanel buttons=new JPanel();
		buttons.add(add);
		buttons.add(remove);
		buttons.add(load);
		buttons.add(password);

		// Disposing on close makes windowClosed fire, and that is where the bank is saved.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosed(WindowEvent e){
				// Encrypting before saving keeps plain field text out of the nodefile.
				bank.encrypt();
				try{ Bank.saveToFile(bank, new File(BraraDex.savefilePath)); }
				catch(IOException ex){
					System.err.println("error saving nodefile");
				}
			}
		});

		add(new JScrollPane(list), BorderLayout.WEST);
		add(form, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
	}
}
