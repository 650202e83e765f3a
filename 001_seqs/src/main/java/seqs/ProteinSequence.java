/*
 * Holds an amino-acid sequence built on Sequence. isCorrectFormat rejects any sequence that
 * contains B, J, O, U or Z in either case, and toString wraps the residues into lines of 80.
 */
package seqs;

/** Protein Sequence
 * representing a Protein sequence.  Supports CASE.
 */
public class ProteinSequence extends Sequence {

	//-------------------------------------------
	public ProteinSequence() {
		}
	//-------------------------------------------
	public ProteinSequence(Sequence in)
		{
		// super passes the letters through clean, which keeps only letters and '$', so the '\0'
		// padding left by translation disappears.
		super(in);
		}
	//-------------------------------------------
	public static boolean isCorrectFormat(Sequence in)
		{
		int ic=0;
		for(int i=0;i<in.sequence.length;i++)
			{
			ic=in.sequence[i];
			switch(ic)
				{
				case 'j':
				case 'b':				
				case 'z':				
				case 'J':
				case 'B':
				case 'Z':
				case 'O':
				case 'o':				
				case 'U':
				case 'u':
					return false;
				}
			}
		return true;
		}
	//-------------------------------------------
	public String getString()
		{
		return new String(sequence);
		}
	
	
	//-------------------------------------------
	/** Returns the sequence broken into lines of 80 residues. */
	@Override
	public String toString()
		{
		StringBuffer sb=new StringBuffer();
		if(sequence.length==0)
			return "";
		sb.append(sequence[0]);
		
		for(int i=1;i<sequence.length;i++)
			{
			// A newline goes before residues 80, 160 and so on, so 170 residues give lines of 80,
			// 80 and 10, with no newline at the end.
			if(i % 80==0)
				sb.append("\n");
			sb.append(sequence[i]);
			}
		return sb.toString();
		}
	}
