package FASTA;

import formats.StringEx;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;

import seqs.Sequence;

/**
 * The FASTA file format is very common for describing DNA or protein sequences.
 * Comparing two FASTA files where one may or may not contain identical defLines
 * and Sequences with the other multiple times can be time consuming. This process
 * is much more time efficient when the sequences are not loaded into memory but
 * rather indexed by the various stages of Sequence & defLine parsing.
 * This Class handles the workload of maintaining the index, allowing for direct
 * retrieval of defLines & sequences as well as a comparison method for testing
 * to see if two instances of this class can be "appended" together to form one,
 * encompassing FASTA file or not.
 * <P>
 * This class offers direct indexing access to FASTA files via an index file. This
 * index file is maintained by the IdxFasta class and is created via the indexFile()
 * command if the IdxFasta() constructor is not able to find an index file. Any
 * updates or manipulations of the fasta file should be done through this class.
 * The index will only be kept current with updates made through methods in this
 * class. If fasta files are overwritten to the disk via other means, the new
 * index will not be associated with the fasta file unless the user specifically
 * deletes an existing index file. The index file is named exactly the same as the
 * fasta file with .idx added onto the end of the fasta file. This means the
 * fasta file name SAMPLE.FASTA will have an index file called SAMPLE.FASTA.idx
 * associated with it.  If the SAMPLE.FASTA file is
 * not indexed before other manipulation is used, an index will still be created.
 * <P>
 * <PRE>
 * The file format for the indexed files is:
 * <DEFLINE>,hStart,hEnd,sStart,sEnd,lineNum,charsPerLine,numLineTermChars
 * where:
 * <UL><LI> defLine is the entire definition line.</LI>
 * <LI> hStart is the file position of the first character of the definition line.</LI>
 * <LI> hEnd is the file position for the first character after the definition line</LI>
 * <LI> sStart is the file position of the first character of the sequence.</LI>
 * <LI> sEnd is the file position for the first character AFTER the last
 * character in the sequence.</LI>
 * <LI> lineNum is the number of lines the sequence consists of.</LI>
 * <LI> charsPerLine is the number of sequence characters per line.</LI>
 * <LI> numLineTermChars is the number of end of line characters per line
 * of the file.</LI></UL>
 * </PRE>
 */
public class IdxFasta {

    private File indexPath = null;                //Path to the index file
    private File fastaPath = null;                //Path to fasta file indexed
    private IdxElemColl index = new IdxElemColl();//Index of the file being indexed
    private boolean changed = false;              //Has a section been removed from the index?

    /**
     * The index path is the FASTA file's absolute path plus ".idx". For a missing file both paths
     * stay null.
     */
    public IdxFasta(File fastaPath) {
        if (fastaPath.exists()) {
            this.fastaPath = fastaPath;
            String tmp = fastaPath.getAbsolutePath() + ".idx";
            indexPath = new File(tmp);

            if (indexPath.exists()) {
                index.readIndex(indexPath);
            } else {
                indexFile();
            }
        }
    }

