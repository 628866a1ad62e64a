/*
 * Drives the program end to end. Each test runs BraraDex.main on its own thread, fills the
 * password fields of each dialog and clicks its buttons, then reads the InfoFrame's list and
 * fields or the nodefile itself. Helpers find components by walking the window tree. Every click
 * is queued on the Swing event thread and followed by sync(), so the order of answer calls must
 * match the order in which the program opens its dialogs.
 */
package braradex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** The program's jobs, driven through BraraDex.main and its windows as a person would.
 *  Surefire points user.home under target/, so the nodefile lies there.
 */
public class BraraDexTest {
	static final File nodefile=new File(BraraDex.savefilePath);

	@Before
	public void clean() throws Exception {
		// Windows left from an earlier test would be found by window(). Disposing an InfoFrame
		// queues its save, and sync lets that save finish before the file is deleted.
		for(Window w:Window.getWindows()) w.dispose();
		sync();
		nodefile.delete();
	}

	@Test
	public void firstStartAsksForANewPasswordTwice() throws Exception {
		Future<?> main=start();
		answer("Cancel");
		main.get();
		assertFalse(nodefile.exists());

		main=start();
		answer("OK", "pw", "other");
		// This dialog is the error message; its OK goes back to the prompt, which reuses the same
		// two fields.
		answer("OK");	// the passwords differ
		answer("OK", "pw", "pw");
		main.get();
		assertTrue(nodefile.exists());
		assertEquals(asList(), sites(window(InfoFrame.class)));
	}

