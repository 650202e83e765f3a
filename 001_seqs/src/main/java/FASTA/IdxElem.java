package FASTA;

/**
 * Provides a representation of key information from a single FASTA section that is
 * indexed with IdxFasta class.
 */
class IdxElem implements Comparable<IdxElem> {

    public long hStart = 0;   // Location in FASTA file for definition line begin.
    public long hEnd = 0;     // Location in FASTA file for definition line end.
    public long sStart = 0;  // Location in FASTA file for Sequence start
    // for this section.
    public long sEnd = 0;    // Location in FASTA file for Sequence end.
    public int lineNum = 0;   // Number of lines contained in the sequence.
    public int charsPerLine = 0; // How many characters per line.
    public int numLineTermChars = 0; // How many line termination characters.
    public String defLine = ""; //Store the definition line of the FASTA section

    //constructor
    public IdxElem() {
    }

    /**
     * Parses a line in the form toString produces: eight comma-separated fields. Commas inside the
     * def line were stored as 'Î', so splitting on commas yields exactly eight fields. A def line
     * that already held 'Î' comes back with a comma there instead.
     */
    public IdxElem(String fromLine) {
        String[] tArr = fromLine.split("[,]");

        defLine = tArr[0];
        //**restore the commas that were replaced by 'Î' when the index was written
        defLine = defLine.replaceAll("[Î]", ",");
        hStart = Long.parseLong(tArr[1]);
        hEnd = Long.parseLong(tArr[2]);
        sStart = Long.parseLong(tArr[3]);
        sEnd = Long.parseLong(tArr[4]);
        lineNum = Integer.parseInt(tArr[5]);
        charsPerLine = Integer.parseInt(tArr[6]);
        numLineTermChars = Integer.parseInt(tArr[7]);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(100);

        //**replace any commas in the definition line with 'Î'
        String tmp = defLine.replaceAll("[,]", "Î");
        sb.append(tmp + ",");
        sb.append(Long.toString(hStart) + ",");
        sb.append(Long.toString(hEnd) + ",");
        sb.append(Long.toString(sStart) + ",");
        sb.append(Long.toString(sEnd) + ",");
        sb.append(Integer.toString(lineNum) + ",");
        sb.append(Integer.toString(charsPerLine) + ",");
        sb.append(Integer.toString(numLineTermChars));

        return sb.toString();
    }

    /**
     * Compares with another element based on their definition line start positions.
     * @param o another element to be compared against.
     * @return a positive, zero, or negative number.
     */
    public int compareTo(IdxElem o) {
        // Sorting by header start offset puts elements in file order.
        return Long.compare(hStart, o.hStart);
    }
}