    /**
     * Produces an index file of the FASTA file defined on the construction
     * of this class. If a file path was not given on class construction, this
     * method will do nothing. If an index already exists for the associated fasta
     * file, this method will create a duplicate index (only one of each element
     * will be retained) and concatenate the new elements to the current index.
     */
    public void indexFile() {
        if (fastaPath != null) {
            RandomAccessFile raf = null;
            char c = 'a';
            IdxElem ie = new IdxElem();
            int len = 0;
            int lineNum = 0;
            StringBuffer defline = new StringBuffer();

            try {
                raf = new RandomAccessFile(fastaPath.getAbsolutePath(), "r");
                // The end of the file is reached through an EOFException
                while ((c = (char) raf.readByte()) != -1) {
                    // Any '>' byte starts a new section, not just one at the start of a line.
                    if (c == '>') {
                        //If len > 0, this section is done, so add it to the
                        //index and start a new IdxElem object
                        if (len > 0) {
                            ie.defLine = defline.toString();
                            // The pointer is one past '>', so minus 2 is the byte before it, the
                            // last terminator of the previous section. With '>' at offset 100,
                            // sEnd is 99.
                            ie.sEnd = raf.getFilePointer() - 2;
                            ie.lineNum = lineNum;
                            // -1 marks that line width and terminator count are not measured by
                            // this scan.
                            ie.numLineTermChars = -1;
                            ie.charsPerLine = -1;
                            index.addElement(ie);
                            ie = new IdxElem();
                            defline = new StringBuffer();
                        }
                        //Do the definition line
                        defline.append(c);
                        lineNum = 0;
                        len = 0;
                        // The pointer has already moved past '>', so hStart is the offset of '>'
                        // itself.
                        ie.hStart = raf.getFilePointer() - 1;
                        while ((c = (char) raf.readByte()) != -1) {
                            if (c != '\r' && c != '\n') {
                                defline.append(c);
                            } else {
                                // A two-byte terminator (CRLF, LFCR, or two LFs) is consumed as
                                // one. Otherwise step back so the next byte is read again.
                                c = (char) raf.readByte();
                                if (c != '\r' && c != '\n') {
                                    raf.seek(raf.getFilePointer() - 1);
                                }
                                break;
                            }
                        }
                        // For ">ab\n" at offset 0, '\n' is at 3, so hEnd is 3 and sStart is 4.
                        // With CRLF, hEnd is the LF.
                        ie.hEnd = raf.getFilePointer() - 1;
                        ie.sStart = ie.hEnd + 1;
                    } else {
                        // Each single or paired terminator counts as one sequence line.
                        if (c == '\n' || c == '\r') {
                            c = (char) raf.readByte();
                            if (c == '\n' || c == '\r') {
                                lineNum++;
                            } else {
                                //back up one
                                lineNum++;
                                raf.seek(raf.getFilePointer() - 1);
                            }
                        }
                        // Counts every byte after the header, terminators included. len > 0 means
                        // the section had content.
                        len++;
                    }
                }
                raf.close();
            } catch (Exception e) {
                // Since readByte only ends by EOFException, this block is the normal end of the
                // scan: it records the final section and closes the file. An empty file yields one
                // entry with an empty def line.
                ie.defLine = defline.toString();
                try {
                    // The last section has no following '>', so its end comes from the file
                    // length.
                    ie.sEnd = raf.length();
                    raf.close();
                } catch (Exception ex) {
                    //eat this exception
                }
                ie.lineNum = lineNum;
                ie.numLineTermChars = -1;
                ie.charsPerLine = -1;
                index.addElement(ie);
            }
            // The whole index file is rewritten from memory.
            index.writeIndex(indexPath);
        }
    }

