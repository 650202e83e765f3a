package FASTA;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * A small class that maintains a list of element descriptions (IdxElem) for
 * FASTA file indexing purposes.
 */
class IdxElemColl {

    /**
     * Keyed by def line, so when an index file repeats a def line, the last line read wins.
     */
    private HashMap<String, IdxElem> elements = new HashMap<String, IdxElem>();

    public void addElement(IdxElem newElem) {
        elements.put(newElem.defLine, newElem);
    }

    /**
     * Updates memory and appends one line to the index file without rewriting it. A replaced key
     * leaves its older line in the file, and the later line wins on the next read.
     */
    public void addElement(IdxElem newElem, File path) {
        elements.put(newElem.defLine, newElem);
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(path, true))) {
            bw.write(newElem.toString());
            bw.newLine();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void writeIndex(File indexPath) {
        // Overwrites the index file with the current in-memory set, in HashMap order.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(indexPath))) {
            for (IdxElem ide : elements.values()) {
                bw.write(ide.toString());
                bw.newLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readIndex(File indexPath) {
        try (BufferedReader br = new BufferedReader(new FileReader(indexPath))) {
            String line = "";
            // A malformed line or read error ends reading without notice. Elements read before it
            // are kept.
            while ((line = br.readLine()) != null) {
                addElement(new IdxElem(line));
            }
        } catch (Exception e) {
        }
    }

    public IdxElem get(String key) {
        return elements.get(key);
    }

    public String[] getSections() {
        Iterator<IdxElem> i = elements.values().iterator();
        String[] ret = new String[elements.size()];
        int c = 0;

        while (i.hasNext()) {
            ret[c++] = i.next().defLine;
        }
        return ret;
    }

    public String[] getShuffledSections() {
        Set<String> keys = elements.keySet();
        // Shuffles a copy of the keys, so the map is untouched and each call gives a new order.
        Vector<String> v = new Vector<String>(keys);

        Collections.shuffle(v);

        String[] ret = new String[v.size()];
        int c = 0;
        for (String key : v) {
            ret[c++] = key;
        }
        return ret;
    }

    /**
     * Remove an element from the file description list for the current file.
     * @param sel the definition line of the section to be removed.
     * @return True of section is found and removed, false otherwise.
     */
    public boolean deleteSection(String sel) {
        if (elements.remove(sel) != null) {
            return true;
        } else {
            return false;
        }
    }
}
