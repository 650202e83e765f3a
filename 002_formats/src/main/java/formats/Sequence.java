package formats;

import java.util.Vector;

class Sequence implements Comparable<Sequence> {
	
	Vector<Element> elements = new Vector<Element>();
	
	/**
	 * appends an element to the Vector 
	 * of elements of this sequence
	 * @param elem
	 */
	public void append(Element elem) {
		this.elements.add(elem);
	}

	/**
	 * compares Element wise the two sequences
	 * while the current index (ct) is within the boundary 
	 * of the other sequence; the first non-equal element comparison is returned
	 * 
	 * otherwise if all is the same, but one is longer the longer one is considered
	 * as smaller than the shorter. 
	 * @param o
	 */
	public int compareTo(Sequence o) {
		int ct = 0;
		Element elem = null;
		int ret = 0;
		// The first unequal element pair decides.
		for (Element e : this.elements) {
			if (ct>=o.elements.size()) {
				// With an equal prefix the longer sequence sorts first, e.g. "a1" before "a".
				return -1;
			}
			elem = o.elements.get(ct);
			
			ret = e.compareTo(elem);
			if (ret != 0) return ret;
			
			ct++;
		}
		
		// this is the case if two sequences are completely equal 
		// in the common part and the other one is longer
		if (this.elements.size()<o.elements.size())
			return 1;
		
		return 0;
	}
}
