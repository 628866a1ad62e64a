/*
 * Checks InstaCrypt from outside. Text encrypted under one password differs from its plain bytes,
 * comes back under that password, and decrypts to null under another. With a null password,
 * encrypt and decrypt hand back the very array they were given.
 */
package PeldaTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class InstaCryptTest {

	@Test
	public void encryptsWithAPasswordAndOnlyThatPasswordDecrypts(){
		byte[] secret=new InstaCrypt("pw".toCharArray()).encrypt("some text");
		assertFalse(Arrays.equals("some text".getBytes(), secret));
		assertEquals("some text", new InstaCrypt("pw".toCharArray()).decryptToString(secret));
		assertNull(new InstaCrypt("other".toCharArray()).decrypt(secret));
		assertNull(new InstaCrypt("other".toCharArray()).decryptToString(secret));
	}

	@Test
	public void nullPasswordPassesTheBytesThrough(){
		byte[] data={1, 2, 3};
		InstaCrypt crypt=new InstaCrypt("pw".toCharArray());
		crypt.setPassword(null);
		assertSame(data, crypt.encrypt(data));
		assertSame(data, crypt.decrypt(data));
	}
}
