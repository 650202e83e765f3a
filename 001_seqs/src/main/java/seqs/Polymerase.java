/*
 * Translates nucleotide sequences into six protein reading frames. Frames 0 to 2 read codons
 * starting at offsets 0, 1 and 2 of the given strand, and frames 3 to 5 use the same offsets on
 * the reversed complement; each frame is stored as a ProteinSequence inside a TranslatedSequence.
 * The DNA constructor and the static translate build a new GeneticCode on every call, while
 * translateH and fullTranslation use the shared static GeneticCodeH. The prefilters, transcription
 * table, complement table and genetic code are static and shared by all callers: fullTranslation
 * runs filter, then transcribe, then translateH. readFile and writeFile load and save these
 * settings in one tagged text layout, and every constructor puts them back to their defaults.
 */
package seqs;

import formats.StringEx;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

/** Polymerase
 * Contains the filter and Translation code for reading nucleotide sequences
 * 
 */
public class Polymerase 
{
	
	/**
	 * Filled only by the DNA constructor; after the no-argument constructor, getTranslation
	 * returns a TranslatedSequence whose six frames are null.
	 */
	TranslatedSequence ts=new TranslatedSequence();
	DNA dnaSeq=null;
	/**
	 * setCode and readFile change this object for every caller, and each new Polymerase replaces
	 * it with a fresh GeneticCodeH.
	 */
	private static GeneticCodeH gch=new GeneticCodeH();
	private static String[] filters=null;
	/**
	 * Each row of transcription and complements is a pair {from, to}; filters holds strings passed
	 * one at a time to DNA.filter.
	 */
	private static char[][] transcription=null; 
	private static char[][] complements=null;
	// The default tables are in place before the first static call.
	static { resetFilters(); }
	
	//------------------------------------------------	
	public Polymerase(){ 
		gch=new GeneticCodeH();
		resetFilters();
		}
	//------------------------------------------------
	/**
	 * Constructor that translates the given DNA Sequence into its six reading frames
	 * @param in
	 */
	public Polymerase(DNA in) 
		{ 
		gch=new GeneticCodeH();
		dnaSeq=in;
		resetFilters();
		translate();
		}
	
	//------------------------------------------------
	private void translate()
		{
		int dnaLen=dnaSeq.sequence.length;
		int left=0;
		// The loop makes ceil(dnaLen/3) passes and uses one slot per frame on each pass, so
		// dnaLen/3+2 slots is enough. Slots that are never written stay '\0', and Sequence
		// cleaning drops them.
		int len=(dnaLen/3)+2;
		char[][] tfrs=new char[TranslatedSequence.maxRF][len];		
		int ii=0;

		GeneticCode gc=new GeneticCode();
		for(int i=0;i<dnaSeq.sequence.length ; i+=3)
			{
			// left > 0 means index i+2 exists, so frame 0 has a full codon; each later frame needs
			// one more base. With dnaLen 10 and i 6, left is 2, so frames 0 and 1 read bases 6-8
			// and 7-9, and frame 2 is skipped.
			left=dnaLen-i-2;

			if(left >0)
				tfrs[0][ii]=gc.lookUp(dnaSeq.sequence[i],dnaSeq.sequence[i+1],dnaSeq.sequence[i+2]);
			if(left-1 >0)
				tfrs[1][ii]=gc.lookUp(dnaSeq.sequence[i+1],dnaSeq.sequence[i+2],dnaSeq.sequence[i+3]);
			if(left-2 >0)
				tfrs[2][ii]=gc.lookUp(dnaSeq.sequence[i+2],dnaSeq.sequence[i+3],dnaSeq.sequence[i+4]);
			ii++;
			}
		// left below is still computed from dnaLen, which assumes the string built by StringEx has
		// the same length as the input.
		String complement= StringEx.complement(String.valueOf(dnaSeq.sequence));
		complement=StringEx.reverse(complement);
		char[]  nDnaSeq=complement.toCharArray();
		
		ii=0;		
		for(int i=0;i<nDnaSeq.length ; i+=3)
			{
			left=dnaLen-i-2;

			if(left >0)
				tfrs[3][ii]=gc.lookUp(nDnaSeq[i],nDnaSeq[i+1],nDnaSeq[i+2]);
			if(left-1 >0)
				tfrs[4][ii]=gc.lookUp(nDnaSeq[i+1],nDnaSeq[i+2],nDnaSeq[i+3]);
			if(left-2 >0)
				tfrs[5][ii]=gc.lookUp(nDnaSeq[i+2],nDnaSeq[i+3],nDnaSeq[i+4]);
			ii++;
			}

		ts.setDNA(dnaSeq);
		for(int i=0;i<TranslatedSequence.maxRF;i++)
			ts.addRF(i,new ProteinSequence(new Sequence(tfrs[i])));
		}
	
