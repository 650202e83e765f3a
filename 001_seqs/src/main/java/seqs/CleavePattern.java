package seqs;

class CleavePattern {
	private String preceedBlock = "";
	private String pattern = "R";
	private String succeedBlock = "P";
	private int cutAt = 1;
	
	public CleavePattern(String cp) {
		// Fields are assigned in order until a part is missing or unparsable. The rest keep their
		// defaults "R", "P" and 1.
		String[] tmpArr = cp.split("[-:]");
		
		try {
			preceedBlock = tmpArr[0].trim();
			pattern = tmpArr[1].trim();
			succeedBlock = tmpArr[2].trim();
			cutAt = Integer.parseInt(tmpArr[3].trim());
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * pat needs at least two characters. For example, "KRA" against pattern "R" gives cutAt, and
	 * "KRP" gives 0. A block may list several residues, any of which stops the cut.
	 */
	public int evaluatePattern(String pat) {
    	if(preceedBlock.indexOf(pat.charAt(0)) != -1) {
    		return 0;
    	} 
    	if(succeedBlock.indexOf(pat.charAt(pat.length()-1)) != -1) {
    		return 0;
    	}
    	
    	String seq = pat.substring(1, pat.length()-1);
    	if(pattern.equals(seq)) {
    		return cutAt;
    	} 
    	
    	return 0;
    }
}
