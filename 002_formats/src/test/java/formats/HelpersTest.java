/*
 * Tests the small helpers: Array for conversions and reshaping, Logo for drawing sequences from
 * per-position residue weights, NaturalComparator for number-aware ordering, and Statistics for
 * mean, median and standard deviation.
 */
package formats;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class HelpersTest {

	@Test
	public void arrays() {
		String[] abc = {"a", "b", "c"};
		assertEquals(List.of("a", "b", "c"), Array.toVector(abc));
		assertTrue(Array.toVector(null).isEmpty());
		// Transposes 2×3 into 3×2, so row 2 holds 3 and 6.
		double[][] t = Array.transform(new double[][] {{1, 2, 3}, {4, 5, 6}});
		assertArrayEquals(new double[] {3, 6}, t[2], 0);
		// Text that doesn't parse becomes 0.
		assertArrayEquals(new double[] {1.5, 0, 2}, Array.toDoubleArray(new String[] {"1.5", "x", "2"}), 0);
		assertArrayEquals(abc, Array.toStringArray(new Vector<String>(List.of("a", "b", "c"))));
		// An empty vector gives null, not an empty array.
		assertNull(Array.toStringArray(new Vector<String>()));
		assertArrayEquals(new String[] {"1.0"}, Array.toStringArray(new double[] {1}));
		assertEquals(1, Array.toStringList(new HashSet<String>(List.of("a"))).size());
		// push puts the element first and append puts it last; appending to an empty array returns
		// null.
		assertArrayEquals(new String[] {"z", "a", "b", "c"}, Array.push(abc, "z"));
		assertArrayEquals(new String[] {"a", "b", "c", "z"}, Array.append(abc, "z"));
		assertNull(Array.append(new String[0], "z"));

		Object[][] grid = {{"a", "b", "c"}, {"d", "e", "f"}};
		assertArrayEquals(new Object[] {"b", "e"}, Array.getColumn(grid, 1));
		assertArrayEquals(new Object[][] {{"a", "c"}, {"d", "f"}}, Array.removeColumn(grid, 1));
		assertArrayEquals(new Object[] {"d", "e", "f"}, Array.getRow(grid, 1));
		assertArrayEquals(new Object[][] {{"d", "e", "f"}}, Array.removeRow(grid, 0));
		assertArrayEquals(new Object[] {"a", "c"}, Array.remove(abc, 1));
		// Index 3 is past the end and gives null.
		assertNull(Array.remove(abc, 3));
		assertEquals("a_b_c", Array.implode(abc, "_"));
		assertEquals("1.0, 2.0", Array.implode(new double[] {1, 2}, ", "));
		assertEquals("x-y", Array.implode(new Character[] {'x', 'y'}, "-"));
		assertEquals("", Array.implode(new Character[0], "-"));
		assertTrue(Arrays.asList(abc).contains(Array.getRandomElement(abc)));
	}

	@Test
	public void logoDrawsDistinctSequencesFromItsPositions() {
		Logo logo = new Logo();
		for (int i = 0; i < 3; i++) logo.add(new char[] {'A', 'C', 'G', 'T'}, new int[] {40, 30, 20, 10});
		assertEquals(3, logo.size());
		// Asking for five results gives five distinct strings of three positions.
		char[][] seqs = logo.getPossibleSequences(5);
		HashSet<String> seen = new HashSet<String>();
		for (char[] s : seqs) {
			assertTrue(new String(s).matches("[ACGT]{3}"));
			seen.add(new String(s));
		}
		assertEquals(5, seen.size());
		// capped at a tenth of the 64 combinations
		assertEquals(6, logo.getPossibleSeqs(50).size());

		// 4^16 combinations do not fit an int
		Logo wide = new Logo();
		for (int i = 0; i < 16; i++) wide.add(new char[] {'A', 'C', 'G', 'T'}, new int[] {25, 25, 25, 25});
		// Still returns exactly the three requested.
		assertEquals(3, wide.getPossibleSequences(3).length);
		// weights under 100 draw only the position's own characters
		Logo light = new Logo();
		light.add(new char[] {'A', 'C', 'G', 'T'}, new int[] {25, 25, 25, 25});
		light.add(new char[] {'K', 'R'}, new int[] {1, 1});
		light.add(new char[] {'A', 'C', 'G', 'T'}, new int[] {25, 25, 25, 25});
		light.add(new char[] {'A', 'C', 'G', 'T'}, new int[] {25, 25, 25, 25});
		for (char[] s : light.getPossibleSequences(10)) assertTrue(s[1] == 'K' || s[1] == 'R');
	}

	@Test
	public void naturalOrder() {
		String[] names = {"a11", "a2", "b", "a1", "x1.25", "x1.5", "a"};
		Arrays.sort(names, new NaturalComparator());
		// Digit runs compare by value, so a2 comes before a11, and 1.25 before 1.5.
		assertArrayEquals(new String[] {"a1", "a2", "a11", "a", "b", "x1.25", "x1.5"}, names);
		assertTrue(new NaturalComparator().compare("10", "b") < 0);
		// a decimal comma reads as a point; a run that is no number compares as text
		String[] more = {"x10,5", "x9,5", "a.txt", "a.doc"};
		Arrays.sort(more, new NaturalComparator());
		assertArrayEquals(new String[] {"a.doc", "a.txt", "x9,5", "x10,5"}, more);
	}

	@Test
	public void statistics() {
		Statistics odd = new Statistics(new double[] {3, 1, 2});
		assertEquals(2, odd.getMean(), 1e-12);
		assertEquals(2, odd.getMedian(), 1e-12);
		// Deviations from the mean of 2 square to 1, 0 and 1; 2 / (3 - 1) = 1, so the root is 1.
		assertEquals(1, odd.getStdev(), 1e-12);
		assertEquals(2, odd.getSum(), 1e-12);
		assertArrayEquals(new double[] {1, 2, 3}, odd.getData(), 0);

		Statistics even = new Statistics(new int[] {4, 1, 3, 2});
		// With four values, the median averages the middle two: (2 + 3) / 2.
		assertEquals(2.5, even.getMedian(), 1e-12);
		assertEquals(4, even.length());
		double fast = even.getStdev();
		assertEquals(fast, even.sdKnuth(new Vector<Double>(List.of(4.0, 1.0, 3.0, 2.0))), 1e-12);
		assertEquals(2.5, even.getAverage(), 1e-12);

		// An empty vector has a NaN median.
		assertTrue(Double.isNaN(new Statistics().median(new Vector<Double>())));
		// the given data counts, not the values an array constructor took
		Statistics added = new Statistics();
		assertEquals(2.5, added.median(new Vector<Double>(List.of(4.0, 1.0, 3.0, 2.0))), 1e-12);
		assertEquals(fast, added.sdFast(new Vector<Double>(List.of(4.0, 1.0, 3.0, 2.0))), 1e-12);
		assertEquals(fast, added.sdKnuth(new Vector<Double>(List.of(4.0, 1.0, 3.0, 2.0))), 1e-12);
	}
}
