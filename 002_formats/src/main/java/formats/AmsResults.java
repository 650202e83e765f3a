/*
 * Collects AmsFormat rows in a map keyed by their getID value, so a later row with the same key
 * replaces the earlier one. Rows come in through add, addAll or read, which parses each line of a
 * file. They leave through write, which sorts them by spectrum id and prints them under one header
 * line. get(String) retries ids whose charge part is "-1" with the charges 1 to 4.
 */
package formats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class AmsResults {
	
	
	public HashMap<String,AmsFormat> amsList = new HashMap<String,AmsFormat>();
	
	public  void add(AmsFormat ams){
		String key = ams.getID();
		amsList.put(key, ams);
	}
	
	public void addAll(ArrayList<AmsFormat> inList){
		if (inList == null || inList.isEmpty()){return;}
		for (AmsFormat ams : inList){
			add(ams);
		}
	}
	
	public void changeSepName(String string){
		// Replaces the second underscore-separated part of the name. getName and setName work on
		// the header shared by all rows, so each pass edits that same value. A name without an
		// underscore throws ArrayIndexOutOfBoundsException.
		for (AmsFormat af : amsList.values()){
			String name = af.getName();
			String[] arr =name.split("[_]");
			arr[1] = string;
			name = Array.implode(arr, "_");
			af.setName(name);
			
		}		
	}
	
	public AmsFormat get(String id){
		AmsFormat ret = amsList.get(id);
		String name = "";
		// When the second-to-last dot part is "-1", that part is tried as 1, 2, 3 and 4 in turn.
		// For example, "x.-1.dta" is looked up as "x.1.dta" through "x.4.dta", and the first hit
		// is returned.
		if (ret == null){// might be charge ? replaced by "-1"
			String[] dta = id.split("[.]");
			if (dta[dta.length-2].equals("-1")){
				for (int i = 1; i < 5; i++){
					dta[dta.length-2] = Integer.toString(i);
					name = Array.implode(dta, ".");
					ret = amsList.get(name);
					if (ret != null){
						return ret;
					}
				}
			}
		}		
		return ret;
	}
	
	public void clear(){
		amsList.clear();
	}
	
	public String[] getPepSeqs(){
		Vector<String> ps = new Vector<String>();
		for (AmsFormat af : amsList.values()){
			ps.add(af.getCleanSequence());
		}
		// Array.toStringArray gives null, not an empty array, when there are no rows.
		return Array.toStringArray(ps);
	}
	
	public int size(){
		return amsList.keySet().size();
	}
	
	public void addAll(AmsResults ars){
		for (AmsFormat amf : ars.amsList.values()){
			add (amf);
		}
	}
	
	public int getMissingSpecCount(){
		if (amsList == null || amsList.isEmpty()){return 0;}
		int missingSpecCount = 0; 
		String specStr = "";
		for (AmsFormat ams : amsList.values()){
			specStr = ams.getAmsSpec();
			if (specStr == null || specStr.length() < 5){
				missingSpecCount++;
			}			
		}
		return missingSpecCount;
	}
	
	public AmsFormat get(int pos){
		// Positions follow HashMap iteration order, not insertion order.
		ArrayList<AmsFormat> tl = new ArrayList<AmsFormat>();
		for (AmsFormat ams : this.amsList.values()){
			tl.add(ams);
		}		
		if (tl.size() > pos){
			return tl.get(pos);
		}
		return null;
	}	
	
	public ArrayList<AmsFormat> toArrayList(){
		ArrayList<AmsFormat> al = new ArrayList<AmsFormat>();
		for (AmsFormat ams : amsList.values()){
			al.add(ams);
		}
		return al;		
	}
	
	/**
	 * @return false when the file could not be read whole; the rows read before stay
	 */
	public boolean read(File file){
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line = "";
			// Every line becomes a row, including a header line.
			while( (line = br.readLine()) != null){
				AmsFormat af = new AmsFormat(line);
				add(af);
			}
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * @return false when the file could not be written whole
	 */
	public boolean write(File file){
		//collect all results		
		ArrayList<AmsFormat> al = new ArrayList<AmsFormat>();
		for (AmsFormat af : amsList.values()){
			al.add(af);
		}
		// Rows are written in spectrum_id order after one header line.
		Collections.sort(al);
		//write ams
		AmsFormat ha = new AmsFormat();
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(file))) {
			bw.write(ha.getHeader());
			bw.newLine();
			for (AmsFormat af : al){
				bw.write(af.toString());
				bw.newLine();
			}
		}catch (Exception ex){
			ex.printStackTrace();
			return false;
		}
		return true;
	}

}
