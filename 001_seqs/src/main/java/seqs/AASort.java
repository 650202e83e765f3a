/*
 * Ready-made orderings of AminoAcid, each ascending and descending, by full name, by abbreviation,
 * by one-letter code, by average mass and by monoisotopic mass. AminoAcids.sort takes any of them,
 * and its file reader sorts with MMASS_ORDER_ASC.
 */
package seqs;

import java.util.Comparator;

public class AASort {
	/**
	 * Name and abbreviation orders use String.compareTo, so they are case-sensitive and uppercase
	 * letters sort before lowercase ones.
	 */
	static final Comparator<AminoAcid> NAME_ORDER_ASC = 
						new Comparator<AminoAcid>() {
		public int compare(AminoAcid a1, AminoAcid a2) {
			return a1.getName().compareTo(a2.getName());
		}
	};
	
	
	static final Comparator<AminoAcid> NAME_ORDER_DESC = 
						new Comparator<AminoAcid>() {
		public int compare(AminoAcid a1, AminoAcid a2) {
			return -1*(a1.getName().compareTo(a2.getName()));
		}
	};
	
	static final Comparator<AminoAcid> ABBREV_ORDER_ASC = 
						new Comparator<AminoAcid>() {
		public int compare(AminoAcid a1, AminoAcid a2) {
			return a1.getAbbrev().compareTo(a2.getAbbrev());
		}
	};
	
	static final Comparator<AminoAcid> ABBREV_ORDER_DESC = 
						new Comparator<AminoAcid>() {
		public int compare(AminoAcid a1, AminoAcid a2) {
			return -1* (a1.getAbbrev().compareTo(a2.getAbbrev()));
		}
	};
	
	static final Comparator<AminoAcid> OLETTER_ORDER_ASC = 
						new Comparator<AminoAcid>() {
		public int compare (AminoAcid a1, AminoAcid a2) {
			// One-letter codes are compared as char values, so 'A' (65) comes before 'W' (87) and
			// every uppercase letter comes before every lowercase one.
			if(a1.getOneLetterCode() < a2.getOneLetterCode()) {
				return -1;
			} else if(a1.getOneLetterCode() > a2.getOneLetterCode()) {
				return 1;
			} else {
				return 0;
			}
		}
	};
	
	static final Comparator<AminoAcid> OLETTER_ORDER_DESC = 
						new Comparator<AminoAcid>() {
		public int compare(AminoAcid a1, AminoAcid a2) {
			if(a1.getOneLetterCode() < a2.getOneLetterCode()) {
				return 1;
			} else if(a1.getOneLetterCode() > a2.getOneLetterCode()) {
				return -1;
			} else {
				return 0;
			}
		}
	};
	
	static final Comparator<AminoAcid> AMASS_ORDER_ASC = 
						new Comparator<AminoAcid>() {
		public int compare(AminoAcid a1, AminoAcid a2) {
			// The mass difference is truncated toward zero, so masses less than 1 apart compare
			// equal. For example, Gln 128.131 against Lys 128.174 gives (int)(-0.043) = 0, and the
			// stable Collections.sort keeps their earlier order.
			return (int)(a1.getMass(AminoAcid.AVERAGE)
								- a2.getMass(AminoAcid.AVERAGE));
		}
	};
	
	static final Comparator<AminoAcid> AMASS_ORDER_DESC = 
						new Comparator<AminoAcid>() {
		public int compare(AminoAcid a1, AminoAcid a2) {
			// The cast happens before the negation, so entries tied by truncation stay tied in
			// this order too.
			return -1*(int)(a1.getMass(AminoAcid.AVERAGE) 
								- a2.getMass(AminoAcid.AVERAGE));
		}
	};
	
	static final Comparator<AminoAcid> MMASS_ORDER_ASC = 
						new Comparator<AminoAcid>() {
		public int compare(AminoAcid a1, AminoAcid a2) {
			return (int)(a1.getMass(AminoAcid.MONOISOTOPIC)
					- a2.getMass(AminoAcid.MONOISOTOPIC));
		}
	};
	
	static final Comparator<AminoAcid> MMASS_ORDER_DESC = 
						new Comparator<AminoAcid>() {
		public int compare(AminoAcid a1, AminoAcid a2) {
			return -1*(int)(a1.getMass(AminoAcid.MONOISOTOPIC)
					- a2.getMass(AminoAcid.MONOISOTOPIC));
		}
	};
}
