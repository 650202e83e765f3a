/*
 * Exercises two FASTA readers. FASTA_2 parses a file or a string into a set of sections keyed by
 * header, merges other sets into it, and writes the set back out. IdxFasta keeps a ".idx" file
 * next to the FASTA file and reads each section from disk on request. Appends, deletes, renames
 * and a fresh index are all checked to return the same sequences. Each test writes its inputs into
 * a JUnit temporary folder, so no files outlive a test.
 */
package FASTA;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FastaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * 100 characters, more than the 80 that write puts on one line, so the output splits into
	 * lines of 80 and 20.
	 */
	static final String LONG = "ACGT".repeat(25);

	/**
	 * Writes the text as UTF-8 into the temporary folder, replacing any file of the same name, and
	 * returns that file.
	 */
	File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	/**
	 * Maps each header to its sequence, with a later duplicate header replacing an earlier one, so
	 * two parses compare equal whatever their section order.
	 */
	static HashMap<String, String> asMap(ArrayList<FASTAElement> list) {
		HashMap<String, String> m = new HashMap<String, String>();
		for (FASTAElement fe : list) m.put(fe.defLine, fe.sequence.toString());
		return m;
	}

	/** Open file descriptors of this process that point at f (Linux). */
	static long openHandles(File f) throws Exception {
		// Resolves f to its real path because the links in /proc/self/fd point at real paths. A
		// descriptor whose link can't be read counts as no match, since descriptors can close
		// while the list is walked.
		Path p = f.toPath().toRealPath();
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try { return Files.readSymbolicLink(fd).equals(p); } catch (Exception e) { return false; }
			}).count();
		}
	}

	/**
	 * Sorts in place and returns the same array, so the tests make no assumption about the order
	 * of getSections.
	 */
	static String[] sorted(String[] a) {
		Arrays.sort(a);
		return a;
	}

	@Test
	public void inMemorySet() throws Exception {
		// The blank line between sections is skipped, and the two sequence lines of s1 join into
		// one sequence.
		File in = write("a.fasta", ">s1 first\nACGT\nGGCC\n\n>s2\nTTTT\n");
		FASTA_2 fasta = new FASTA_2(in);
		ArrayList<FASTAElement> parsed = fasta.parseFile();
		assertEquals(">s1 first", parsed.get(0).defLine);
		assertEquals("ACGTGGCC", parsed.get(0).sequence.toString());
		assertEquals(2, fasta.size());

		FASTA_2 other = new FASTA_2();
		other.parseString(">s2\nTTTT\n>s1 first\nAAAA\n>s3\n" + LONG + "\n");
		// s1 is already present, so after the merge it keeps ACGTGGCC rather than the AAAA from
		// other, while s3 is added.
		fasta.add(other);
		assertArrayEquals(new String[] {">s1 first", ">s2", ">s3"}, sorted(fasta.getSections()));
		assertEquals("ACGTGGCC", fasta.getSection(">s1 first").sequence.toString());
		assertFalse(fasta.add(other.getSection(">s1 first")));
		assertTrue(fasta.add(other.getSection(">s2")));
		// Start 2 and length 3 on ACGTGGCC give G, T, G.
		assertEquals("GTG", fasta.getNucleotides(">s1 first", 2, 3));
		assertNotNull(fasta.next());

		File out = new File(tmp.getRoot(), "out.fasta");
		fasta.write(out.getPath());
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(text.contains(">s3\n" + LONG.substring(0, 80) + "\n" + LONG.substring(80) + "\n"));
		FASTA_2 back = new FASTA_2(out);
		assertEquals(asMap(new ArrayList<FASTAElement>(Arrays.asList(
				fasta.getSection(">s1 first"), fasta.getSection(">s2"), fasta.getSection(">s3")))), asMap(back.parseFile()));

		assertNotNull(fasta.delete(">s3"));
		fasta.clean();
		// Appending the two remaining sections to a file that already holds three still parses to
		// three, because the headers repeat. The plain write that follows replaces the file and
		// leaves two.
		fasta.write(out, true);
		assertEquals(3, back.parseFile().size());
		fasta.write(out);
		assertEquals(2, back.parseFile().size());
		assertTrue(new FASTA_2().isEmpty());
		// The filter chooses by file extension, so out.fasta passes and x.txt fails.
		assertTrue(FASTA_2.getSupportedFileFormats().accept(out));
		assertFalse(FASTA_2.getSupportedFileFormats().accept(new File("x.txt")));
	}

	@Test
	public void parseStringReadsAsParseFile() throws Exception {
		// Covers a leading space before '>', CRLF endings, a lone CR between header and sequence,
		// spaces around sequence text, a '>' inside a header, and a header with no sequence, which
		// is dropped, leaving two entries.
		String text = " >x one\r\nAC\r\n GT \r\n>y>z\rMMM\n>empty\n";
		HashMap<String, String> fromString = asMap(new FASTA_2().parseString(text));
		assertEquals(asMap(new FASTA_2(write("t.fasta", text)).parseFile()), fromString);
		assertEquals(2, fromString.size());
		assertEquals("ACGT", fromString.get(">x one"));
		assertEquals("MMM", fromString.get(">y>z"));
	}

	@Test
	public void indexedFile() throws Exception {
		File f = write("idx.fasta", ">s1 a,b\nACGT\nGG\n>s2\nTTTT\n");
		IdxFasta idx = new IdxFasta(f);
		// Building the index leaves no descriptor open on the FASTA file.
		assertEquals(0, openHandles(f));
		File index = new File(f.getAbsolutePath() + ".idx");
		assertEquals(index, idx.getIndexPath());
		// The comma inside the header is stored in the index as another character, because the
		// index itself uses commas as separators.
		assertTrue(new String(Files.readAllBytes(index.toPath()), "UTF-8").contains(">s1 aÎb,"));
		assertEquals("ACGTGG", idx.getSection(">s1 a,b").sequence.toString());
		assertEquals("TTTT", idx.getSection(">s2").sequence.toString());
		assertArrayEquals(new String[] {">s1 a,b", ">s2"}, sorted(new IdxFasta(f).getSections()));
		assertEquals(2, idx.getShuffledSections().length);

		// append returns only the sections whose header exists with a different sequence, here s2
		// with AAAA. The file keeps its own s2, as the TTTT read from the fresh index below shows.
		FASTA_2 conflicts = idx.append(write("more.fasta", ">s3\nCCCC\n>s2\nAAAA\n"));
		assertArrayEquals(new String[] {">s2"}, conflicts.getSections());
		assertEquals("AAAA", conflicts.getSection(">s2").sequence.toString());
		assertEquals("CCCC", idx.getSection(">s3").sequence.toString());
		// looking up the new section ">s3" closes the file it opened
		assertEquals(0, openHandles(f));
		assertEquals("CCCC", new IdxFasta(f).getSection(">s3").sequence.toString());

		FASTA_2 mem = new FASTA_2();
		mem.parseString(">s4\n" + LONG + "\n>s3\nCCCC\n");
		// s3 repeats with the same CCCC, so it is not returned, and s4 is appended.
		assertTrue(idx.append(mem).isEmpty());
		assertEquals(LONG, idx.getSection(">s4").sequence.toString());
		// The appends leave hasChanged false; only the deletion below sets it.
		assertFalse(idx.hasChanged());

		// a new index of the grown file finds every section whole
		assertEquals(index, idx.deleteIndex());
		assertFalse(index.exists());
		IdxFasta fresh = new IdxFasta(f);
		assertArrayEquals(new String[] {">s1 a,b", ">s2", ">s3", ">s4"}, sorted(fresh.getSections()));
		assertEquals("TTTT", fresh.getSection(">s2").sequence.toString());
		assertEquals(LONG, fresh.getSection(">s4").sequence.toString());

		// A second delete of the same header returns false.
		assertTrue(fresh.deleteSection(">s2"));
		assertFalse(fresh.deleteSection(">s2"));
		assertTrue(fresh.hasChanged());
		File out = new File(tmp.getRoot(), "out.fasta");
		// write leaves out the deleted s2, so three sections remain.
		fresh.write(out);
		HashMap<String, String> written = asMap(new FASTA_2(out).parseFile());
		assertEquals(3, written.size());
		assertEquals("ACGTGG", written.get(">s1 a,b"));

		File moved = new File(tmp.getRoot(), "moved.fasta");
		// Renaming moves both the FASTA file and its index, and lookups keep working from the new
		// place.
		fresh.renameFasta(moved);
		assertFalse(f.exists());
		assertEquals(moved, fresh.getFastaPath());
		assertEquals(new File(moved.getAbsolutePath() + ".idx"), fresh.getIndexPath());
		assertTrue(fresh.getIndexPath().exists());
		assertEquals("CCCC", fresh.getSection(">s3").sequence.toString());
		File copy = write("copy.fasta", new String(Files.readAllBytes(moved.toPath()), "UTF-8"));
		fresh.setFastaPath(copy.getPath());
		assertEquals(copy, fresh.getFastaPath());
		fresh.deleteFasta();
		assertFalse(copy.exists());

		// the index orders its elements by header offset, also more than 2 GB apart
		IdxElem far = new IdxElem();
		// 3,000,000,000 is beyond the int range, so compareTo must compare the long offsets
		// without narrowing them.
		far.hStart = 3000000000L;
		assertTrue(new IdxElem().compareTo(far) < 0);
	}

	@Test
	public void lastResidueAndCrlf() throws Exception {
		// The file ends without a line feed, so the last residue of s2 must not be cut off.
		IdxFasta noEol = new IdxFasta(write("n.fasta", ">s1\nACGT\nGG\n>s2\nTTTT"));
		assertEquals("ACGTGG", noEol.getSection(">s1").sequence.toString());
		assertEquals("TTTT", noEol.getSection(">s2").sequence.toString());
		FASTA_2 more = new FASTA_2();
		more.parseString(">s3\nCA\n");
		// The append has to put a line break after the unterminated TTTT, or s2 and s3 would run
		// together.
		assertTrue(noEol.append(more).isEmpty());
		assertEquals("TTTT", noEol.getSection(">s2").sequence.toString());
		assertEquals("CA", noEol.getSection(">s3").sequence.toString());

		IdxFasta empty = new IdxFasta(write("e.fasta", ""));
		more = new FASTA_2();
		more.parseString(">s3\nCA\n");
		assertTrue(empty.append(more).isEmpty());
		assertEquals("CA", empty.getSection(">s3").sequence.toString());
		// Appending to an empty file writes exactly the new section, with no leading blank line.
		assertEquals(">s3\nCA\n", new String(Files.readAllBytes(empty.getFastaPath().toPath()), "UTF-8"));

		IdxFasta crlf = new IdxFasta(write("c.fasta", ">s1 x\r\nACGT\r\nGG\r\n>s2\r\nTTTT\r\n"));
		assertEquals("ACGTGG", crlf.getSection(">s1 x").sequence.toString());
		assertEquals("TTTT", crlf.getSection(">s2").sequence.toString());
	}
}
