package braradex;

import java.io.Serializable;
import java.util.LinkedList;

/** The serializable form of a Bank, as saved in the nodefile.
 */
class LilBank implements Serializable {
	/**
	 * The check bytes are kept in the file beside the entries.
	 */
	byte[] checkbytes;
	LinkedList<LilNode> list=new LinkedList<LilNode>();
}