	//------------------------------------------------
	public TranslatedSequence getTranslation()
		{ return ts; }
	//------------------------------------------------
	public static TranslatedSequence translate(String in)
		{
		int dnaLen=in.length();
		int left=0;
		// This loop stops at the first pass that has no full frame-0 codon, so it uses at most
		// ceil((dnaLen-2)/3) slots and dnaLen/3+1 is enough.
		int len=(in.length()/3)+1;
		// The raw characters are translated as given; only the DNA stored at the end goes through
		// Sequence cleaning.
		char[] dnaSeq=in.toCharArray();
		char[][] tfrs=new char[TranslatedSequence.maxRF][len];		
		int ii=0;

		GeneticCode gc=new GeneticCode();
		for(int i=0;i<dnaLen ; i+=3)
			{
			left=dnaLen-i-2;
			if(left<=0)
				break;
			tfrs[0][ii]=gc.lookUp(dnaSeq[i],dnaSeq[i+1],dnaSeq[i+2]);
			if(left-1 >0)
				tfrs[1][ii]=gc.lookUp(dnaSeq[i+1],dnaSeq[i+2],dnaSeq[i+3]);
			if(left-2 >0)		
				tfrs[2][ii]=gc.lookUp(dnaSeq[i+2],dnaSeq[i+3],dnaSeq[i+4]);
			ii++;
			}
		String complement= StringEx.complement(String.valueOf(dnaSeq));
		complement=StringEx.reverse(complement);
		char[] nDnaSeq=complement.toCharArray();
		
		ii=0;		
		for(int i=0;i<dnaLen ; i+=3)
			{
			left=dnaLen-i-2;
			if(left<=0)
				break;
			tfrs[3][ii]=gc.lookUp(nDnaSeq[i],nDnaSeq[i+1],nDnaSeq[i+2]);
			if(left-1 >0)
				tfrs[4][ii]=gc.lookUp(nDnaSeq[i+1],nDnaSeq[i+2],nDnaSeq[i+3]);
			if(left-2 >0)
				tfrs[5][ii]=gc.lookUp(nDnaSeq[i+2],nDnaSeq[i+3],nDnaSeq[i+4]);
			ii++;
			}

		TranslatedSequence tss=new TranslatedSequence();
		tss.setDNA(new DNA(new Sequence(dnaSeq)));
		for(int i=0;i<TranslatedSequence.maxRF;i++)
			tss.addRF(i,new ProteinSequence(new Sequence(tfrs[i])));
		return tss;
		}
	
	//------------------------------------------------
	/** 
	 * Translate with the local <b>static</b> GeneticCode.
	 * @param in
	 * @return TranslatedSequence
	 */
	public static TranslatedSequence translateH(String in)
		{
		DNA dna=new DNA(new Sequence(in));
		return translateH(dna);
		}
	
	//------------------------------------------------
	public static TranslatedSequence translateH(DNA in)
		{
		int dnaLen=in.sequence.length;
		int left=0;
		char[] dnaSeq=in.sequence;
		StringBuffer[] tfrs=new StringBuffer[TranslatedSequence.maxRF];		
		for(int s=0;s<TranslatedSequence.maxRF;s++)
			tfrs[s]=new StringBuffer();

		// A StringBuffer grows only when a full codon fits, so no padding is added. With 10 bases,
		// frame 0 reads codons at 0, 3 and 6, frame 1 at 1, 4 and 7, and frame 2 at 2 and 5.
		for(int i=0;i<dnaLen ; i+=3)
			{
			left=dnaLen-i-2;
			if(left<=0)
				break;
			tfrs[0].append(gch.lookUp(String.valueOf(dnaSeq,i,3)));
			if(left-1 >0)
				tfrs[1].append(gch.lookUp(String.valueOf(dnaSeq,i+1,3)));
			if(left-2 >0)		
				tfrs[2].append(gch.lookUp(String.valueOf(dnaSeq,i+2,3)));
			}

		// The complement here comes from the complements table rather than from StringEx, so
		// setComplements or readFile change frames 3 to 5 of this method.
		String complement= String.valueOf(complement(dnaSeq));
		complement=StringEx.reverse(complement);
		char[] nDnaSeq=complement.toCharArray();
		
		for(int i=0;i<dnaLen ; i+=3)
			{
			left=dnaLen-i-2;
			if(left<=0)
				break;
			tfrs[3].append(gch.lookUp(String.valueOf(nDnaSeq,i,3)));
			
			if(left-1 >0)
				tfrs[4].append(gch.lookUp(String.valueOf(nDnaSeq,i+1,3)));

			if(left-2 >0)
				tfrs[5].append(gch.lookUp(String.valueOf(nDnaSeq,i+2,3)));
			}

		TranslatedSequence tss=new TranslatedSequence();
		tss.setDNA(new DNA(new Sequence(dnaSeq)));
		for(int i=0;i<TranslatedSequence.maxRF;i++)
			tss.addRF(i,new ProteinSequence(new Sequence(tfrs[i])));
		return tss;
		}
	
