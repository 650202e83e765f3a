/*
 * Models one amino acid residue with a full name, an abbreviation, a one-letter code and two
 * masses. It can be built from values, from a five-token text line, or as a copy. MONOISOTOPIC and
 * AVERAGE select which mass getMass and setMass use. Natural order goes by one-letter code, equals
 * by code and monoisotopic mass, and MassOrder by monoisotopic mass.
 */
package seqs;

import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * Amino Acid Class
 */
public class AminoAcid implements Comparable<AminoAcid> {
	private String fullName;
	private String abbrev;
	private char oneLetterCode;
	private double monIsoMass;
	private double avgMass;
	public static final int MONOISOTOPIC = 0;
	public static final int AVERAGE = 1;
	public AminoAcid() {
		
	}
	
	public AminoAcid(String full, String abr, char oneLetter, double monIso, double avg) {
		fullName = full;
		abbrev = abr;
		oneLetterCode = oneLetter;
		monIsoMass = monIso;
		avgMass = avg;
	}
	
	/**
	 * Splits the line on whitespace, and any line without exactly five tokens becomes the Unknown
	 * 'X' entry. Only the first character of the third token is kept, and a non-numeric mass token
	 * makes Double.parseDouble throw NumberFormatException.
	 */
	public AminoAcid(String line) {
		StringTokenizer st = new StringTokenizer(line);
		if(st.countTokens() != 5) {
			initialize();
			return;
		} else {
			fullName = st.nextToken();
			abbrev = st.nextToken();
			oneLetterCode = st.nextToken().charAt(0);
			monIsoMass = Double.parseDouble(st.nextToken());
			avgMass = Double.parseDouble(st.nextToken());
		}
	}
	
	public AminoAcid clone() {
		AminoAcid aa = new AminoAcid();
		aa.fullName = new String(this.fullName);
		aa.abbrev = new String(this.abbrev);
		aa.oneLetterCode = this.oneLetterCode;
		aa.monIsoMass = this.monIsoMass;
		aa.avgMass = this.avgMass;
		
		return aa;
	}
	
	/**
	 * Names and average mass are not compared; AminoAcids.addAA relies on this method to skip
	 * duplicates.
	 */
	public boolean equals(AminoAcid r) {
		if(this.oneLetterCode != r.getOneLetterCode()) {
			return false;
		}
		if(this.monIsoMass != r.getMass(MONOISOTOPIC)) {
			return false;
		}
		return true;
	}
	
	private void initialize() {
		fullName = "Unknown";
		abbrev = "UNK";
		oneLetterCode = 'X';
		monIsoMass = 10000.0;
		avgMass = 10000.0;
	}
	
	/**
	 * Any selector other than the two constants falls back to the monoisotopic mass, while setMass
	 * ignores such a selector.
	 */
	public double getMass(int which) {
		if(which == MONOISOTOPIC) {
			return monIsoMass;
		}
		if(which == AVERAGE) {
			return avgMass;
		}
		return monIsoMass;
	}
	
	public void setMass(double mass, int type) {
		if(type == MONOISOTOPIC) {
			monIsoMass = mass;
		} else if(type == AVERAGE) {
			avgMass = mass;
		}
	}
	
	public char getOneLetterCode() {
		return oneLetterCode;
	}
	
	public String getAbbrev() {
		return abbrev;
	}
	
	public String getName() {
		return fullName;
	}
	
	public int compareTo(AminoAcid o) {
		if(this.oneLetterCode < o.oneLetterCode) {
			return -1;
		} else if(this.oneLetterCode == o.oneLetterCode) {
			return 0;
		} else {
			return 1;
		}
	}	
	
	static final Comparator<AminoAcid> MassOrder = 
			new Comparator<AminoAcid>() {
	public int compare(AminoAcid a1, AminoAcid a2) {
			return (int)(a1.getMass(MONOISOTOPIC)
						- a2.getMass(MONOISOTOPIC));
		}
	};
}
