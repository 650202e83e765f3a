/*
 * Translates three-letter nucleotide codes to one-letter amino-acid symbols. The codes may be DNA
 * (T), RNA (U), a mix of the two, or contain N. Stop codons map to "$", and ambiguous or unmapped
 * codes map to "X". Every method shares one HashMap. The constructor fills it through initialize
 * and lookUp reads it. setCode and readFile replace its whole contents, and the getters export it.
 * writeFile saves each entry as a tab-separated line, which readFile can parse back when no key or
 * value contains a space or tab. The static Swing filter limits a file chooser to ".gtt" files.
 */
package seqs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * GeneticCodeH is a class containing three-base genetic code, mapping 
 * possible triplets to the amino acid by a one-letter abbreviation.
 * Ambiguous triplets, such as NNN or ANA, are mapped to X (unknown)
 */
public class GeneticCodeH {
    
    /**
     * Keys are matched exactly and case-sensitively, so "aug" or a two-letter string finds no
     * entry. Any replacement of this map affects every later lookUp.
     */
    private HashMap<String,String> triplets = null;
    
    public GeneticCodeH(){
        triplets = new HashMap<String, String>();
        // Must follow the map's creation, because initialize only puts into the existing map.
        // Calling initialize again later overwrites the default keys but leaves any extra custom
        // keys in place.
        initialize();
    }
    
    /** looks up the one-letter symbol for code */
    public String lookUp(String triplet){
        // HashMap returns null both for a missing key and for a null argument, so both fall
        // through to "X". For example, lookUp("GAN") gives "X" because the GA block below has no
        // GAN entry, while lookUp("GGN") gives "G".
        String tst = this.triplets.get(triplet);
        if (tst == null) {
            return "X";
        } else {
            return tst;
        }
    }
    
