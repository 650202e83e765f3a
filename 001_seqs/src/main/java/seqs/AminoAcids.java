/*
 * Keeps a mutable list of AminoAcid entries, filled either with twenty standard residues or from a
 * whitespace-separated table file. Both ways of filling it add an 'X' placeholder of mass 10000.
 * Lookups by code, name or abbreviation return the last list entry when nothing matches, so list
 * order matters; lookups by mass return null instead. Sequence masses sum monoisotopic residue
 * masses, optionally adding water and modification keys registered through addMod.
 */
package seqs;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * Class to contain list of Amino Acids
 */
public class AminoAcids {
	/**
	 * Atomic and group masses used for corrections; for example, H2O = 2 * 1.00783 + 15.9994 =
	 * 18.01506.
	 */
	public static final double H = 1.00783;
	public static final double O = 15.9994;
	public static final double OH = O + H;
	public static final double H2O = H + H + O;
	public static final double N = 14.0067;
	public static final double NH = N + H;
	public static final double NH2 = N + H + H;
	public static final double NH3 = N + H + H + H;
	public static final double C = 12.011;
	public static final double CO = C + O;
	
	public ArrayList<AminoAcid> aaList = new ArrayList<AminoAcid>();
	/**
	 * Stays null until the first addMod; both mod-aware methods then behave as if no modifications
	 * exist.
	 */
	public HashMap<String, Double> mods = null;
	
	public AminoAcids() {
		initialize();
	}
	