	//------------------------------------------------
	/** 
	 * Filters and transcribes the sequence, then translates it with the local <b>static</b> GeneticCode.
	 * @param in
	 * @return TranslatedSequence
	 */
	public static TranslatedSequence fullTranslation(DNA in)
		{
		// Filtering runs on the raw input before the transcription table maps any base.
		DNA dna=filter(in);
		dna=transcribe(dna);
		return translateH(dna);
		}
	
	//------------------------------------------------
	public static DNA filter(DNA in)
		{
		DNA dna=new DNA(in);
		// Filters run in array order; filters must not be null, so after clearFilters,
		// resetFilters or setFilters must run first.
		for(int i=0;i<filters.length;i++)
			dna.filter(filters[i]);
		
		return dna;
		}

	//------------------------------------------------
	public static DNA transcribe(DNA in)
		{
		DNA dna=new DNA(in);
		// Each base is read from in and checked against every row; with the default T-to-U row,
		// ATGC becomes AUGC. Bases that match no row are left as they are in dna.
		for(int i=0;i<in.sequence.length;i++)
			for(int t=0;t<transcription.length;t++)
				if(in.sequence[i]==transcription[t][0])
					dna.sequence[i]=transcription[t][1];
		return dna;
		}
	
	//------------------------------------------------
	/** Uses complements variable to find complement sequence. */
	public static char[] complement(char[] in)
		{
		// Each base is looked up in the input, so a base is mapped once; as in transcribe, a
		// later matching row wins.
		char[] s=in.clone();
		// With the default table, A matches rows 0 and 5, so it becomes U: ATGN gives UACN.
		// Characters with no row keep their value from the clone.
		for(int i=0;i<in.length;i++)
			for(int c=0;c<complements.length;c++)
				if(in[i]==complements[c][0])
					s[i]=complements[c][1];
		
		return s;
		}
	//------------------------------------------------
	/** Sets the Genetic Code. */
	public static void setCode(GeneticCodeH code)
		{
		// The object is stored as given, and the next Polymerase constructor replaces it.
		gch=code;
		}
	//------------------------------------------------
	/** Returns current prefilters */
	public static String[] getFilters()
		{
		// The live array is returned, so changing it changes later filtering.
		return filters;
		}
	
	//------------------------------------------------
	/** Adds the given filter to the list of filters */
	public static void addFilter(String filter)
		{
		// Builds an array one longer and puts the new filter last, so it runs after the existing
		// ones; filters must not be null here.
		String[] temp=new String[filters.length+1];
		int i=0;
		for(i=0;i<filters.length;i++)
			temp[i]=filters[i];
		temp[i]=filter;
		filters=temp;
		}
	
	//------------------------------------------------
	/** Sets the filters to the given list */
	public static void setFilters(String[] in)
		{ filters=in; }
	
	//------------------------------------------------
	/** Sets the filters to the default list */
	public static void resetFilters()
		{
		// These strings are interpreted by DNA.filter. This method also resets transcription and
		// complements, but it leaves gch unchanged.
		filters=new String[3];
		filters[0]="numbers";
		filters[1]="whitespace";
		filters[2]="+ACGTUN";
		
		transcription=new char[1][2];
		transcription[0][0]='T';
		transcription[0][1]='U';

		complements=new char[7][2];
		complements[0][0]='A';
		complements[0][1]='T';
		complements[1][0]='T';
		complements[1][1]='A';
		
		complements[2][0]='G';
		complements[2][1]='C';
		complements[3][0]='C';
		complements[3][1]='G';
		
		complements[4][0]='U';
		complements[4][1]='A';
		complements[5][0]='A';
		complements[5][1]='U';

		complements[6][0]='N';
		complements[6][1]='N';
		
		}
	
	//------------------------------------------------
	/** Clears all the transcription, filters and complements. */
	public static void clearFilters()
		{
		// Until resetFilters or the setters run, filter, transcribe, complement, addFilter,
		// translateH and writeFile throw NullPointerException on these fields.
		filters=null;
		transcription=null;
		complements=null;
		}
	
	//------------------------------------------------
	private static String filter(String in)
		{
		return filter(new DNA(new Sequence(in))).toString();
		}
	
	//------------------------------------------------
	public static char[][] getComplements() 
		{ return complements; }
		

	//------------------------------------------------
	public static char[][] getTranscriptionFilter() 
		{ return transcription; }
	
