/*
 * Tests FileEx, whose constructor sets a static current file that later static calls read, plus
 * its directory helpers, file moves, deletes and size-limited splitting of an AMS file. Each test
 * works in its own temporary folder.
 */
package formats;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileExTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void pathsAndFiles() throws Exception {
		File dir = tmp.getRoot();
		String dirPath = dir.getAbsolutePath() + File.separator;
		File ams = write(new File(dir, "run.AMS"), "h\nrow\n");
		new FileEx(ams.getAbsolutePath());
		assertEquals("run.AMS", FileEx.getFileName());
		assertEquals(dirPath, FileEx.getLocalPath());
		assertEquals(ams.getAbsolutePath(), FileEx.getFullPath());
		// h, newline, row, newline make 6 bytes.
		assertEquals(6, FileEx.getFileSize());
		// closeDir appends the separator and openDir strips it.
		assertEquals(dirPath, FileEx.closeDir(dir.getAbsolutePath()));
		assertEquals(dir.getAbsolutePath(), FileEx.openDir(dirPath));

		File lower = write(new File(dir, "b.ams"), "x");
		write(new File(dir, "c.txt"), "x");
		write(new File(dir, "d.tgz"), "x");
		File sub = tmp.newFolder("sub");
		tmp.newFolder("skip.d");
		// The extension matches regardless of case, so run.AMS and b.ams both pass.
		File[] hits = dir.listFiles(FileEx.amsFilter);
		assertEquals(2, hits.length);
		assertEquals(1, FileEx.listZipFiles(dir).length);
		// skip.d is left out of the directory list.
		File[] dirs = FileEx.listDirectories(dir);
		assertEquals(1, dirs.length);
		assertEquals(sub, dirs[0]);

		File moved = FileEx.moveFile(lower, sub);
		assertEquals(new File(sub, "b.ams"), moved);
		File clash = write(new File(dir, "b.ams"), "y");
		// The name already exists in sub, so a 1 is added before the extension.
		assertEquals(new File(sub, "b1.ams"), FileEx.moveFile(clash, sub));
		// A target directory that doesn't exist gives null.
		assertNull(FileEx.moveFile(new File(dir, "c.txt"), new File(dir, "none")));

		FileEx.delete(dir, ".txt");
		assertFalse(new File(dir, "c.txt").exists());
		assertTrue(FileEx.delete());
		assertFalse(ams.exists());
		FileEx.deleteDir(sub);
		assertFalse(sub.exists());
		assertFalse(FileEx.disectFullPath("plain", true));
	}

	@Test
	public void splitNamesEveryPart() throws Exception {
		File ams = write(new File(tmp.getRoot(), "big.ams"), "header\nrow1\n\nrow2\nrow3\n");
		new FileEx(ams.getAbsolutePath());
		String header = new AmsFormat().getHeader();
		// A large limit gives one part that repeats the header and drops the blank line.
		List<String> one = FileEx.split(100000);
		assertEquals(1, one.size());
		assertEquals(Files.readAllLines(new File(one.get(0)).toPath()),
				List.of(header, "row1", "row2", "row3"));

		// The limit fits the header plus one row, so each row gets its own part, numbered from 1
		// after an underscore.
		ArrayList<String> parts = FileEx.split(header.length() + 6);
		assertEquals(3, parts.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(tmp.getRoot().getAbsolutePath() + File.separator + "big_" + (i + 1) + ".ams", parts.get(i));
			assertEquals(List.of(header, "row" + (i + 1)), Files.readAllLines(new File(parts.get(i)).toPath()));
		}
		new FileEx(new File(tmp.getRoot(), "none.ams").getAbsolutePath());
		assertTrue(FileEx.split(100).isEmpty());
	}
}
