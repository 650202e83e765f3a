/*
 * Tests AmsFormat, one row of '!'-separated result fields, and AmsResults, which keys rows by a
 * lower-cased id taken from the spectrum name. Rows are built with a fixed set of filled fields,
 * so each getter can be checked against a known column.
 */
package formats;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AmsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds 20 fields joined by '!' with a trailing '!'. The id is field 0, charge 2, mass 3,
	 * scores 6, sequence 8 and spectrum 18.
	 */
	static String row(String id, String seq, String spec) {
		String[] f = new String[20];
		for (int i = 0; i < 20; i++) f[i] = "f" + i;
		f[0] = id; f[2] = "2"; f[3] = "1000.5"; f[6] = "0.812: 34; 0.028: 56"; f[8] = seq; f[18] = spec;
		return String.join("!", f) + "!";
	}

	@Test
	public void rowFieldsAndFile() throws Exception {
		String line = row("Run1.100.100.2.dta", "PEPT[80]IDE", "1 2 3 4 5");
		AmsFormat ams = new AmsFormat(line);
		// The id is lower-cased and keeps the leading dot-separated parts of the name.
		assertEquals("run1.100", ams.getID());
		assertEquals("run1", AmsFormat.getID("Run1.100.2.dta"));
		assertEquals("2", ams.getCharge());
		assertEquals("Run1.100.100.2.dta", ams.getDta());
		assertEquals("1000.5", ams.getMass());
		String[][] scores = ams.getScores();
		assertEquals(2, scores.length);
		// Scores split on ';' and then ':', and the leading space is kept.
		assertEquals(" 0.028", scores[1][0]);
		assertEquals("PEPT[80]IDE", ams.getSequence());
		// Text from the first '[' on is dropped.
		assertEquals("PEPT", ams.getCleanSequence());
		assertEquals("1 2 3 4 5", ams.getAmsSpec());
		assertEquals(line, ams.getData());
		assertTrue(ams.getHeader().startsWith("spectrum_id!software!charge!"));
		// a short row keeps the fields it has, and the rest are empty
		AmsFormat shortRow = new AmsFormat("a.1.1.2.dta!x!2");
		assertEquals("2", shortRow.getCharge());
		assertEquals("", shortRow.getAmsSpec());

		// The clone has its own data array, so changing the copy's charge leaves the original at
		// 2.
		AmsFormat copy = ams.clone();
		copy.data[2] = "3";
		assertEquals("2", ams.getCharge());
		assertEquals(line.replace("!2!", "!3!"), copy.getData());

		File f = tmp.newFile("run.ams");
		Files.write(f.toPath(), (ams.getHeader() + "\n" + line + "\n" + row("b.1.1.1.dta", "AK", "") + "\n").getBytes("UTF-8"));
		// readAms skips the header line and returns null for a missing file.
		ArrayList<AmsFormat> rows = AmsFormat.readAms(f);
		assertEquals(2, rows.size());
		assertEquals(line, rows.get(0).getData());
		assertNull(AmsFormat.readAms(new File(tmp.getRoot(), "missing.ams")));
	}

	@Test
	public void bothSeparatorsSplitARow() {
		// The other separator splits fields just as '!' does, so field 19 is still f19.
		AmsFormat ams = new AmsFormat(row("a.1.1.1.dta", "AK", "x").replace('!', 'Î'));
		assertEquals("2", ams.getCharge());
		assertEquals("f19", ams.data[19]);
	}

	@Test
	public void resultSet() throws Exception {
		AmsResults res = new AmsResults();
		res.add(new AmsFormat(row("Run1.100.100.2.dta", "PEPT[80]IDE", "1 2 3 4 5")));
		ArrayList<AmsFormat> more = new ArrayList<AmsFormat>();
		more.add(new AmsFormat(row("run1.200.200.2.dta", "AK", "1 2 3 4 5")));
		more.add(new AmsFormat(row("RUN1.200.200.3.dta", "MK", "")));
		res.addAll(more);
		// the last row has the id of the second and replaces it
		assertEquals(2, res.size());
		assertEquals("MK", res.get("run1.200").getSequence());
		assertNotNull(res.get(1));
		assertNull(res.get(2));
		// One row has an empty spectrum field.
		assertEquals(1, res.getMissingSpecCount());
		String[] peps = res.getPepSeqs();
		java.util.Arrays.sort(peps);
		assertArrayEquals(new String[] {"MK", "PEPT"}, peps);
		assertEquals(2, res.toArrayList().size());

		File f = tmp.newFile("out.ams");
		res.write(f);
		AmsResults back = new AmsResults();
		back.read(f);
		// read takes the header line as a row too
		assertEquals(3, back.size());
		assertEquals(res.get("run1.100").getData(), back.get("run1.100").getData());
		assertNotNull(back.get("spectrum_id"));

		AmsResults all = new AmsResults();
		all.addAll(res);
		// changeSepName replaces the part of each name after the underscore.
		all.changeSepName("B");
		assertEquals("spectrum_B", all.get(0).getName());
		all.clear();
		assertEquals(0, all.size());
		assertEquals(0, all.getMissingSpecCount());
		assertNull(all.getPepSeqs());
	}

	@Test
	public void getTriesChargesForMinusOne() {
		AmsResults res = new AmsResults();
		res.add(new AmsFormat(row("s.3.dta.1.1.1", "AK", "")));
		assertNotNull(res.get("s.3.dta"));
		// The charge -1 matches the stored id under another charge, while another prefix or charge
		// 5 gives null.
		assertSame(res.get("s.3.dta"), res.get("s.-1.dta"));
		assertNull(res.get("t.-1.dta"));
		assertNull(res.get("s.5.dta"));
	}
}