	//------------------------------------------------
	/** Sets the transcription. */
	public static void setTranscriptionFilter(char[][] filter) 
		{
		transcription=filter;
		}
	//------------------------------------------------
	public static void setComplements(char[][] comps) 
		{ complements=comps; }
	
	//------------------------------------------------
	public static void readFile(File path)
		{
		// Errors are printed and not rethrown, so the caller cannot detect a partial load, and
		// settings assigned before the error remain. The four tag checks run one after another on
		// each line, so the closing line of one section is still tested for the next opening tag.
		try(BufferedReader br=new BufferedReader(new FileReader(path)))
			{
			String line="";

			while((line=br.readLine())!=null)
				{
				if(line.contains("<PreFilter>"))
					{
					ArrayList<String> al=new ArrayList<String>();
					while((line=br.readLine())!=null && ! line.contains("</PreFilter>"))
						al.add(line);
					
					// An empty section keeps the current filters instead of clearing them.
					if(al.size() > 0)
						{
						filters=new String[al.size()];
						for(int i=0;i<al.size();i++)
							filters[i]=al.get(i);
						}
					}
				if(line.contains("<Transcription>"))
					{
					ArrayList<String> al=new ArrayList<String>();
					while((line=br.readLine())!=null  && ! line.contains("</Transcription>"))				
						al.add(line);

					if(al.size() > 0)
						{
						transcription=new char[al.size()][2];
						String[] tArr=null;
						for(int i=0;i<al.size();i++)
							{
							// Each row is split at its first space or tab, and the first char of
							// each part is kept, so "T\tU" maps T to U. A row without a separator
							// has no second part; the exception that follows ends reading and
							// leaves the remaining rows as '\0'.
							tArr=al.get(i).split("[ \t]",2);
							transcription[i][0]=tArr[0].charAt(0);
							transcription[i][1]=tArr[1].charAt(0);
							}
						}
					}
				if(line.contains("<Complements>"))
					{
					ArrayList<String> al=new ArrayList<String>();
					while((line=br.readLine())!=null  && ! line.contains("</Complements>"))
						al.add(line);

					if(al.size() > 0)
						{
						complements=new char[al.size()][2];
						String[] tArr=null;
						for(int i=0;i<al.size();i++)
							{
							tArr=al.get(i).split("[ \t]",2);
							complements[i][0]=tArr[0].charAt(0);
							complements[i][1]=tArr[1].charAt(0);
							}
			
						}
					}
				if(line.contains("<GeneticCode>"))
					{
					ArrayList<String[]> al=new ArrayList<String[]>();
					String[] tArr=null;
					while((line=br.readLine())!=null  && ! line.contains("</GeneticCode>"))
						{
						// Rows keep both parts as whole strings and reach the shared gch through
						// setCode.
						tArr=line.split("[ \t]",2);						
						al.add(tArr);
						}

					if(al.size() > 0)
						{
						String[][] tmp=new String[al.size()][2];
						for(int i=0;i<al.size();i++)
							tmp[i]=al.get(i);					
						gch.setCode(tmp);
						}
					}
				}
			} catch(Exception e) { e.printStackTrace(); }
		}

	//------------------------------------------------
	/** @return false when the settings could not be written whole */
	public static boolean writeFile(File path)
		{
		// Writes the sections in the layout readFile parses, with each table row written as from,
		// tab, to. Any exception, including one from a null table, returns false, and
		// try-with-resources still closes the file.
		try(BufferedWriter bw=new BufferedWriter(new FileWriter(path)))
			{
			
			bw.write("<PreFilter>");
			bw.newLine();

			for(int i=0;i<filters.length;i++)			
				{
				bw.write(filters[i]);
				bw.newLine();
				}
			bw.write("</PreFilter>");
			bw.newLine();

			bw.write("<Transcription>");
			bw.newLine();
			String out="";
			for(int i=0;i<transcription.length;i++)
			    {
			    out=transcription[i][0]+"\t"+transcription[i][1];
			    bw.write(out);
			    bw.newLine();
			    }
			
			bw.write("</Transcription>");
			bw.newLine();

			bw.write("<Complements>");
			bw.newLine();
			out="";
			for(int i=0;i<complements.length;i++)
			    {
			    out=complements[i][0]+"\t"+complements[i][1];
			    bw.write(out);
			    bw.newLine();
			    }
			bw.write("</Complements>");
			bw.newLine();

			
			bw.write("<GeneticCode>");
			bw.newLine();
			out="";
			String[][] tArr=gch.getArray();
			for(int i=0;i<tArr.length;i++)
				{
				out=tArr[i][0]+"\t"+tArr[i][1];
				bw.write(out);
				bw.newLine();
				}
			bw.write("</GeneticCode>");
			} catch(Exception e) { return false; }
		return true;
		}
	public static GeneticCodeH getGeneticCode()
		{return gch; }
	}
