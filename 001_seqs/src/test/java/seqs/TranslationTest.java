/*
 * Exercises Polymerase, which keeps its pre-filters, transcription table, complement table and
 * genetic code in static state. Translation cleans the DNA with the filters, then reads six
 * frames: three forward and three on the reverse complement. A GeneticCodeH table can replace the
 * built-in code and be read from or written to a file. Tests change the shared tables freely and
 * depend on restoreTables to bring the defaults back.
 */
package seqs;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TranslationTest {

	static final String GENE = "ATGGCCAAATTTGGGTAA";
	/**
	 * The first three entries are the forward frames at offsets 0, 1 and 2, and the last three are
	 * read from the reverse complement; '$' marks a stop codon.
	 */
	static final String[] FRAMES = {"MAKFG$", "WPNLG", "GQIWV", "LPKFGH", "YPNLA", "TQIWP"};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void restoreTables() {
		// Constructing a Polymerase resets the static tables, so a test that replaces them doesn't
		// affect the next.
		new Polymerase();
	}

	static void assertFrames(String[] expected, TranslatedSequence ts) {
		for (int i = 0; i < 6; i++) {
			assertEquals("frame " + (i + 1), expected[i], ts.getRF(i).toString());
		}
	}

	static DNA dna(String s) {
		return new DNA(new Sequence(s));
	}

	@Test
	public void builtInCodeGivesSixFrames() {
		TranslatedSequence ts = new Polymerase(dna(GENE)).getTranslation();
		assertFrames(FRAMES, ts);
		assertEquals(GENE, ts.getDNA().toString());
		assertFrames(FRAMES, Polymerase.translate(GENE));
		assertTrue(ts.toString().startsWith("Reading Frame 1:\nMAKFG$\r\nReading Frame 2:\n"));
	}

	@Test
	public void configurableCodeGivesTheSameSixFrames() {
		assertFrames(FRAMES, Polymerase.translateH(GENE));
		assertFrames(FRAMES, Polymerase.translateH(dna(GENE)));
		// Spaces and digits are filtered first, so ATGTGAAAA reads as M, stop, K.
		TranslatedSequence full = Polymerase.fullTranslation(dna("ATG TGA AAA 12"));
		assertEquals("M$K", full.getRF(0).toString());
		assertEquals("FSH", full.getRF(3).toString());
	}

	@Test
	public void complementMapsEachBaseOnceThroughTheTable() {
		// A has two rows, A->T and A->U: the later one wins, as in transcribe
		assertEquals("UGCAAN", new String(Polymerase.complement("ACGTUN".toCharArray())));
		// The replacement table has no row for U, so U is left as it is.
		Polymerase.setComplements(new char[][] {{'A', 'T'}, {'T', 'A'}, {'C', 'G'}, {'G', 'C'}});
		assertEquals("TGCAU", new String(Polymerase.complement("ACGTU".toCharArray())));
	}

	@Test
	public void lowerCaseAndNInCodons() {
		// the built-in table reads either case and T or U; N gives X unless the residue is fixed
		TranslatedSequence ts = Polymerase.translate("atgGCNnnnuga");
		// GCN gives A because every base in the third position codes for alanine, while nnn gives
		// X.
		assertEquals("MAX$", ts.getRF(0).toString());
		// the configurable code matches upper case only
		assertEquals("XAX$", Polymerase.translateH("atgGCNNNNTGA").getRF(0).toString());
		// In ten bases, offset 0 holds three whole codons and offset 2 leaves eight bases, so two.
		assertEquals(3, Polymerase.translate("ACGTACGTAC").getRF(0).toString().length());
		assertEquals(2, Polymerase.translate("ACGTACGTAC").getRF(2).toString().length());
	}

	@Test
	public void filtersAndTables() {
		assertEquals(3, Polymerase.getFilters().length);
		Polymerase.addFilter("G");
		assertEquals("G", Polymerase.getFilters()[3]);
		// The added filter removes every G, leaving ACU.
		assertEquals("ACU", Polymerase.fullTranslation(dna("AGCUGG")).getDNA().toString());
		Polymerase.setFilters(new String[] {"numbers"});
		// Mapping T to T turns transcription into a no-op, so T stays in the output.
		Polymerase.setTranscriptionFilter(new char[][] {{'T', 'T'}});
		assertEquals('T', Polymerase.getTranscriptionFilter()[0][1]);
		assertEquals("ATGAAA", Polymerase.transcribe(dna("ATGAAA")).toString());
		// clearFilters sets both the filters and the complement table to null; resetFilters
		// restores the seven default complement rows.
		Polymerase.clearFilters();
		assertNull(Polymerase.getFilters());
		assertNull(Polymerase.getComplements());
		Polymerase.resetFilters();
		assertEquals(7, Polymerase.getComplements().length);
		assertEquals("AUGAAA", Polymerase.transcribe(dna("ATGAAA")).toString());

		GeneticCodeH code = new GeneticCodeH();
		// Codons and residues are paired by position in the two arrays.
		code.setCode(new String[] {"AUG", "UGA", "AAA"}, new String[] {"W", "Q", "K"});
		Polymerase.setCode(code);
		assertSame(code, Polymerase.getGeneticCode());
		assertEquals("WQK", Polymerase.fullTranslation(dna("ATGTGAAAA")).getRF(0).toString());
	}

	@Test
	public void settingsFileRoundTrip() throws Exception {
		File f = tmp.newFile("settings.txt");
		Polymerase.writeFile(f);
		String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		assertTrue(text.startsWith("<PreFilter>\nnumbers\nwhitespace\n+ACGTUN\n</PreFilter>\n<Transcription>\nT\tU\n</Transcription>\n<Complements>\nA\tT\n"));
		assertTrue(text.contains("\nAUG\tM\n"));
		// Changes AUG to W and drops the whitespace filter; readFile loads both edits.
		Files.write(f.toPath(), text.replace("\nAUG\tM\n", "\nAUG\tW\n").replace("whitespace\n", "").getBytes("UTF-8"));
		Polymerase.readFile(f);
		assertEquals(2, Polymerase.getFilters().length);
		assertEquals(7, Polymerase.getComplements().length);
		assertEquals("W$K", Polymerase.fullTranslation(dna("ATGTGAAAA")).getRF(0).toString());
	}

	@Test
	public void geneticCodeTables() throws Exception {
		GeneticCodeH code = new GeneticCodeH();
		assertEquals("M", code.lookUp("ATG"));
		assertEquals("M", code.lookUp("AUG"));
		assertEquals("$", code.lookUp("UAG"));
		// The lower-case codon and the two-base string both miss the table and give X.
		assertEquals("X", code.lookUp("atg"));
		assertEquals("X", code.lookUp("AT"));
		String[][] rows = code.getArray();
		// getArray pairs each codon with its residue in codon order, so AAA comes first.
		assertEquals(code.getIndices().length, rows.length);
		assertEquals(code.getValues().length, rows.length);
		assertArrayEquals(new String[] {"AAA", "K"}, rows[0]);
		assertTrue(rows[1][0].compareTo(rows[2][0]) < 0);

		code.setCode(new String[][] {{"AUG", "M"}, {"UUU", "F"}});
		File gtt = tmp.newFile("small.gtt");
		assertTrue(code.writeFile(gtt));
		// writeFile returns false for a directory instead of throwing.
		assertFalse(code.writeFile(tmp.getRoot()));
		GeneticCodeH back = new GeneticCodeH();
		assertTrue(back.readFile(gtt));
		assertEquals(2, back.getArray().length);
		assertEquals("F", back.lookUp("UUU"));
		assertEquals("X", back.lookUp("AAA"));
		assertFalse(back.readFile(new File(tmp.getRoot(), "missing.gtt")));
		assertEquals(2, back.getArray().length);
		// a line without a separator fails the read and keeps the code as it was
		File bad = tmp.newFile("bad.gtt");
		Files.write(bad.toPath(), "AAA\tK\nBAD\n".getBytes("UTF-8"));
		assertFalse(back.readFile(bad));
		assertEquals("F", back.lookUp("UUU"));
		assertEquals(2, back.getArray().length);

		javax.swing.filechooser.FileFilter ff = GeneticCodeH.getSupportedFileFormats();
		assertTrue(ff.accept(gtt));
		assertTrue(ff.accept(tmp.getRoot()));
		assertFalse(ff.accept(tmp.newFile("code.txt")));
		assertEquals("Genetic Code (.gtt)", ff.getDescription());
	}
}
