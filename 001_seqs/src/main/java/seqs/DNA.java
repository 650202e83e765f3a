/*
 * Adds DNA-specific format checks, substring access and character filtering on the char array held
 * by Sequence.
 */
package seqs;

public class DNA extends Sequence {
	
	public DNA(Sequence seq) {
		super(seq);
	}

	/**
	 * Accepts only A, C, G, T and N in either case, and an empty sequence passes.
	 */
	public static boolean isCorrectFormat(Sequence in) {
		
		int i=0;
		int ic = 0;
		
		while(i<in.sequence.length) {
			ic = in.sequence[i];
			
			switch(ic)
			{
				case 'a':
				case 'A':
				case 'c':
				case 'C':
				case 'g':
				case 'G':
				case 't':
				case 'T':
				case 'n':
				case 'N':
					i++;
					break;
					
				default:
					return false;
			}
		}
		
		return true;
	}

	/**
	 * Returns "" when start is negative or when start + len runs past the end.
	 */
	public String getSeq(int start, int len) {

		String ret;
		
		if(start < 0) return "";
		if(start + len > sequence.length) return "";
		
		ret = String.valueOf(sequence, start, len);
		
		return ret;
	}
	
	public String toString() {
		return getSeq(0, sequence.length);
	}
	
	/**
	 * text becomes the body of a regex character class whose matches are removed. The words
	 * "numbers", "whitespace" and "+ACGTUN" instead remove digits, whitespace, or everything
	 * except uppercase A, C, G, T, U and N.
	 */
	public void filter(String text) {
		String str = String.valueOf(sequence);
		String regex = "[" + text + "]";
		
		if(text.equalsIgnoreCase("numbers")) regex = "[0-9]";
		if(text.equalsIgnoreCase("whitespace")) regex = "[\t\n \r]";
		if(text.equalsIgnoreCase("+ACGTUN")) regex = "[^ACGTUN]";
		
		str = str.replaceAll(regex, "");
		
		sequence = str.toCharArray();
	}
	
	
	/**
	 * Unlike isCorrectFormat, this accepts U and rejects lowercase letters.
	 */
	public boolean isDNA() {
		
		String tmp = toString();
		int before = tmp.length();
		
		tmp = tmp.replaceAll("[^ACGTUN]", "");
		int after = tmp.length();
		
		if (after < before) return false;
		
		return true;
	}
}