    /** loads empty HashMap with triplet codes. This is a function of this
     * class, to ensure that the codes are present from construction.
     */
    public void initialize(){
        // The table is built from blocks of six keys that share their first two bases and end in
        // A, C, G, T, U and N. T and U are accepted interchangeably in every position, so "ATG",
        // "AUG" and mixed keys such as "AUT" all have entries. A trailing N gets the symbol listed
        // in its block, for example AAN gives K even though AAC gives N. Any N in the first or
        // second position gives X.
        triplets.put("AAA", "K");
        triplets.put("AAC", "N");
        triplets.put("AAG", "K");
        triplets.put("AAT", "N");
        triplets.put("AAU", "N");
        triplets.put("AAN", "K");
        
        triplets.put("ACA", "T");
        triplets.put("ACC", "T");
        triplets.put("ACG", "T");
        triplets.put("ACT", "T");
        triplets.put("ACU", "T");
        triplets.put("ACN", "T");
        
        triplets.put("AGA", "R");
        triplets.put("AGC", "S");
        triplets.put("AGG", "R");
        triplets.put("AGT", "S");
        triplets.put("AGU", "S");
        triplets.put("AGN", "R");

        triplets.put("ATA", "I");
        triplets.put("ATC", "I");
        triplets.put("ATG", "M");
        triplets.put("ATT", "I");
        triplets.put("ATU", "I");
        triplets.put("ATN", "I");

        triplets.put("AUA", "I");
        triplets.put("AUC", "I");
        triplets.put("AUG", "M");
        triplets.put("AUT", "I");
        triplets.put("AUU", "I");
        triplets.put("AUN", "I");

        triplets.put("ANA", "X");
        triplets.put("ANC", "X");
        triplets.put("ANG", "X");
        triplets.put("ANT", "X");
        triplets.put("ANU", "X");
        triplets.put("ANN", "X");

        triplets.put("CAA", "Q");
        triplets.put("CAC", "H");
        triplets.put("CAG", "Q");
        triplets.put("CAT", "H");
        triplets.put("CAU", "H");
        triplets.put("CAN", "Q");

        triplets.put("CCA", "P");
        triplets.put("CCC", "P");
        triplets.put("CCG", "P");
        triplets.put("CCT", "P");
        triplets.put("CCU", "P");
        triplets.put("CCN", "P");

        triplets.put("CGA", "R");
        triplets.put("CGC", "R");
        triplets.put("CGG", "R");
        triplets.put("CGT", "R");
        triplets.put("CGU", "R");
        triplets.put("CGN", "R");

        triplets.put("CTA", "L");
        triplets.put("CTC", "L");
        triplets.put("CTG", "L");
        triplets.put("CTT", "L");
        triplets.put("CTU", "L");
        triplets.put("CTN", "L");

        triplets.put("CUA", "L");
        triplets.put("CUC", "L");
        triplets.put("CUG", "L");
        triplets.put("CUT", "L");
        triplets.put("CUU", "L");
        triplets.put("CUN", "L");

        triplets.put("CNA", "X");
        triplets.put("CNC", "X");
        triplets.put("CNG", "X");
        triplets.put("CNT", "X");
        triplets.put("CNU", "X");
        triplets.put("CNN", "X");

        // This block has only five entries, so "GAN" is not stored and lookUp returns the default
        // "X" for it.
        triplets.put("GAA", "E");
        triplets.put("GAC", "D");
        triplets.put("GAG", "E");
        triplets.put("GAT", "D");
        triplets.put("GAU", "D");

        triplets.put("GCA", "A");
        triplets.put("GCC", "A");
        triplets.put("GCG", "A");
        triplets.put("GCT", "A");
        triplets.put("GCU", "A");
        triplets.put("GCN", "A");

        triplets.put("GGA", "G");
        triplets.put("GGC", "G");
        triplets.put("GGG", "G");
        triplets.put("GGT", "G");
        triplets.put("GGU", "G");
        triplets.put("GGN", "G");

        triplets.put("GTA", "V");
        triplets.put("GTC", "V");
        triplets.put("GTG", "V");
        triplets.put("GTT", "V");
        triplets.put("GTU", "V");
        triplets.put("GTN", "V");

        triplets.put("GUA", "V");
        triplets.put("GUC", "V");
        triplets.put("GUG", "V");
        triplets.put("GUT", "V");
        triplets.put("GUU", "V");
        triplets.put("GUN", "V");

        triplets.put("GNA", "X");
        triplets.put("GNC", "X");
        triplets.put("GNG", "X");
        triplets.put("GNT", "X");
        triplets.put("GNU", "X");
        triplets.put("GNN", "X");

        // "$" is the stop symbol, used for TAA, TAG and TGA and their U forms. In this block the N
        // form TAN is mapped to Y.
        triplets.put("TAA", "$");
        triplets.put("TAC", "Y");
        triplets.put("TAG", "$");
        triplets.put("TAT", "Y");
        triplets.put("TAU", "Y");
        triplets.put("TAN", "Y");

        triplets.put("TCA", "S");
        triplets.put("TCC", "S");
        triplets.put("TCG", "S");
        triplets.put("TCT", "S");
        triplets.put("TCU", "S");
        triplets.put("TCN", "S");

        triplets.put("TGA", "$");
        triplets.put("TGC", "C");
        triplets.put("TGG", "W");
        triplets.put("TGT", "C");
        triplets.put("TGU", "C");
        triplets.put("TGN", "C");

        triplets.put("TTA", "L");
        triplets.put("TTC", "F");
        triplets.put("TTG", "L");
        triplets.put("TTT", "F");
        triplets.put("TTU", "F");
        triplets.put("TTN", "F");

        triplets.put("TUA", "L");
        triplets.put("TUC", "F");
        triplets.put("TUG", "L");
        triplets.put("TUT", "F");
        triplets.put("TUU", "F");
        triplets.put("TUN", "F");

        triplets.put("TNA", "X");
        triplets.put("TNC", "X");
        triplets.put("TNG", "X");
        triplets.put("TNT", "X");
        triplets.put("TNU", "X");
        triplets.put("TNN", "X");

        triplets.put("UAA", "$");
        triplets.put("UAC", "Y");
        triplets.put("UAG", "$");
        triplets.put("UAT", "Y");
        triplets.put("UAU", "Y");
        triplets.put("UAN", "Y");

        triplets.put("UCA", "S");
        triplets.put("UCC", "S");
        triplets.put("UCG", "S");
        triplets.put("UCT", "S");
        triplets.put("UCU", "S");
        triplets.put("UCN", "S");

        triplets.put("UGA", "$");
        triplets.put("UGC", "C");
        triplets.put("UGG", "W");
        triplets.put("UGT", "C");
        triplets.put("UGU", "C");
        triplets.put("UGN", "C");

        triplets.put("UTA", "L");
        triplets.put("UTC", "F");
        triplets.put("UTG", "L");
        triplets.put("UTT", "F");
        triplets.put("UTU", "F");
        triplets.put("UTN", "F");

        triplets.put("UUA", "L");
        triplets.put("UUC", "F");
        triplets.put("UUG", "L");
        triplets.put("UUT", "F");
        triplets.put("UUU", "F");
        triplets.put("UUN", "F");

        triplets.put("UNA", "X");
        triplets.put("UNC", "X");
        triplets.put("UNG", "X");
        triplets.put("UNT", "X");
        triplets.put("UNU", "X");
        triplets.put("UNN", "X");

        triplets.put("NAA", "X");
        triplets.put("NAC", "X");
        triplets.put("NAG", "X");
        triplets.put("NAT", "X");
        triplets.put("NAU", "X");
        triplets.put("NAN", "X");

        triplets.put("NCA", "X");
        triplets.put("NCC", "X");
        triplets.put("NCG", "X");
        triplets.put("NCT", "X");
        triplets.put("NCU", "X");
        triplets.put("NCN", "X");

        triplets.put("NGA", "X");
        triplets.put("NGC", "X");
        triplets.put("NGG", "X");
        triplets.put("NGT", "X");
        triplets.put("NGU", "X");
        triplets.put("NGN", "X");

        triplets.put("NTA", "X");
        triplets.put("NTC", "X");
        triplets.put("NTG", "X");
        triplets.put("NTT", "X");
        triplets.put("NTU", "X");
        triplets.put("NTN", "X");

        triplets.put("NUA", "X");
        triplets.put("NUC", "X");
        triplets.put("NUG", "X");
        triplets.put("NUT", "X");
        triplets.put("NUU", "X");
        triplets.put("NUN", "X");

        triplets.put("NNA", "X");
        triplets.put("NNC", "X");
        triplets.put("NNG", "X");
        triplets.put("NNT", "X");
        triplets.put("NNU", "X");
        triplets.put("NNN", "X");
    }
    
