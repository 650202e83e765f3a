package FASTA;

import formats.StringEx;

import java.io.BufferedWriter;
import java.io.IOException;

import seqs.Sequence;

/**
 * Provides a representation of a single FASTA formated section.
 * A FASTA section is generally formated as follows: <BR>
 * <CODE> >definition line<BR>
 * ATCGGACTTGACGGACTAGAC...<BR>
 * ATCGGACTTGACGGACTAGAC...<BR>
 * ATCGGACTTGACGGACTAGAC...<BR>
 * ...
 * </CODE>
 * <P>
 */
public class FASTAElement implements Comparable<FASTAElement> {

    public String defLine = null;
    public Sequence sequence = null;

    public FASTAElement(String dl, Sequence seq) {
        defLine = dl;
        sequence = seq;
    }

    /**
     * Compares with another element based on their definition lines.
     * @param o another element to be compared against.
     */
    public int compareTo(FASTAElement o) {
        // Ordering uses the definition line alone, so two elements with equal def lines compare as
        // equal whatever their sequences.
        return defLine.compareTo(o.defLine);
    }

    public void write(BufferedWriter bw) {
        try {
            bw.write(defLine);
            bw.newLine();
            sequence.clean();
            // Sequence text is broken at 80 characters per line, the same width IdxFasta.append
            // uses.
            bw.write(StringEx.insertReturns(sequence.toString(), 80));
            bw.newLine();
        } catch (IOException ex) {
            // An I/O failure is only printed, and the method returns normally.
            ex.printStackTrace();
        }

    }
}
