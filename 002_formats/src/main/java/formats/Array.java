/*
 * Static helpers for arrays and collections. They convert between arrays, Vectors and lists,
 * transpose a matrix, add or remove single elements, rows or columns, and join elements into one
 * string. Every helper that returns an array gives null for null or empty input, while toVector
 * returns an empty Vector and implode returns "". The removal helpers build new outer arrays and
 * leave their input unchanged.
 */
package formats;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

public class Array {
	
	public static Vector<String> toVector(String[] sArr){
		Vector<String> res = new Vector<String>();
		if (sArr == null || sArr.length < 1){return res;}
		for (String str : sArr){
			res.add(str);
		}
		return res;
	}
	
	public static double[][] transform(double[][] darr){
		if (darr == null || darr.length == 0 || darr[0] == null || darr[0].length == 0){return null;}
		// Transposes: the value at row y, column x becomes row x, column y, so a 2x3 input gives a
		// 3x2 result. The width comes from the first row, so a longer later row throws
		// ArrayIndexOutOfBoundsException and a shorter one leaves zeros.
		double[][] narr = new double[darr[0].length][darr.length];
		for (int y = 0; y < darr.length; y++){
			for (int x = 0; x < darr[y].length; x++){
				narr[x][y] = darr[y][x];
			}
		}
		return narr;		
	}
	
	public static double[] toDoubleArray(String[] sArr){
		if (sArr == null || sArr.length < 1){return null;}
		double[] dArr = new double[sArr.length];
		int ct = 0;
		for (String s : sArr){
			try{
				// ct is advanced before parsing, so ct - 1 is the slot that failed. An unparseable
				// or null entry becomes 0; for example, {"1.5","x"} gives {1.5, 0.0}.
				dArr[ct++] = Double.parseDouble(s);
			}catch (Exception e){
				dArr[ct - 1] = 0;
			}
		}
		return dArr;
	}
	
	public static double[][] toDoubleArray(String[][] sArr){
		if (sArr == null || sArr.length < 1){return null;}
		double[][] dArr = new double[sArr.length][];
		for (int i = 0; i < sArr.length; i++){
			dArr[i] = toDoubleArray(sArr[i]);
		}
		return dArr;
	}
	
	public static String[] toStringArray(Vector<String> dtaVec){
		if (dtaVec == null || dtaVec.isEmpty()){return null;}
		String[] ret = new String[dtaVec.size()];
		int i = 0;
		for (String dta : dtaVec){
			ret[i++] = dta;
		}
		return ret;   	
	}
	
	public static String[] toStringArray(Object[] objArr){
		if (objArr == null || objArr.length < 1){return null;}
		String[] sArr = new String[objArr.length];
		int ct = 0;
		for (Object obj : objArr){
			// Any element that is not a String throws ClassCastException.
			sArr[ct++] = (String) obj;
		}
		return sArr;
	}
	
	public static String[][] toStringArray(Object[][] objArr){
		if (objArr == null || objArr.length < 1){return null;}
		String[][] sArr = new String[objArr.length][];
		for (int i = 0; i < objArr.length; i++){
			sArr[i] = toStringArray(objArr[i]);
		}
		return sArr;
	}
	
	public static String[] toStringArray(double[] arr){
		if (arr == null || arr.length < 1){return null;}
		String[] sArr = new String[arr.length];
		int ct = 0;
		for (double d: arr){
			sArr[ct++] = Double.toString(d);
		}
		return sArr;
	}
	
	public static ArrayList<String> toStringList(Set<String> stringSet){
		if (stringSet == null){return null;}
		ArrayList<String> ret = new ArrayList<String>();
		for (String item : stringSet){
			ret.add(item);
		}
		return ret;
	}
	
	/**
	 * Puts str before the elements of arr, while append puts it after them. An empty arr gives
	 * null rather than a one-element array.
	 */
	public static String[] push(String[] arr, String str){
		if (arr == null || arr.length < 1 ){return null;}
		String[] ret = new String[arr.length + 1];
		int i = 0;
		ret[i++] = str;
		for (String s : arr){
			ret[i++] = s; 
		}	
		return ret;
	}
	
