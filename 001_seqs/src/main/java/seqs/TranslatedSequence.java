/*
 * Holds six protein reading frames, indexed 0 to maxRF-1, together with the DNA they were
 * translated from; addRF ignores an out-of-range index and getRF returns null for one.
 */
package seqs;

/** protein with reading frames 
 */
public class TranslatedSequence extends ProteinSequence {
	
	public static final int maxRF=6;
	private DNA dna=null;
	private ProteinSequence[] rfs=new ProteinSequence[maxRF];
	
	//-------------------------------------------
	public TranslatedSequence(){
		for(int i=0;i<maxRF;i++)
			rfs[i]=null;
		}
	
	//-------------------------------------------
	/** Adds a Reading Frame piece to the list. */
	public void addRF(int rf, ProteinSequence seq)
		{
		if(rf>=0 && rf<maxRF)
			rfs[rf]=seq;
		}
	
	//-------------------------------------------
	public void setDNA(DNA in) { dna=in; }
	//-------------------------------------------
	public DNA getDNA() { return dna; }
	
	//-------------------------------------------
	/** Returns the given Reading Frame, within 0-5 */
	public ProteinSequence getRF(int rf)
		{ 
		if(rf>=0 && rf<maxRF)
			return rfs[rf];
		else
			return null;
		}
	
	//-------------------------------------------
	@Override
	public String toString()
		{
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<maxRF;i++)
			{
			sb.append("Reading Frame "+(i+1)+":\n");
			// Each frame's toString is called, so all six frames must be set before printing; the
			// headings number them 1 to 6.
			sb.append(rfs[i].toString().trim());
			sb.append("\r\n");
			}
		return sb.toString();
		}
	
	}
