package braradex;

import java.io.Serializable;

/** The serializable form of an Entry, as saved in the nodefile.
 */
class LilEntry implements Serializable {
	byte[] value;
	boolean enchrypted;

	LilEntry(byte[] value, boolean enchrypted){
		this.value=value;
		this.enchrypted=enchrypted;
	}
}