    /**
     * Gets one section from the fasta file. Uses the definition line to look up
     * the section in the index.
     *
     * @param section A string containing the definition line of the section to retrieve.
     * @return FASTAElement with the definition line and sequence of the section.
     */
    public FASTAElement getSection(String section) {
        String defLine = "";
        String sequence = "";
        // An unknown section makes elem null. The exception is printed, the file is closed, and an
        // element with an empty def line and sequence is returned, never null.
        IdxElem elem = index.get(section);
        try (RandomAccessFile raf = new RandomAccessFile(fastaPath.getAbsolutePath(), "r")) {
            raf.seek(elem.sStart);
            // Offsets are long, but one section must be under 2 GB to fit the int buffer.
            int len = (int) (elem.sEnd - elem.sStart);
            byte[] b = new byte[len];
            raf.readFully(b, 0, len);
            sequence = new String(b);
            // Line breaks stored between sStart and sEnd are removed here, so they are not part of
            // the sequence.
            sequence = StringEx.removeWhitespace(sequence);
            defLine = elem.defLine;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return new FASTAElement(defLine, new Sequence(sequence));
    }

    /**
     * Retrieves the definition lines from all sections.
     * @return String array containing all of the definition lines found in this FASTA file.
     */
    public String[] getSections() {
        return index.getSections();
    }

    /**
     * Retrieves the definition lines from all sections in a random order.
     * @return String array containing all of the definition lines found in this FASTA file.
     */
    public String[] getShuffledSections() {
        return index.getShuffledSections();
    }

    /**
     * Appends an entire file into this index
     * @param f the FASTA file to be appended.
     * @return FASTA_2 containing any sequences from the appending file that
     * conflict with sequences currently in this file but with different sequence
     * information.
     */
    public FASTA_2 append(File f) {
        IdxFasta idf = new IdxFasta(f);
        return append(idf);
    }

    /**
     * Appends the sequences of one index file to the current index file. This
     * will compare the appending file sequences with those that exist in the
     * current fasta file but only with sections that match up. Any conflicts
     * in sequences sharing the same defline will be added to the conflict return.
     * <DL>
     *  <DT>Note<DD> Long's are used for positioning in the RandomAccessfile.seek()
     * command as a RandomAccessFile can be over 2GB which exceeds the INT_MAX.
     *  </DL>
     * @param idf the indexed FASTA file to be appended.
     * @return FASTA_2 containing any sequences from the appending file that
     * conflict with sequences currently in this file but with different sequence
     * information.
     */
    public FASTA_2 append(IdxFasta idf) {

        FASTA_2 probs = new FASTA_2();
        String[] sections = idf.getSections();

        try (RandomAccessFile raf = new RandomAccessFile(fastaPath, "rw")) {

            //if last character is not a EOL, add one
            long pos = fastaPath.length() - 1;
            // An empty file gets no EOL: its first section starts at offset 0.
            raf.seek(Math.max(pos, 0));
            // After this read the pointer sits at end of file, so new sections go after existing
            // data in both branches.
            char lc = (char) raf.read();
            if (pos >= 0 && lc != '\n' && lc != '\r') {
                //Advance to end of file and write a EOL
                raf.seek(fastaPath.length());
                raf.writeBytes("\r\n");
            }
            FASTAElement lfe = null;
            FASTAElement nfe = null;
            String tmp = "";

            for (String section : sections) {
                nfe = idf.getSection(section);
                // getSection never returns null, so a missing section shows up as a short def line
                // instead.
                lfe = getSection(nfe.defLine);
                //check for defline in current set of deflines
                if (lfe != null && lfe.defLine.length() > 2) {
                    //compare sequences
                    if (!lfe.sequence.equals(nfe.sequence)) {
                        // Conflicting sections are returned, not written. The file keeps its own
                        // version.
                        probs.add(nfe);
                    } else {
                        //both the same so continue;
                        continue;
                    }
                } else {
                    //need to make a new index element and add it to the existing list
                    IdxElem ide = new IdxElem();
                    ide.defLine = nfe.defLine;
                    // Offsets are recorded while writing, so the index matches the file without a
                    // rescan.
                    ide.hStart = raf.getFilePointer();
                    raf.writeBytes(nfe.defLine + "\n");
                    ide.hEnd = raf.getFilePointer();
                    ide.sStart = ide.hEnd;
                    tmp = nfe.sequence.toString();
                    ide.lineNum = tmp.length();
                    tmp = StringEx.insertReturns(tmp, 80);
                    ide.lineNum -= tmp.length();
                    // lineNum ends as wrapped length minus original length. A 200-character
                    // sequence wrapped to 202 characters gives 2.
                    ide.lineNum *= -1;
                    raf.writeBytes(tmp + "\n");
                    ide.sEnd = raf.getFilePointer();
                    ide.charsPerLine = 80;
                    ide.numLineTermChars = 1;
                    // The index file is extended for each section at once. A def line repeated
                    // later in the same append is then compared against the copy just written.
                    index.addElement(ide, indexPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return probs;
    }

    /**
     * Appends an in memory set of sequences into this index
     * @param f the sequences to be appended.
     * @return FASTA_2 containing any sequences from the appending file that
     * conflict with sequences currently in this file but with different sequence
     * information.
     */
    public FASTA_2 append(FASTA_2 f) {

        FASTA_2 probs = new FASTA_2();

        try (RandomAccessFile raf = new RandomAccessFile(fastaPath, "rw")) {

            //if last character is not a EOL, add one
            long pos = fastaPath.length() - 1;
            raf.seek(Math.max(pos, 0));
            char lc = (char) raf.read();
            if (pos >= 0 && lc != '\n' && lc != '\r') {
                //Advance to end of file and write a EOL
                raf.seek(fastaPath.length());
                raf.writeBytes("\r\n");
            }
            FASTAElement lfe = null;
            FASTAElement nfe = null;
            String tmp = "";

            // next() uses up f's single iterator, so appending the same FASTA_2 again adds
            // nothing.
            while ((nfe = f.next()) != null) {
                lfe = getSection(nfe.defLine);
                //check for defline in current set of deflines
                if (lfe != null && lfe.defLine.length() > 2) {
                    //compare sequences
                    if (!lfe.sequence.equals(nfe.sequence)) {
                        probs.add(nfe);
                    } else {
                        //both the same so continue;
                        continue;
                    }
                } else {
                    //need to make a new index element and add it to the existing list
                    IdxElem ide = new IdxElem();
                    ide.defLine = nfe.defLine;
                    ide.hStart = raf.getFilePointer();
                    raf.writeBytes(nfe.defLine + "\n");
                    ide.hEnd = raf.getFilePointer();
                    ide.sStart = ide.hEnd;
                    tmp = nfe.sequence.toString();
                    ide.lineNum = tmp.length();
                    tmp = StringEx.insertReturns(tmp, 80);
                    ide.lineNum -= tmp.length();
                    ide.lineNum *= -1;
                    raf.writeBytes(tmp + "\n");
                    ide.sEnd = raf.getFilePointer();
                    ide.charsPerLine = 80;
                    ide.numLineTermChars = 1;
                    index.addElement(ide, indexPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return probs;
    }

    public void write(String path) {
        write(new File(path));
    }

    public void write(File path) {
        try {
            // Appends to an existing file, unlike FASTA_2.write(File), which overwrites.
            FileWriter fw = new FileWriter(path, true);
            BufferedWriter bw = new BufferedWriter(fw);

            this.write(bw);

            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void write(BufferedWriter bw) {
        FASTAElement fe = null;
        String[] sections = index.getSections();

        for (String section : sections) {
            fe = getSection(section);
            // Skips the empty-def-line entries that getSection and indexFile can produce. Order
            // follows the index map, not file order.
            if (fe != null && fe.defLine.length() > 2) {
                fe.write(bw);
            }
        }
    }

    public File deleteIndex() {
        // The path is returned whatever the result of delete.
        indexPath.delete();
        return indexPath;
    }

    public File deleteFasta() {
        fastaPath.delete();
        return fastaPath;
    }

    public void renameFasta(String newPath) {
        renameFasta(new File(newPath));
    }

    public void renameFasta(File newPath) {
        // The index file moves along as NAME.idx beside the renamed file, and both paths follow.
        if (fastaPath.renameTo(newPath)) {
            fastaPath = newPath;
            File newIndex = new File(newPath.getAbsolutePath() + ".idx");
            if (indexPath.renameTo(newIndex)) {
                indexPath = newIndex;
            }
        }
    }

    public void setFastaPath(String path) {
        setFastaPath(new File(path));
    }

    public void setFastaPath(File path) {
        // indexPath is not changed and the index is not reloaded.
        this.fastaPath = path;
    }

    public File getFastaPath() {
        return fastaPath;
    }

    public File getIndexPath() {
        return indexPath;
    }

    /**
     * Remove a section from the index of the current file.
     * If a section is removed, the changed flag will be set.
     * @param sel the definition line of the section to be removed.
     * @return True of section is found and removed, false otherwise.
     */
    public boolean deleteSection(String sel) {
        //Mark this section as no longer reachable by removing from index
        if (index.deleteSection(sel)) {
            changed = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks to see if file has changed.
     * @return True if changed in any way, false otherwise.
     */
    public boolean hasChanged() {
        // Only deleteSection sets this. Appends leave it false.
        return changed;
    }
}
