/*
 * Holds one row of a 20-field results table as strings, and converts between that row and a text
 * line whose fields are split by either character of separators. The line constructor fills data,
 * getData writes it back, and readAms builds one object per line of a file after a header line.
 * Column names live in the static headers array, so all instances share one set of names.
 * Accessors read fixed slots (0 spectrum id, 2 charge, 3 mass, 6 scores, 8 sequence, 18 spectrum),
 * and compareTo orders rows by slot 0.
 */
package formats;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class AmsFormat implements Comparable<AmsFormat> {
	private int arrLen = 20;
	private static String separators = "!Î";
	private static int curSep = 0;
	/**
	 * Every constructor rebuilds this array, so a name set through setName lasts only until the
	 * next AmsFormat is created.
	 */
	private static String[] headers = null;
	public String[] data = null;	
		
		public AmsFormat () {
			data = new String[arrLen];
			// Fields start as empty strings rather than null, so the getters and getData have text
			// to work on.
			for (int i = 0; i < arrLen; i++){data[i] = "";}
			setHeaders();
		}
		
		public AmsFormat clone() {
			AmsFormat ams = new AmsFormat();
			ams.arrLen = this.arrLen;			
			AmsFormat.headers = headers.clone();
			ams.data = this.data.clone();
			return ams;
		}
		
		/**
		 * Lowercases the id, splits it on dots and keeps all but the last three parts. For
		 * example, "run.100.100.2.dta" gives "run.100", and an id of four or fewer parts keeps
		 * only its first part.
		 */
		public static String getID(String in){
			String[] str = in.toLowerCase().split("[.]");
			String ret = str[0];
			for (int i = 1; i < str.length -3;  i++){
				ret = ret + "." + str[i];
			}			
			return ret;
		}
		
		public String getID(){
			String[] str = data[0].toLowerCase().split("[.]");
			String ret = str[0];
			for (int i = 1; i < str.length -3;  i++){
				ret = ret + "." + str[i];
			}			
			return ret;
		}
		
		public String getCharge(){
			return data[2];
		}
		
		public String getDta(){
			return data[0];
		}
		
		public String getMass(){
			return data[3];
		}
		
		public String[][] getScores(){
			//0.812: 34; 0.028: 56			
			String[] scores = data[6].split("[,;]");
			String[][] ret = new String[scores.length][2];
			for (int i =0; i < scores.length; i++){
				ret [i] = scores[i].split("[:=]");
			}			
			return ret;
		}
		
		public String getSequence(){
			return data[8];
		}
		
		public String getCleanSequence(){
			// Only the text before the first bracket is kept, so "PEPTIDE[ox]" gives "PEPTIDE".
			if (data[8].contains("[")){
				String[] arr = data[8].split("[\\[\\]]");				
				return arr[0];
			}else{
				return data[8];
			}
			
		}
		
		public String getName(){
			//native_to_aa.Brute_Force._MG_.T=Lys-C.P=KR.2.2.2.1.dta
			return headers[0];
		}
		
		public void setName(String nName) {
			
			headers[0] = nName;			
		}
		
		private void setHeaders(){
			headers = new String[arrLen];
			headers[0] = "spectrum_id";
			headers[1] = "software";
			headers[2] = "charge";
			headers[3] = "meas_mass";
			headers[4] = "cal_mass";
			headers[5] = "delta_mass";
			headers[6] = "scores";
			headers[7] = "sequence_in";
			headers[8] = "sequence_out";
			headers[9] = "left_fragment";
			headers[10] = "right_fragment";
			headers[11] = "left_pos";
			headers[12] = "right_pos";
			headers[13] = "left_rf";
			headers[14] = "right_rf";
			headers[15] = "tic";
			headers[16] = "database";
			headers[17] = "reference";
			headers[18] = "spectrum";
			headers[19] = "search_string";
		}
		
		public String getAmsSpec(){
			return data[18];
		}
		
		/**
		 * The limit keeps at most 20 fields and leaves any surplus text in the last one, from
		 * which separator characters are then stripped. A line with fewer than 19 separators
		 * leaves the missing fields empty, as in a new AmsFormat.
		 */
		public AmsFormat (String lineFromFile){
			String[] fields = lineFromFile.split("["+separators+"]",arrLen);
			data = Arrays.copyOf(fields, arrLen);
			Arrays.fill(data, fields.length, arrLen, "");
			data[arrLen-1] = data[arrLen-1].replaceAll("["+separators+"]", "");
			setHeaders();
		}
		
		public String getHeader(){
			String ret = "";
			// The last field is also followed by the separator, so a line ends with one. When the
			// line is read back, the split limit leaves that separator in field 19, and the line
			// constructor strips it.
			for (int i = 0; i < arrLen; i++){
				ret += headers[i] + separators.charAt(curSep);				
			}
			return ret;
		}
		
		public String getData(){
			String ret = "";
			for (int i = 0; i < arrLen; i++){
				ret += data[i] + separators.charAt(curSep);				
			}
			return ret;
		}		
		
		public String toString() {
			return getData();
		}
		
		public static String getSeparators() {
			return separators;
		}
		
		public static char getSeparator() {
			// curSep is never changed in this class, so output always uses the first separator
			// character.
			return separators.charAt(curSep);
		}
		
		/**
		 *  Méthode permettant de lire un fichier AMS
		 */		
		public static ArrayList<AmsFormat> readAms(File in){
			ArrayList<AmsFormat> amsList = new ArrayList<AmsFormat>();
			FileReader fr = null;
			BufferedReader br = null;
			try {
				fr = new FileReader(in);
				br = new BufferedReader(fr);
				String line = "";				
				//skip header
				line = br.readLine();
				while ((line = br.readLine()) != null){					
					AmsFormat ams = new AmsFormat(line);
					amsList.add(ams);
				}
			}catch (FileNotFoundException ex){
				return null;
			}catch (IOException ex){
				return amsList;
			}finally{
				try {if (fr != null) fr.close();} catch (IOException ex) {}
			}
						
			return amsList;
			
		}

		public int compareTo(AmsFormat o) {
			// Plain case-sensitive String order on the raw spectrum id; AmsResults.write sorts
			// rows with it.
			return data[0].compareTo(o.data[0]);
		}
	
}
