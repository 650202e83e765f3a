package formats;

/**
 * String helpers for sequence text and file names.
 */
public class StringEx {
	
	/**
	 * Replaces each base by its partner: A and T swap, C and G swap, U gives A and N stays N.
	 * Lower case stays lower case and any other character is kept, so the result is as long as
	 * the input.
	 */
	public static String complement(String in){
		char[] ret = in.toCharArray();
		for (int i = 0; i < ret.length; i++){
			switch (ret[i]){
				case 'A': ret[i] = 'T'; break;
				case 'T': case 'U': ret[i] = 'A'; break;
				case 'C': ret[i] = 'G'; break;
				case 'G': ret[i] = 'C'; break;
				case 'a': ret[i] = 't'; break;
				case 't': case 'u': ret[i] = 'a'; break;
				case 'c': ret[i] = 'g'; break;
				case 'g': ret[i] = 'c'; break;
			}
		}
		return new String(ret);
	}
	
	public static String reverse(String in){
		return new StringBuilder(in).reverse().toString();
	}
	
	public static String removeWhitespace(String in){
		return in.replaceAll("\\s", "");
	}
	
	/**
	 * Inserts a line break before each character whose index is a positive multiple of width, so
	 * 200 characters at width 80 give 202 and no break is added at the end.
	 */
	public static String insertReturns(String in, int width){
		StringBuffer sb = new StringBuffer(in.length() + in.length() / width);
		for (int i = 0; i < in.length(); i++){
			if (i > 0 && i % width == 0){
				sb.append('\n');
			}
			sb.append(in.charAt(i));
		}
		return sb.toString();
	}
	
	/**
	 * Like s.indexOf(find) with case ignored; -1 when find is absent.
	 */
	public static int indexOfCaseFree(String s, String find){
		return s.toLowerCase().indexOf(find.toLowerCase());
	}
}