	@Test
	public void unlockAsksAgainForAWrongPassword() throws Exception {
		close(firstStart("pw"));
		Future<?> main=start();
		answer("OK", "wrong");
		answer("OK", "wrong278");	// decrypts the check bytes of "pw" with valid padding, to other bytes
		answer("Cancel");
		main.get();
		assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof InfoFrame && w.isShowing()));
		unlock("pw");
	}

	@Test
	public void addShowsTheSiteInTheSortedList() throws Exception {
		InfoFrame info=firstStart("pw");
		add(info, "zeta.org", "zed", "zpass", "z@zeta.org", "zinfo");
		assertEquals(asList("zeta.org"), sites(info));
		add(info, "alpha.com", "al", "apass", "a@alpha.com", "ainfo");
		assertEquals(asList("alpha.com", "zeta.org"), sites(info));
	}

	@Test
	public void closingSavesEncryptedAndViewShowsTheSavedEntry() throws Exception {
		InfoFrame info=firstStart("pw");
		add(info, "zeta.org", "zed", "zsecret", "z@zeta.org", "zinfo");
		close(info);
		info=unlock("pw");	// zeta.org stays encrypted but for its site while alpha.com is added
		add(info, "alpha.com", "al", "asecret", "a@alpha.com", "ainfo");
		close(info);
		// ISO-8859-1 maps each byte to one char, so contains() can search the raw file bytes
		// without decoding errors.
		String file=new String(Files.readAllBytes(nodefile.toPath()), "ISO-8859-1");
		for(String plain:asList("zeta", "zed", "secret", "info", "alpha"))
			assertFalse(plain, file.contains(plain));

		info=unlock("pw");
		assertEquals(asList("alpha.com", "zeta.org"), sites(info));
		assertArrayEquals(new String[]{"zeta.org", "zed", "zsecret", "z@zeta.org", "zinfo"}, view(info, "zeta.org"));
	}

	@Test
	public void removeTakesTheSelectedSite() throws Exception {
		InfoFrame info=firstStart("pw");
		add(info, "alpha.com", "al", "apass", "a@alpha.com", "ainfo");
		add(info, "zeta.org", "zed", "zpass", "z@zeta.org", "zinfo");
		view(info, "alpha.com");
		press(info, "Remove");
		assertEquals(asList("zeta.org"), sites(info));
	}

	@Test
	public void importReadsFiveLinesAndASeparatorAnEntry() throws Exception {
		final File text=new File(nodefile.getParentFile(), "import.txt");
		// Each entry takes five lines, with a blank line between entries. " u2 " is expected back
		// as "u2" below.
		Files.write(text.toPath(), "one.net\nu1\np1\ne1\ni1\n\ntwo.net\n u2 \np2\ne2\ni2\n".getBytes("UTF-8"));
		InfoFrame info=firstStart("pw");
		press(info, "Import");
		final JFileChooser chooser=all(window(JDialog.class), JFileChooser.class).get(0);
		// The chooser is approved on the event thread, and sync waits for the import that follows.
		SwingUtilities.invokeLater(() -> { chooser.setSelectedFile(text); chooser.approveSelection(); });
		sync();
		assertEquals(asList("one.net", "two.net"), sites(info));
		assertArrayEquals(new String[]{"two.net", "u2", "p2", "e2", "i2"}, view(info, "two.net"));
		// A missing file yields an empty bank rather than an exception.
		assertTrue(Bank.loadFromTextFile(new File(text.getParentFile(), "missing.txt")).getNodes().isEmpty());
	}

	@Test
	public void changedPasswordOpensTheNextStartAndTheOldOneNot() throws Exception {
		InfoFrame info=firstStart("old");
		add(info, "site.org", "user", "pass", "mail", "more");
		close(info);
		info=unlock("old");
		press(info, "Change password");
		answer("OK", "new", "new");
		close(info);

		Bank bank=Bank.loadFromFile(nodefile);
		// Loading the file directly shows that its check bytes no longer match the old password.
		bank.setEncryptionPassword("old".getBytes(BraraDex.charset));
		assertFalse(bank.isCorrectPassword());
		assertArrayEquals(new String[]{"site.org", "user", "pass", "mail", "more"}, view(unlock("new"), "site.org"));
	}

	static Future<?> start(){
		// main blocks in modal dialogs until they are answered, so it runs off the test thread.
		// get() waits for it and rethrows any failure.
		return Executors.newSingleThreadExecutor().submit(() -> { BraraDex.main(new String[0]); return null; });
	}

	static InfoFrame firstStart(String pw) throws Exception {
		Future<?> main=start();
		answer("OK", pw, pw);
		main.get();
		return window(InfoFrame.class);
	}

	static InfoFrame unlock(String pw) throws Exception {
		Future<?> main=start();
		answer("OK", pw);
		main.get();
		return window(InfoFrame.class);
	}

	static void close(final InfoFrame info) throws Exception {
		// WINDOW_CLOSING acts like the close box: the frame disposes itself, and sync waits for
		// its save.
		SwingUtilities.invokeAndWait(() -> info.dispatchEvent(new WindowEvent(info, WindowEvent.WINDOW_CLOSING)));
		sync();
	}

	static void add(InfoFrame info, String... values) throws Exception {
		List<JTextField> fields=all(info, JTextField.class);
		// Fields are filled in tree order: site, username, password, email, info.
		for(int i=0;i<values.length;i++) fields.get(i).setText(values[i]);
		press(info, "Add");
	}

	static String[] view(InfoFrame info, final String site) throws Exception {
		final JList list=all(info, JList.class).get(0);
		// Selecting fires the frame's listener, which fills the form before invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> list.setSelectedValue(site, false));
		return all(info, JTextField.class).stream().map(JTextField::getText).toArray(String[]::new);
	}

	static List<Object> sites(InfoFrame info){
		JList list=all(info, JList.class).get(0);
		List<Object> res=new ArrayList<Object>();
		for(int i=0;i<list.getModel().getSize();i++) res.add(list.getModel().getElementAt(i));
		return res;
	}

	/** Types the passwords into the showing dialog and presses its button. */
	static void answer(String button, String... passwords) throws Exception {
		JDialog dialog=window(JDialog.class);
		List<JPasswordField> fields=all(dialog, JPasswordField.class);
		for(int i=0;i<passwords.length;i++) fields.get(i).setText(passwords[i]);
		press(dialog, button);
	}

	static void press(Container c, String button) throws Exception {
		// A click that opens a modal dialog does not stall sync, because the dialog's own event
		// loop still runs the queued empty task.
		for(JButton b:all(c, JButton.class))
			if(b.getText().equals(button)) SwingUtilities.invokeLater(b::doClick);
		sync();
	}

	static <T extends Window> T window(Class<T> type) throws Exception {
		// 200 tries with 50 ms pauses allow about ten seconds before failing.
		for(int tries=0;tries<200;tries++){
			for(Window w:Window.getWindows())
				if(type.isInstance(w) && w.isShowing()){
					Thread.sleep(100);	// a dialog that just showed resets its answer in an event of its own
					sync();
					return type.cast(w);
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no "+type.getSimpleName()+" shows");
	}

	/**
	 * Searches depth-first in component order, so get(0) and field indices follow the order in
	 * which components were added.
	 */
	static <T> List<T> all(Container c, Class<T> type){
		List<T> res=new ArrayList<T>();
		for(Component child:c.getComponents()){
			if(type.isInstance(child)) res.add(type.cast(child));
			if(child instanceof Container) res.addAll(all((Container)child, type));
		}
		return res;
	}

	static void sync() throws Exception {
		// invokeAndWait on an empty task returns only after every event queued before it has run.
		SwingUtilities.invokeAndWait(() -> {});
	}
}
