package braradex;

import java.io.Serializable;

/** The serializable form of an EntryNode, as saved in the nodefile.
 */
class LilNode implements Serializable {
	/**
	 * Holds the entries of one EntryNode in their stored order.
	 */
	LilEntry[] entries;

	LilNode(LilEntry[] entries){
		this.entries=entries;
	}
}