	/**
	 * If the file cannot be opened, or closing it fails, the list is left empty and no defaults
	 * are loaded.
	 */
	public AminoAcids(String filePath) {
		try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
			readAA(br);
		} catch (FileNotFoundException e) {
			return;
		} catch (IOException e) {
			return;
		}
	}
	
	/**
	 * Duplicates are judged by one-letter code and monoisotopic mass. The list is resorted by
	 * MassOrder after every call, even when nothing was added.
	 */
	public void addAA(AminoAcid aa) {
		boolean found = false;
		for(int i=0;i<aaList.size();i++) {
			if(aaList.get(i).equals(aa)) {
				found = true;
				break;
			}
		}
		if(!found) {
			aaList.add(aa);
		}
		Collections.sort(aaList, AminoAcid.MassOrder);
	}
	
	/**
	 * Skips the 'X' placeholder so its 10000 never wins; an empty list, or one holding only 'X',
	 * gives 0.
	 */
	public double getHeaviestMass() {
		double mass = 0;
		AminoAcid a;
		for(int i=0;i<aaList.size();i++) {
			a = aaList.get(i);
			if(a.getOneLetterCode() != 'X') {
				if(a.getMass(AminoAcid.MONOISOTOPIC) > mass) {
					mass = a.getMass(AminoAcid.MONOISOTOPIC);
				}
			}
		}
		return mass;
	}
	
	/**
	 * Monoisotopic mass of a sequence, optionally with water and modifications.
	 * @return Mass of Sequence
	 */
	public double getMass(String sequence, boolean addWater, boolean incMods) {
		// Each occurrence of a modification key adds its mass and is replaced by the key's first
		// character, and each remaining character then adds its residue mass. For example, with
		// key "Mo" of 16.0, "AMoK" becomes "AMK" plus 16.0. Keys are applied in HashMap order,
		// which is unspecified, so overlapping keys may match differently.
		String seq = sequence;
		String nseq = "";
		double mass = 0;
		AminoAcid a = null;
		if(addWater) {
			mass += H2O;
		}
		
		if(incMods && mods != null) {
			for(String mo : mods.keySet()) {
				int pos = 0;
				while((pos = seq.indexOf(mo, pos)) != -1) {
					mass += mods.get(mo);
					nseq = seq.substring(0, pos);
					nseq += mo.charAt(0);
					nseq += seq.substring(pos+mo.length());
					seq = nseq;
					// The search goes on after the kept residue, so a one-letter key is not found
					// again at the same place.
					pos++;
				}
			}
		}
		
		// Characters with no entry, lowercase letters included, take the mass of the last list
		// entry, which is the 10000 placeholder while it stays last.
		for(int i=0;i<seq.length();i++) {
			a = getAA(seq.charAt(i));
			mass += a.getMass(AminoAcid.MONOISOTOPIC);
		}
		return mass;
	}
	
	/**
	 * Removes every entry whose code is not in paas. This includes the 'X' placeholder unless 'X'
	 * is listed, which changes what getAA falls back to.
	 */
	public void removeAllAAbut(HashSet<Character> paas) {
		Vector<AminoAcid> rAA = new Vector<AminoAcid>();
		for(AminoAcid a : aaList) {
			if(!paas.contains(a.getOneLetterCode())) {
				rAA.add(a);
			}
		}
		aaList.removeAll(rAA);
	}
	
	/**
	 * Only fills an empty list, and adds the placeholder last so the getAA fallbacks return it.
	 */
	private void initialize() {
		if(aaList.isEmpty()) {
			aaList.add(new AminoAcid("Glycine", "Gly", 'G', 57.02147, 57.052)); 
			aaList.add(new AminoAcid("Alanine", "Ala", 'A', 71.03712, 71.079));
			aaList.add(new AminoAcid("Serine", "Ser", 'S', 87.03203, 87.078));
			aaList.add(new AminoAcid("Proline", "Pro", 'P', 97.05277, 97.117));
			aaList.add(new AminoAcid("Valine", "Val", 'V', 99.06842, 99.133));
			aaList.add(new AminoAcid("Threonine", "Thr", 'T', 101.04768, 101.105));
			aaList.add(new AminoAcid("Cysteine", "Cys", 'C', 103.00919, 103.144));
			aaList.add(new AminoAcid("Isoleucine", "Ile", 'I', 113.08407, 113.16));	
			aaList.add(new AminoAcid("Leucine", "Leu", 'L', 113.08407, 113.16));
			aaList.add(new AminoAcid("Asparagine", "Asn", 'N', 114.04293, 114.104));
			aaList.add(new AminoAcid("AsparticAcid", "Asp", 'D', 115.02695, 115.089));
			aaList.add(new AminoAcid("Glutamine", "Gln", 'Q', 128.05858, 128.131));
			aaList.add(new AminoAcid("Lysine", "Lys", 'K', 128.09497, 128.174));
			aaList.add(new AminoAcid("GlutamicAcid", "Glu", 'E', 129.04260, 129.116));
			aaList.add(new AminoAcid("Methionine", "Met", 'M', 131.04049, 131.198));
			aaList.add(new AminoAcid("Histidine", "His", 'H', 137.05891, 137.142));
			aaList.add(new AminoAcid("Phenylalanine", "Phe", 'F', 147.06842, 147.177));
			aaList.add(new AminoAcid("Arginine", "Arg", 'R', 156.10112, 156.188));
			aaList.add(new AminoAcid("Tyrosine", "Tyr", 'Y', 163.06333, 163.17));
			aaList.add(new AminoAcid("Tryptophan", "Trp", 'W', 186.07932, 186.213));
			// Fallback entry, returned by getAA for unknown residues
			aaList.add(new AminoAcid("Unknown", "UNK", 'X', 10000, 10000));
		}
	}
	
	/**
	 * Skips the first line as a header and skips any line containing a single quote; every other
	 * line becomes an entry. A line without five tokens turns into an 'X' entry itself, so no
	 * second placeholder is added.
	 */
	private void readAA(BufferedReader in) {
		
		if(!aaList.isEmpty()) {
			return;
		}
		
		String line = "";
		
		try {
			line = in.readLine(); //ignore header
			while((line = in.readLine()) != null) {
				if(line.indexOf('\'') == -1) {
					aaList.add(new AminoAcid(line));
				}
			}
			// getAA returns the last entry when 'X' is absent, so a code other than 'X' means the
			// placeholder must be added. A file without entries leaves no entry to look up.
			AminoAcid t =aaList.isEmpty() ? null : getAA('X');
			if(t == null) {
				aaList.add(new AminoAcid("Unknown", "UNK", 'X', 10000, 10000));
			} else if(t.getOneLetterCode() != 'X') {
				aaList.add(new AminoAcid("Unknown", "UNK", 'X', 10000, 10000));
			}
			// Sorting by truncated monoisotopic mass puts the 10000 placeholder last unless a
			// heavier entry was read.
			sort(AASort.MMASS_ORDER_ASC);
		} catch (IOException e) {
			// Entries read before the error are dropped for the defaults.
			aaList.clear();
			initialize();
		}
	}
	
	/**
	 * Returns the first entry with this code. With no match, it returns the last entry of the
	 * list, whichever that is after sorting or removal.
	 */
	public AminoAcid getAA(char a) {
		AminoAcid ret = aaList.get(aaList.size()-1);
		for(int i=0;i<aaList.size();i++) {
			if(aaList.get(i).getOneLetterCode() == a) {
				return aaList.get(i);
			}
		}
		return ret;
	}

	/**
	 * Matches either the abbreviation or the full name, ignoring case, with the same last-entry
	 * fallback.
	 */
	public AminoAcid getAA(String a) {
		AminoAcid ret = aaList.get(aaList.size()-1);
		for(int i=0;i<aaList.size();i++) {
			if(aaList.get(i).getAbbrev().equalsIgnoreCase(a) ||
					aaList.get(i).getName().equalsIgnoreCase(a)){
				return aaList.get(i);
			}
		}
		return ret;
	}
	
	/**
	 * Returns the first entry, in list order, whose mass is strictly closer than precision. For
	 * 128.07 with precision 0.05, both Gln (off by 0.0114) and Lys (off by 0.0250) qualify, and
	 * whichever comes earlier in the list wins.
	 */
	public AminoAcid getAA(double mass, double precision) {
		for(AminoAcid a : aaList) {
			if(Math.abs(a.getMass(AminoAcid.MONOISOTOPIC) - mass) < precision) {
				return a;
			}
		}
		return null;
	}
	
	/**
	 * Looks up the gap between two masses; for example, 300.15 - 229.11 = 71.04, which with
	 * precision 0.01 finds Ala (71.03712).
	 */
	public AminoAcid getAA(double leftMass, double rightMass, double precision) {
		double diff = rightMass - leftMass;
		return getAA(diff, precision);
	}
	
	/**
	 * Adds the deltas to the stored masses of every entry with code c rather than replacing them,
	 * so calling it twice applies the shift twice. The list is not resorted afterwards.
	 */
	public void modifyAA(char c, double MonMass, double AvgMass) {
		for(int i=0;i<aaList.size();i++) {
			if(aaList.get(i).getOneLetterCode() == c) {
				aaList.get(i).setMass(
						aaList.get(i).getMass(AminoAcid.MONOISOTOPIC)+MonMass, 
						AminoAcid.MONOISOTOPIC);
				aaList.get(i).setMass(
						aaList.get(i).getMass(AminoAcid.AVERAGE)+AvgMass, 
						AminoAcid.AVERAGE);
			}
		}
	}
	
	/**
	 * Reordering also changes which entry the getAA fallbacks return, since they take the last
	 * one.
	 */
	public void sort(Comparator<AminoAcid> mode) {
		Collections.sort(aaList, mode);
	}
	
	/**
	 * Same sum without modification handling; "GA" with water gives 57.02147 + 71.03712 + 18.01506
	 * = 146.07365.
	 */
	public double getMass(String seq, boolean addWater) {
		double mass = 0;
		if(addWater) {
			mass += H2O;
		}
		AminoAcid a = null;
		for(int i=0;i<seq.length();i++) {
			a = getAA(seq.charAt(i));
			mass += a.getMass(AminoAcid.MONOISOTOPIC);
		}
		return mass;
	}
	
	/**
	 * Creates the map on first use; a repeated key replaces its earlier mass.
	 */
	public void addMod(String sign, double addmass) {
		if(mods == null) {
			mods = new HashMap<String, Double>();
		}
		mods.put(sign, addmass);
	}
	
	/**
	 * Returns pep with its modification keys collapsed and, if any were found, a suffix of
	 * position,mass pairs. Positions count in the already-shortened sequence. For example, with
	 * key "Mo" of 16.0, "AMoK" gives "AMK[1,16.0]". A key containing a bracket is removed entirely
	 * instead of keeping its first character.
	 */
	public String getMods(String pep) {
		StringBuffer mod = new StringBuffer();
		String nseq = "";
		mod.append("[");
		String seq = pep;
		if(mods != null) {
			for(String mo : mods.keySet()) {
				int pos = 0;
				while((pos = seq.indexOf(mo, pos)) != -1) {
					mod.append(pos+",");
					mod.append(mods.get(mo)+";");
					nseq = seq.substring(0, pos);
					if(!mo.contains("[") && !mo.contains("]"))
						nseq += mo.charAt(0);
					nseq += seq.substring(pos+mo.length());
					// The search goes on after what was kept, so a one-letter key is not found again
					// at the same place.
					pos = nseq.length() - (seq.length() - pos - mo.length());
					seq = nseq;
				}
			}
			// Drops the trailing ';', or the lone '[' when nothing matched; in that case only "]"
			// is left, and its length of 1 keeps it from being appended.
			mod.deleteCharAt(mod.length()-1);
			mod.append("]");
			if(mod.length() > 2)
				seq += mod.toString();
		}
		return seq;
	}
	
	/**
	 * Keeps only uppercase A to Z; lowercase letters, digits and spaces are all removed.
	 */
	public String clean(String in) {
		return in.replaceAll("[^ABCDEFGHIJKLMNOPQRSTUVWXYZ]", "");
	}
	
	/**
	 * Lists one-letter codes in current list order, for example "AAs: GAX." for three entries.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer("AAs: ");
		for(AminoAcid a : aaList) {
			ret.append(a.getOneLetterCode());
		}
		ret.append(".");
		return ret.toString();
	}
}
