package seqs;

import java.util.Vector;

/** Sequence
 * representing a sequence of letters.
 */
public class Sequence {
	/** the array of characters representing the Sequence. */
	public char[] sequence=null;
	
	//-------------------------------------------
	public Sequence(){}
	
	//-------------------------------------------
	public Sequence(Sequence s)
		{ sequence=s.sequence; clean(); }
	
	//-------------------------------------------
	/**create the sequence with the given array, removing unnecessary items. */
	public Sequence(char[] in)
		{
		sequence=in;
		clean();
		}

	//-------------------------------------------
	/**create the sequence with the given StringBuffer, removing unnecessary items. */
	public Sequence(StringBuffer in)
		{
		this(in.toString());
		}
	
	//-------------------------------------------
	/**create the sequence with the given String, removing unnecessary items. */	
	public Sequence(String in)
		{
		sequence=in.toCharArray();
		clean();
		}

	//-------------------------------------------
	public Vector<Character> getCharVector()
		{
		Vector<Character> ret=new Vector<Character>();
		for(char c : sequence)
			ret.add(Character.valueOf(c));
		return ret;
		}
	//-------------------------------------------
	public void replace(char c, char rep)
		{
		// Changes the array in place.
		for(int i=0;i<sequence.length;i++)
			if(sequence[i]==c)
				sequence[i]=rep;
		}
	
	//-------------------------------------------
	/** Keeps only letters and '$'. */
	public void clean()
		{
		// Keeps codes 65-90 (A-Z), 97-122 (a-z) and 36 ('$'). A new array is always allocated, so
		// the array handed to a constructor is never kept.
		char[] seq=new char[sequence.length];
		int cont=0;
		int ic=0;
		for(int i=0;i<sequence.length;i++)
			{
			ic=sequence[i];
			if((ic >64 && ic<91) 
				|| (ic>96 && ic<123) 
				|| (ic==36))
				seq[cont++]=sequence[i];
			}

		sequence=new char[cont];
		for(int i=0;i<cont;i++)
			sequence[i]=seq[i];

		}
	//-------------------------------------------
	public void toUpperCase()
		{
		int ic=0;
		for(int i=0;i<sequence.length;i++)
			{
			ic=sequence[i];
			// ASCII only: a-z move down by 32, and other characters are unchanged.
			if(ic>96 && ic<123)
				sequence[i]=(char)(ic-32);
			}
		}
	
	//-------------------------------------------
	@Override
	public String toString()
		{
		return new String(sequence);
		}
	//-------------------------------------------
	public Sequence get(int start, int len)
		{
		// If start+len passes the end, the unfilled slots stay '\0' and clean drops them. For 10
		// residues, get(8,5) returns 2.
		char[] ret=new char[len];
		int p=0;
		for(int i=start;i<sequence.length && i<start+len;i++ )
			ret[p++]=sequence[i];
		
		return new Sequence(ret);
		}
	//-------------------------------------------
	/**Compares the given sequence with this checking for a mismatch, letter by letter */
	public boolean equals(Sequence right)
		{
		// This overloads equals(Object) rather than overriding it, so collections still compare by
		// identity. A null argument throws.
		if(sequence.length!=right.sequence.length)
			return false;
		for(int i=0;i<sequence.length;i++)
			if(sequence[i]!=right.sequence[i])
				return false;
		return true;
		}	
	}
