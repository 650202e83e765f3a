/*
 * Holds FASTA sections in memory, keyed by their full definition line, so a later section with the
 * same def line replaces an earlier one. parseFile and parseString feed text through one line
 * parser into that map, and the query, add, delete and write methods then work on the same map.
 * The parse methods return copies sorted by def line, while getSections, next and write follow the
 * map's own unsorted order.
 */
package FASTA;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

import seqs.DNA;
import seqs.Sequence;

public class FASTA_2 {

    /**
     * Stays null when the constructor's file did not exist, and parseFile then returns an empty
     * list.
     */
    private File filePath = null;
    private HashMap<String, FASTAElement> entries = new HashMap<String, FASTAElement>();
    /**
     * Created on the first call to next that finds entries, and never reset, so once it is used
     * up, next returns null for good.
     */
    private Iterator<FASTAElement> iter = null;

    public FASTA_2(File fp) {
        if (fp.exists()) {
            filePath = fp;
        }
    }

    public FASTA_2() {
    }

    public ArrayList<FASTAElement> parseFile() {
        // Clears entries first, so each file parse replaces earlier content.
        entries.clear();
        if (filePath != null) {
            try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
                parse(br);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<FASTAElement> ret = new ArrayList<FASTAElement>(entries.values());
        Collections.sort(ret);
        return ret;
    }

    private void parse(BufferedReader br) throws IOException {
        String line = "";
        String defLine = "";
        StringBuffer seq = new StringBuffer();

        while ((line = br.readLine()) != null) {
            line = line.trim();

            if (line.length() > 0 && line.charAt(0) == '>') {
                // A header only closes the previous section if that one has text, so a def line
                // with no sequence lines is dropped.
                if (defLine.length() > 0 && seq.length() > 0) {
                    entries.put(defLine, new FASTAElement(defLine, new Sequence(seq)));
                    seq = new StringBuffer();
                }
                defLine = line;
            } else if (line.length() > 0) {
                seq.append(line);
            }
        }
        // Saves the last section, since no header follows it to trigger the save.
        if (defLine.length() > 0 && seq.length() > 0) {
            entries.put(defLine, new FASTAElement(defLine, new Sequence(seq)));
        }
    }

    public ArrayList<FASTAElement> parseString(String in) {
        // Read line by line as parseFile reads a file, so def lines keep their '>' and CRLF or
        // CR-only text splits the same way.
        try {
            // Unlike parseFile, entries are not cleared first, so sections add to those already
            // held.
            parse(new BufferedReader(new StringReader(in)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<FASTAElement> ret = new ArrayList<FASTAElement>(entries.values());
        Collections.sort(ret);
        return ret;
    }

    public FASTAElement next() {
        // If the map is empty, iter stays null, so a call made after entries are added starts a
        // fresh pass.
        if (iter == null) {
            if (entries == null) {
                return null;
            } else if (entries.size() <= 0) {
                return null;
            }
            iter = entries.values().iterator();
        }

        if (iter.hasNext()) {
            return iter.next();
        }
        return null;
    }

    public static FileFilter getSupportedFileFormats() {
        FileFilter ff = new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                // Directories pass so a file chooser can still open them; the ".fasta" match is
                // case-sensitive.
                if (!pathname.isDirectory()) {
                    if (!pathname.getName().endsWith(".fasta")) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public String getDescription() {
                return "FASTA (.fasta)";
            }
        };
        return ff;
    }

    public String getNucleotides(String section, int start, int len) {
        // The section must be a def line currently held, or fe is null and the next line throws.
        FASTAElement fe = entries.get(section);
        DNA dna = new DNA(fe.sequence);
        return dna.getSeq(start, len);
    }

    public String[] getSections() {
        String[] sections = new String[entries.size()];
        int i = 0;

        for (FASTAElement fe : entries.values()) {
            sections[i++] = fe.defLine;
        }

        return sections;
    }

    public FASTAElement getSection(String def) {
        FASTAElement fe = entries.get(def);

        return fe;
    }

    public FASTAElement delete(String defline) {
        return entries.remove(defline);
    }

    public boolean add(FASTAElement fe) {
        FASTAElement test = entries.get(fe.defLine);

        if (test != null) {
            // A def line that is already held is kept as it is. The result is true only if the
            // incoming sequence equals the stored one, so false marks a conflict.
            if (test.sequence.equals(fe.sequence)) {
                return true;
            } else {
                return false;
            }
        } else {
            entries.put(fe.defLine, fe);
            return true;
        }
    }

    public void add(FASTA_2 fasta) {
        String[] newSecs = fasta.getSections();
        FASTAElement fe = null;

        for (String newSec : newSecs) {
            fe = fasta.getSection(newSec);
            if (fe != null) {
                // The boolean result is ignored, so conflicting sections from the other set are
                // skipped silently.
                this.add(fe);
            }
        }

    }

    public void clean() {
        for (FASTAElement fe : entries.values()) {
            fe.sequence.clean();
            // Putting a new value under an existing key is not a structural change, so the loop
            // over values() is not broken.
            entries.put(fe.defLine, fe);
        }
    }

    public void write(String path) {
        write(new File(path));
    }

    public void write(File path) {
        try {
            // The false flag truncates any existing file.
            FileWriter fw = new FileWriter(path, false);
            BufferedWriter bw = new BufferedWriter(fw);

            write(bw);

            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void write(File path, boolean append) {
        try {
            FileWriter fw = new FileWriter(path, append);
            BufferedWriter bw = new BufferedWriter(fw);

            write(bw);

            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void write(BufferedWriter bw) {
        for (FASTAElement fe : entries.values()) {
            // Each element cleans its own sequence and wraps it at 80 characters per line as it
            // writes.
            fe.write(bw);
        }
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int size() {
        return entries.size();
    }
}
