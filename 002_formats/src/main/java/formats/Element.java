package formats;

/**
 * One run of characters. Digits, '.' and ',' make a number run (type 1), and anything else makes a
 * text run (type 2).
 */
class Element implements Comparable<Element>{
	  int type = 0;
	  StringBuffer sb = new StringBuffer();
	  Element() {}
	  Element(char c) {
	    if (Character.isDigit(c) || c == '.' || c == ',') type = 1;
	    else type = 2;
	    sb.append(c);
	  }
	  public void add(char c) { sb.append(c); }
	  public int compareTo(Element o) {
	    // Number runs sort before text runs. Text runs compare lexically.
	    if (type != o.type) return type - o.type; 
	    if (type == 1) {
	    	//we have numbers here!
	    	// A decimal comma reads as a point.
	    	String t = sb.toString().replace(',', '.');
	    	String s = o.sb.toString().replace(',', '.');
	    	try {
	    		// Runs containing '.' compare as doubles, the rest as ints.
	    		if (t.contains(".") || s.contains(".")){
	    			return Double.compare(Double.parseDouble(t),Double.parseDouble(s));
	    		}else{
	    			return Integer.parseInt(t) - Integer.parseInt(s);
	    		}
	    	} catch (NumberFormatException e) {
	    		// A run that is no single number, such as "." or "1.2.3", compares as text below.
	    	}
	    }
	    return sb.toString().compareTo(o.sb.toString());  	
	  }
	}
