package seqs;

import java.util.ArrayList;

/** A class used to take a sequence and find out where it would be cut into smaller peptides.
 * 
 * Patterns are separated by '|'; the default (Trypsin) is:<br>
 * -R-P:1|-K-P:1
 */
public class Protease
	{
	// the name of the Protease
	String name="Trypsin";
	// the pattern that the enzyme uses to cleave with
	String pattern="-R-P:1|-K-P:1";
	// the list of cleavage patterns (from pattern)
	ArrayList<CleavePattern> cleavPats=new ArrayList<CleavePattern>();
	// the longest cleaving pattern
	int longestPattern=1;

	/**Creates a protease with the default name and pattern (Trypsin).*/
	public Protease() {init();}
	
	/**Creates a protease with the given name using the given pattern*/
	public Protease(String name, String pattern)
		{
		this.name=name;
		this.pattern=pattern;
		init();
		}
	
	private void init()
		{
		// '|' sits inside a character class because split takes a regular expression. Each piece
		// becomes one CleavePattern.
		String[] tmpArr=pattern.split("[|]");
		
		for(int i=0;i<tmpArr.length;i++)
			{
			cleavPats.add(new CleavePattern(tmpArr[i]));		
			}
		}
	
	/**
	 * Returns the index of the next cleavage site, searching from curPos.<br> 
	 * If none is found, returns 0 when searching left and the last index when searching right.
	 * @param left the direction 
	 */
	public int getNextCleavageSite(Sequence seq, int curPos, boolean left)
	  {
	  int pos=0;
	  String test="";
	  
	  if(left)
	  	{  
	  	// Each window holds longestPattern+2 residues and ends at i, and this bound keeps its
	  	// start at index 0 or above. With longestPattern 1 and i=5, the window covers residues 3
	  	// to 5. The first pattern in list order that matches decides the site.
	  	for(int i=curPos;i>=longestPattern+1;i--)
	  			{
				  test=String.valueOf(seq.sequence,i-longestPattern-1, longestPattern+2);
	  			for(int c=0;c<cleavPats.size();c++)
	  				{
	  				pos=cleavPats.get(c).evaluatePattern(test);
	  				if(pos!=0)
	  					return i+pos-1;
	  				}
	  			}
	  		return 0;
		  	}
	  else
	  	{  
		  // A curPos below longestPattern+1 would start the window before the array, so it is
		  // moved up to the first full window.
		  if(curPos < longestPattern + 1)
		    curPos = longestPattern + 1;

	   	// Stops where the window would pass the end. If nothing matches, the last index is
	   	// returned.
	   	for(int i=curPos;i<=seq.sequence.length-longestPattern-1;i++)
		  	  	{
			  	test=String.valueOf(seq.sequence,i-longestPattern-1, longestPattern+2);
		  			for(int c = 0;c<cleavPats.size();c++)
		  				{
		  				pos=cleavPats.get(c).evaluatePattern(test);
		  				if(pos!=0)
		  					return i+pos-1;
		  				}
			  	  	}
	  	  	return seq.sequence.length-1;
	  	}
	  }
	}
