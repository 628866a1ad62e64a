package braradex;

import java.io.Serializable;

/** The serializable form of an Entry, as saved in the nodefile.
 */
class LilEntry implements Serializable {
	byte[] value;
	boolean enchrypted;	// this field name is stored in the nodefile

	/**
	 * The flag records whether value holds encrypted or plain bytes.
	 */
	LilEntry(byte[] value, boolean encrypted){
		this.value=value;
		this.enchrypted=encrypted;
	}
}