	public static String[] append(String[] arr, String str){
		if (arr == null || arr.length < 1 ){return null;}
		String[] ret = new String[arr.length + 1];
		int i = 0;
		for (String s : arr){
			ret[i++] = s; 
		}
		ret[i] = str;	
		return ret;
	}
	
	public static Object[] getColumn(Object[][] arr, int col){
		if (arr== null || arr.length < 1){return null;}
		int len = arr.length;
		// col is checked only against the first row's length, so a shorter later row throws
		// ArrayIndexOutOfBoundsException.
		if (col >= arr[0].length || col < 0){return null;}
		Object[] objArr = new Object[len];
		for (int x = 0; x < len; x++){
			objArr[x] = arr[x][col];
		}
		return objArr;
	}
	/**
	 *  invoke will not modify inparameters!
	 */
	public static Object[][] removeColumn(Object[][] arr, int col){
		if (arr == null || arr.length < 1){return null;}
		int len = arr.length;
		Object[][] ret = new Object[len][];
		if (col >= arr[0].length || col < 0){return null;}
		for (int x = 0; x < len; x++){
			// Each row goes through remove, so a row of length 1 becomes null. The elements
			// themselves are shared, not copied.
			ret[x] = remove(arr[x], col);
		}
		return ret;		
	}
	
	public static Object[] getRow(Object[][] arr, int row){
		if (arr== null || arr.length < 1){return null;}
		if (row >= arr.length || row < 0){return null;}
		// clone copies only the row array; its elements are shared.
		return arr[row].clone();
	}
	
	public static Object[][] removeRow(Object[][] arr, int row){
		if (arr== null || arr.length < 1){return null;}
		int len = arr.length;
		if (row >= len || row < 0){return null;}
		// The kept rows are the same arrays as in arr, so changing one changes both. Removing row
		// 1 of three keeps rows 0 and 2.
		Object[][] ret = new Object[len - 1][];
		for (int i = 0; i < row; i++){
			ret[i] = arr[i];
		}
		for (int i = row +1, o = row; i<len; i++, o++){
			ret[o] = arr[i]; 
		}
		return ret;
	}
	
	
	public static Object[] remove(Object[] objArr, int index){
		if (objArr== null || objArr.length < 2){return null;} //if = 1 empty array!
		int len = objArr.length;
		if (index >= len || index < 0){return null;}		
		Object[] ret = new Object[len - 1];
		for (int i = 0; i < index; i++){
			ret[i] = objArr[i];
		}
		// o trails i by one, shifting each later element down one slot, so removing index 1 from
		// {a,b,c} gives {a,c}.
		for (int i = index +1, o = index; i<len; i++, o++){
			ret[o] = objArr[i]; 
		}
		return ret;
	}	
		
	public static String implode(String[] arr, String glue) {
		if (arr == null || arr.length == 0){return "";}
		StringBuffer sb = new StringBuffer();
		for (String s : arr){
			sb.append(s);
			sb.append(glue);
		}
		int len = sb.length();
		// Glue follows every element, and the last glue is cut off here: {"a","b"} with "," builds
		// "a,b," and returns "a,b".
		sb = sb.delete(len - glue.length(), len);
		return sb.toString();
	}	
	
	public static String implode(double[] arr, String glue){
		return implode(toStringArray(arr), glue);
	}
	
	public static String implode(Character[] arr, String glue){
		String[] tmp = null;
		if (arr != null && arr.length > 0){
			tmp = new String[arr.length];
			for (int i = 0; i < arr.length; i++){
				tmp[i] = String.valueOf(arr[i]);
			}
		}
		return implode(tmp, glue);
	}
	
	public static Object getRandomElement(Object[] oArr){
		Random rand = new Random();
		rand.setSeed(System.nanoTime());
		// An empty array makes nextInt(0) throw IllegalArgumentException.
		int pos =  rand.nextInt(oArr.length);
		return oArr[pos];
	}

}