    /** sets the genetic code to the paired values of two String[]s */
    public void setCode(String indeces[], String values[]){
        // Clearing first removes the built-in defaults as well. After this call, any triplet not
        // in the new arrays looks up as "X".
        triplets.clear();
        // Surplus elements in the longer array are ignored. For example, 64 indices and 60 values
        // store only the first 60 pairs. If an index appears twice, the later pair overwrites the
        // earlier one.
        int len = Math.min(indeces.length, values.length);
        
        for (int i = 0; i < len; i++){
            triplets.put(indeces[i], values[i]);
        }
    }
    
    /** sets the genetic code to the first and second columns of a String[][] */
    public void setCode (String [][] data){
        // Each row must have at least two columns. A shorter row throws
        // ArrayIndexOutOfBoundsException inside this loop, before the two-array setCode clears the
        // map, so the old code survives. Columns beyond the second are ignored.
        int len = data.length;
        
        String[] indeces = new String[len];
        String[] values = new String[len];
        
        for (int i = 0; i < len; i++){
            indeces[i] = data[i][0];
            values[i] = data[i][1];
        }
        
        this.setCode(indeces, values);
    }
    
    /** returns the HashMap keys as a String[] array */
    public String[] getIndices(){
        // Keys come out in HashMap iteration order, not sorted. Use getArray when a sorted
        // key/value pairing is needed.
        return triplets.keySet().toArray(new String[0]);
    }
    
    /** returns the HashMap values as a String[] array */
    public String[] getValues(){
        return triplets.values().toArray(new String[0]);
    }
    
    /** returns sorted [n][0] keys and [n][1] values */
    public String [][] getArray(){
        // The array has exactly as many rows as the map has entries, so every row is filled by the
        // loop below.
        String [][] ret = new String[triplets.size()][2];
        List<String> al = new ArrayList<String>(triplets.keySet());
        // Natural String order sorts by character code, so the letters order as A, C, G, N, T, U.
        // "AAA" comes first and "UUU" comes last.
        Collections.sort(al);

        for (int c = 0; c < al.size(); c++) {
            ret[c][0] = al.get(c);
            ret[c][1] = triplets.get(ret[c][0]);
        }
        return ret;
    }
    
    public static FileFilter getSupportedFileFormats(){
        FileFilter ff = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Directories are accepted so the chooser can still navigate into them. The
                // extension test is case-sensitive, so a file named "CODE.GTT" is hidden.
                if (!pathname.isDirectory() && !pathname.getName().endsWith(".gtt")) {
                    return false;
                }
                return true;
            }
            @Override
            public String getDescription() {
                return "Genetic Code (.gtt)";
            }
        };

        return ff;
    }
    
    /** @return false when the file could not be read whole; the code is then left as it was */
    public boolean readFile(File path){
        if (!path.exists() || path.isDirectory()) {
            return false;
        }
        
        // Takes a copy of the current map so a failed read can put it back. Without the copy, the
        // clear below would lose the old code.
        HashMap<String,String> before = new HashMap<String,String>(triplets);
        triplets.clear();
        
        try (BufferedReader br = new BufferedReader(new FileReader(path))) {
            String line = "";
            String [] vals = null;
            
            while ((line = br.readLine()) != null) {
                // The pattern splits on a single space or tab, so "AUG\tM" gives ["AUG","M"]. With
                // two separators in a row, the second field is empty, so "AUG  M" stores AUG
                // mapped to "". An empty line, including a blank last line, yields one element, so
                // vals[1] throws and the whole read is rolled back. Fields after the second are
                // ignored, and a duplicated key keeps its last value.
                vals = line.split("[ \t]");
                triplets.put(vals[0], vals[1]);
            }
        } catch (Exception e){
            // A line without a separator or a read error restores the code read before.
            triplets = before;
            // The field now points to the snapshot taken before the read. An empty file never
            // reaches this point: it returns true and leaves the map empty.
            return false;
        }
        return true;
    }
    
    /** @return false when the file could not be written whole */
    public boolean writeFile(File path){
        // FileWriter creates or truncates the target. If writing fails partway, the file may be
        // left holding only some of the lines while the method returns false.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(path))) {
            // Entries are written in HashMap order, not sorted. readFile does not depend on line
            // order, so the saved file still loads to the same map.
            List<String> al = new ArrayList<String>(triplets.keySet());
            
            for (int i = 0; i < al.size(); i++) {
                // Each line is the key, a tab, and its symbol, which matches the separator
                // readFile splits on.
                bw.write(al.get(i) + "\t" + triplets.get(al.get(i)));
                bw.newLine();
            }
        } catch (Exception e){
            return false;
        }
        return true;
    }
}
