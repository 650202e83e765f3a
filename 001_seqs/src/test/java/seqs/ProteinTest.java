/*
 * Covers the sequence and peptide classes. Sequence, DNA and ProteinSequence clean, slice, filter
 * and format residue text. AminoAcids loads a table of residue masses, from built-in values or
 * from a whitespace-separated file, and sums peptide masses with optional registered
 * modifications. PepStat weighs peptides by a chosen mass type, and Protease finds cleavage sites
 * from a rule string.
 */
package seqs;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProteinTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A header line, then four rows; the two Alanine rows share code A, and one name holds an
	 * apostrophe.
	 */
	File aaFile() throws Exception {
		File f = tmp.newFile("aa.txt");
		Files.write(f.toPath(), List.of("name abbrev code mono avg",
				"Tryptophan Trp W 186.07932 186.213",
				"Glycine Gly G 57.02147 57.052",
				"Alanine's Ala A 71.03712 71.079",
				"Alanine Ala A 71.03712 71.079"));
		return f;
	}

	@Test
	public void sequenceText() {
		// Spaces, digits and '-' are dropped, while letters keep their case and '$' stays, giving
		// ACgT$x.
		Sequence s = new Sequence("AC g1T$-x");
		assertEquals("ACgT$x", s.toString());
		// get includes both ends: positions 1 and 2 give Cg.
		assertEquals("Cg", s.get(1, 2).toString());
		assertEquals("$x", s.get(4, 5).toString());
		// equals is case-sensitive, so ACGT$x differs from ACgT$x.
		assertTrue(s.equals(new Sequence(new StringBuffer("ACgT$x"))));
		assertFalse(s.equals(new Sequence("ACGT$x")));
		s.toUpperCase();
		s.replace('X', 'N');
		assertEquals("ACGT$N", s.toString());

		assertTrue(DNA.isCorrectFormat(new Sequence("ACGTNacgtn")));
		assertFalse(DNA.isCorrectFormat(new Sequence("ACGU")));
		DNA dna = new DNA(new Sequence("ACgTUN"));
		// The result of isDNA changes once filter has run.
		assertFalse(dna.isDNA());
		// From index 2, the next two residues are g and T. Starting at 5, a length of 2 runs past
		// the end and yields an empty string, not the last N.
		assertEquals("gT", dna.getSeq(2, 2));
		assertEquals("", dna.getSeq(5, 2));
		// A leading '+' keeps only the listed characters, dropping the lower-case g. Without it,
		// as in the "CT" call below, the listed characters are removed.
		dna.filter("+ACGTUN");
		assertEquals("ACTUN", dna.toString());
		assertTrue(dna.isDNA());
		dna.filter("CT");
		assertEquals("AUN", dna.toString());

		assertTrue(ProteinSequence.isCorrectFormat(new Sequence("ACDEFGHIKLMNPQRSTVWYX")));
		assertFalse(ProteinSequence.isCorrectFormat(new Sequence("ACDb")));
		ProteinSequence p = new ProteinSequence(new Sequence("A".repeat(80) + "C".repeat(81)));
		// 161 residues print as lines of 80, 80 and 1.
		assertEquals("A".repeat(80) + "\n" + "C".repeat(80) + "\nC", p.toString());
	}

	@Test
	public void aminoAcidTable() throws Exception {
		AminoAcids aa = new AminoAcids();
		assertEquals("Tryptophan", aa.getAA('W').getName());
		// A letter not in the table gives the placeholder X.
		assertEquals('X', aa.getAA('?').getOneLetterCode());
		// Abbreviations and full names match regardless of case.
		assertEquals('G', aa.getAA("gly").getOneLetterCode());
		assertEquals('A', aa.getAA("ALANINE").getOneLetterCode());
		// 57.02 lies within 0.01 of Gly at 57.02147.
		assertEquals('G', aa.getAA(57.02, 0.01).getOneLetterCode());
		// 171.037 minus 100.0 is 71.037, within 0.01 of Ala at 71.03712.
		assertEquals('A', aa.getAA(100.0, 171.037, 0.01).getOneLetterCode());
		assertNull(aa.getAA(1.0, 0.01));

		int n = aa.aaList.size();
		// A second entry for code G is not added, while the row text for U is parsed and added,
		// landing at index n - 4.
		aa.addAA(new AminoAcid("Glycine2", "Gl2", 'G', 57.02147, 1));
		assertEquals(n, aa.aaList.size());
		aa.addAA(new AminoAcid("Selenocysteine Sec U 150.95364 150.0388"));
		assertEquals(n + 1, aa.aaList.size());
		assertEquals('U', aa.aaList.get(n - 4).getOneLetterCode());
		// The deltas add to the stored masses: 131.04049 + 15.99491 = 147.0354 monoisotopic.
		aa.modifyAA('M', 15.99491, 15.9994);
		assertEquals(147.0354, aa.getAA('M').getMass(AminoAcid.MONOISOTOPIC), 1e-4);
		assertEquals(147.1974, aa.getAA('M').getMass(AminoAcid.AVERAGE), 1e-4);
		aa.sort(AASort.OLETTER_ORDER_ASC);
		assertEquals('A', aa.aaList.get(0).getOneLetterCode());
		// Dash, space and digit are removed and the lower-case i is upper-cased.
		assertEquals("PEPTIDE", aa.clean("PE-PTI DE1i"));

		HashSet<Character> keep = new HashSet<Character>(List.of('G', 'W'));
		aa.removeAllAAbut(keep);
		assertEquals("AAs: GW.", aa.toString());
		// compares monoisotopic masses, not the average one of W
		assertEquals(186.07932, aa.getHeaviestMass(), 1e-9);

		AminoAcids fromFile = new AminoAcids(aaFile().getAbsolutePath());
		// the line with an apostrophe is skipped, X is added, and the list is sorted by mass
		assertEquals("AAs: GAWX.", fromFile.toString());
		// A missing file leaves the list empty, with no placeholder added.
		assertTrue(new AminoAcids(new File(tmp.getRoot(), "none").getPath()).aaList.isEmpty());
		// a file with its header line alone gives the placeholder only
		File header = tmp.newFile("header.txt");
		Files.write(header.toPath(), List.of("name abbrev code mono avg"));
		assertEquals("AAs: X.", new AminoAcids(header.getAbsolutePath()).toString());
	}

	@Test(timeout = 10000)
	public void modificationsInMasses() {
		AminoAcids aa = new AminoAcids();
		// 71.03712 + 131.04049 + 128.09497 = 330.17258 for A, M and K; true adds one water.
		assertEquals(330.17258, aa.getMass("AMK", false), 1e-9);
		assertEquals(330.17258 + AminoAcids.H2O, aa.getMass("AMK", true), 1e-9);
		// With no modification registered, getMods returns the text unchanged.
		assertEquals("AM*K", aa.getMods("AM*K"));
		aa.addMod("M*", 15.995);
		assertEquals(330.17258 + 15.995 + AminoAcids.H2O, aa.getMass("AM*K", true, true), 1e-9);
		// M* adds 15.995 while the trailing plain M adds its 131.04049.
		assertEquals(330.17258 + 131.04049 + 15.995, aa.getMass("AM*KM", false, true), 1e-9);
		// With modifications off, '*' counts as an unknown residue of 10000.
		assertEquals(330.17258 + 10000, aa.getMass("AM*K", false, false), 1e-9);
		// The format is the plain residues, then the zero-based index and mass of each modified
		// residue: M is residue 1 in AMK.
		assertEquals("AMK[1,15.995]", aa.getMods("AM*K"));
		assertEquals("AMKM[1,15.995;3,15.995]", aa.getMods("AM*KM*"));
		assertEquals("AK", aa.getMods("AK"));
		// a one-letter key is counted once for each residue
		aa.addMod("K", 1.0);
		assertEquals(330.17258 + 128.09497 + 15.995 + 2.0, aa.getMass("AM*KK", false, true), 1e-9);
		assertTrue(aa.getMods("AKM*K").startsWith("AKMK["));
		// Three entries: M*, and K twice.
		assertEquals(3, aa.getMods("AKM*K").split(";").length);
	}

	@Test
	public void peptideWeights() throws Exception {
		PepStat ps = new PepStat();
		// monoisotopic water, 2 x 1.007825 + 15.994915
		assertEquals(781.34944 + 18.010565, ps.getWeight("PEPTIDE", true), 1e-6);
		assertEquals(781.34944, ps.getWeight("PEPTIDE"), 1e-6);
		// Average masses with water give 799.83528 for PEPTIDE.
		ps.setMassType("Average");
		assertEquals(799.83528, ps.getWeight("PEPTIDE", true), 1e-6);
		ps.setMassType(5);
		assertEquals(57.02147, ps.getWeight('G'), 1e-9);
		// The two values are the monoisotopic and average deltas, so G becomes 58.02147 now and
		// 57.052 + 2.0 = 59.052 after setMassType(1).
		ps.setModification('G', 1.0, 2.0);
		assertEquals(58.02147, ps.getWeight('G'), 1e-9);
		// The modification belongs to one instance, so a new PepStat sees plain G.
		assertEquals(57.02147, new PepStat().getWeight('G'), 1e-9);
		ps.setMassType(1);
		assertEquals(59.052, ps.getWeight('G'), 1e-9);

		PepStat fromFile = new PepStat(aaFile().getAbsolutePath());
		assertEquals(57.02147 + 71.03712 + 186.07932, fromFile.getWeight("GAW"), 1e-9);
		// P is absent from the file table and weighs 10000.
		assertEquals(10000, fromFile.getWeight('P'), 0);
	}

	@Test
	public void cleavageSites() {
		// The no-argument Protease cuts after R or K unless P follows.
		Protease trypsin = new Protease();
		Sequence s = new Sequence("AAKPAARGGKAAA");
		// K before P is skipped; a site is the index after R or K
		assertEquals(7, trypsin.getNextCleavageSite(s, 0, false));
		// From 8 the next K is at 9, so the site is 10.
		assertEquals(10, trypsin.getNextCleavageSite(s, 8, false));
		assertEquals(12, trypsin.getNextCleavageSite(s, 11, false));
		// Backwards from 12, the site after K9 is 10. From 6 no earlier site exists, because K2 is
		// followed by P, so 0 is returned.
		assertEquals(10, trypsin.getNextCleavageSite(s, 12, true));
		assertEquals(7, trypsin.getNextCleavageSite(s, 9, true));
		assertEquals(0, trypsin.getNextCleavageSite(s, 6, true));
		assertEquals(7, trypsin.getNextCleavageSite(s, 1, false));
		// The rule string lists residue, blocker and a count, split on '|', and gives the same
		// result as the default.
		Protease given = new Protease("Trypsin", "-R-P:1|-K-P:1");
		assertEquals(7, given.getNextCleavageSite(s, 0, false));
		Protease lysC = new Protease("LysC", "-K-:1");
		// With no blocker, K2 is cut even though P follows, giving 3.
		assertEquals(3, lysC.getNextCleavageSite(s, 0, false));
		assertEquals(10, lysC.getNextCleavageSite(s, 4, false));
		// a block of two residues stops the cut before either of them
		Protease blocked = new Protease("LysC", "-K-PD:1");
		assertEquals(6, blocked.getNextCleavageSite(new Sequence("AAKDAKAA"), 0, false));
	}
}
