package formats;

import java.util.Comparator;

/**
 * The natural comparator compares Strings naturally (alphabetically) without
 * the typical math lacking (especially amongst programmers) number grouping.
 *
 */
public class NaturalComparator implements Comparator<Object> {
	/**
	 * compares two strings such that they are alphabetically ordered
	 * by the characters and the number representations 
	 * (e.g. not 1,11,2 but 1,2,11)
	 */
	public int compare(Object o1, Object o2) {
		Sequence left  = this.toSequence(o1.toString());
		Sequence right = this.toSequence(o2.toString());
		
		return left.compareTo(right);
	}
	
	/**
	 * this functions takes the String str and splits it into
	 * the numeral and alphabetic parts, returning a Sequence object
	 * which can be compared.
	 * @param str
	 * @return
	 */
	private Sequence toSequence(String str) {
		int i = 0;
		// Throws on an empty string.
		char c = str.charAt(i);
		Sequence seq = new Sequence();
		Element elem = new Element(c);
		
		int type = 0;
		
		for (i=1;i<str.length();i++) {
			c = str.charAt(i);
			type = 2;
			// Digits, '.' and ',' form one numeric run (type 1), so "1.5" stays whole; anything
			// else is type 2.
			if (Character.isDigit(c) || (c == '.') || (c == ',')) {
				type = 1;
			}
			
			// A type change closes the run, e.g. "a12b" gives "a", "12", "b".
			if (type == elem.type) {
				elem.add(c);
			} else {
				seq.append(elem);
				elem = new Element(c);
			}
		}
		
		seq.append(elem);
		return seq;
	}
}
