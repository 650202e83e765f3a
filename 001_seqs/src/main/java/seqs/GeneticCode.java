/*
 * Translates a three-letter nucleotide codon into a one-letter amino-acid symbol, with '$' for the
 * stop codons. The constructor fills a 125-entry table once. The table uses five slots for each
 * base position, in the order A, C, G, T/U, N, so a codon's index is 25*first + 5*second + third.
 * lookUp maps each of its three characters to a slot through nested switches and returns the
 * stored entry. It ignores case, treats T and U alike, and returns 'X' for any other character.
 */
package seqs;

class GeneticCode
{
// The lookUp method returns 'X' if the bases are not in [AaCcTtUuGgNn] or the amino acid is not known

	private char codonTable[] ;

	/**
	 * Builds the lookup table that lookUp reads. The table is written only here and lookUp never
	 * changes it, so one instance can serve any number of lookups. Entry order must match the slot
	 * order lookUp uses (A=0, C=1, G=2, T/U=3, N=4 at each position). Reordering entries here
	 * without changing the matching switch cases in lookUp would return the wrong residues.
	 */
	public GeneticCode()
	{	
		// 125 is 5*5*5: five possible symbols at each of the three codon positions, including the
		// ambiguous N.
		codonTable = new char[125] ;
		// Worked index: AAA is 25*0 + 5*0 + 0 = 0. ATG is 25*0 + 5*3 + 2 = 17, which holds 'M'.
		// The trailing comment on each line gives the codon, written with U for the fourth slot.
		codonTable[0] = 'K' ; // AAA
		codonTable[1] = 'N' ; // AAC
		codonTable[2] = 'K' ; // AAG
		codonTable[3] = 'N' ; // AAU
		// An N in the third position still yields a residue here. AAN gives 'K', the same letter
		// stored for AAA and AAG, rather than 'X'.
		codonTable[4] = 'K' ; // AAN
		codonTable[5] = 'T' ; // ACA
		codonTable[6] = 'T' ; // ACC
		codonTable[7] = 'T' ; // ACG
		codonTable[8] = 'T' ; // ACU
		codonTable[9] = 'T' ; // ACN
		codonTable[10] = 'R' ; //AGA
		codonTable[11] = 'S' ; //AGC
		codonTable[12] = 'R' ; //AGG
		codonTable[13] = 'S' ; //AGU
		codonTable[14] = 'R' ; //AGN
		codonTable[15] = 'I' ; //ATA
		codonTable[16] = 'I' ; //ATC
		codonTable[17] = 'M' ; //ATG
		codonTable[18] = 'I' ; //ATU
		codonTable[19] = 'I' ; //ATN
		// An N in the second position always gives 'X' in this table, whatever the first and third
		// bases are. The same holds for indices 45-49, 70-74 and 95-99.
		codonTable[20] = 'X' ; //ANA
		codonTable[21] = 'X' ; //ANC
		codonTable[22] = 'X' ; //ANG
		codonTable[23] = 'X' ; //ANU
		codonTable[24] = 'X' ; //ANN
		codonTable[25] = 'Q' ; //CAA
		codonTable[26] = 'H' ; //CAC
		codonTable[27] = 'Q' ; //CAG
		codonTable[28] = 'H' ; //CAU
		codonTable[29] = 'Q' ; //CAN
		codonTable[30] = 'P' ; //CCA
		codonTable[31] = 'P' ; //CCC
		codonTable[32] = 'P' ; //CCG
		codonTable[33] = 'P' ; //CCU
		codonTable[34] = 'P' ; //CCN
		codonTable[35] = 'R' ; //CGA
		codonTable[36] = 'R' ; //CGC
		codonTable[37] = 'R' ; //CGG
		codonTable[38] = 'R' ; //CGU
		codonTable[39] = 'R' ; //CGN
		codonTable[40] = 'L' ; //CTA
		codonTable[41] = 'L' ; //CTC
		codonTable[42] = 'L' ; //CTG
		codonTable[43] = 'L' ; //CTU
		codonTable[44] = 'L' ; //CTN
		codonTable[45] = 'X' ; //CNA
		codonTable[46] = 'X' ; //CNC
		codonTable[47] = 'X' ; //CNG
		codonTable[48] = 'X' ; //CNU
		codonTable[49] = 'X' ; //CNN
		codonTable[50] = 'E' ; //GAA
		codonTable[51] = 'D' ; //GAC
		codonTable[52] = 'E' ; //GAG
		codonTable[53] = 'D' ; //GAU
		codonTable[54] = 'D' ; //GAN <--- NB: this is incorrect. Sometimes N is E
		codonTable[55] = 'A' ; //GCA
		codonTable[56] = 'A' ; //GCC
		codonTable[57] = 'A' ; //GCG
		codonTable[58] = 'A' ; //GCU
		codonTable[59] = 'A' ; //GCN
		codonTable[60] = 'G' ; //GGA
		codonTable[61] = 'G' ; //GGC
		codonTable[62] = 'G' ; //GGG
		codonTable[63] = 'G' ; //GGU
		codonTable[64] = 'G' ; //GGN
		codonTable[65] = 'V' ; //GTA
		codonTable[66] = 'V' ; //GTC
		codonTable[67] = 'V' ; //GTG
		codonTable[68] = 'V' ; //GTU
		codonTable[69] = 'V' ; //GTN
		codonTable[70] = 'X' ; //GNA
		codonTable[71] = 'X' ; //GNC
		codonTable[72] = 'X' ; //GNG
		codonTable[73] = 'X' ; //GNU
		codonTable[74] = 'X' ; //GNN
		// Stop codons are stored as '$' rather than a letter. In this table that means indices 75
		// (TAA), 77 (TAG) and 85 (TGA).
		codonTable[75] = '$' ; //TAA
		codonTable[76] = 'Y' ; //TAC
		codonTable[77] = '$' ; //TAG
		codonTable[78] = 'Y' ; //TAU
		codonTable[79] = 'Y' ; //TAN <--- once again - this is not quite accurate
		codonTable[80] = 'S' ; //TCA
		codonTable[81] = 'S' ; //TCC
		codonTable[82] = 'S' ; //TCG
		codonTable[83] = 'S' ; //TCU
		codonTable[84] = 'S' ; //TCN
		codonTable[85] = '$' ; //TGA
		codonTable[86] = 'C' ; //TGC
		// Every codon whose first base is N, indices 100 to 124, maps to 'X'.
		codonTable[87] = 'W' ; //TGG
		codonTable[88] = 'C' ; //TGU
		codonTable[89] = 'C' ; //TGN
		codonTable[90] = 'L' ; //TTA
		codonTable[91] = 'F' ; //TTC
		codonTable[92] = 'L' ; //TTG
		codonTable[93] = 'F' ; //TTU
		codonTable[94] = 'L' ; //TTN
		codonTable[95] = 'X' ; //TNA
		codonTable[96] = 'X' ; //TNC
		codonTable[97] = 'X' ; //TNG
		codonTable[98] = 'X' ; //TNU
		codonTable[99] = 'X' ; //TNN
		codonTable[100] = 'X' ; //NAA
		codonTable[101] = 'X' ; //NAC
		codonTable[102] = 'X' ; //NAG
		codonTable[103] = 'X' ; //NAU
		codonTable[104] = 'X' ; //NAN	
		codonTable[105] = 'X' ; //NCA
		codonTable[106] = 'X' ; //NCC
		codonTable[107] = 'X' ; //NCG
		codonTable[108] = 'X' ; //NCU
		codonTable[109] = 'X' ; //NCN
		codonTable[110] = 'X' ; //NGA
		codonTable[111] = 'X' ; //NGC
		codonTable[112] = 'X' ; //NGG
		codonTable[113] = 'X' ; //NGU
		codonTable[114] = 'X' ; //NGN
		codonTable[115] = 'X' ; //NTA
		codonTable[116] = 'X' ; //NTC
		codonTable[117] = 'X' ; //NTG
		codonTable[118] = 'X' ; //NTU
		codonTable[119] = 'X' ; //NTN
		codonTable[120] = 'X' ; //NNA
		codonTable[121] = 'X' ; //NNC
		codonTable[122] = 'X' ; //NNG
		codonTable[123] = 'X' ; //NNU	
		codonTable[124] = 'X' ; //NNN		
	}

	/**
	 * Returns the table entry for the codon i1-i2-i3, or 'X' when any character is not one of a,
	 * c, g, t, u, n in either case. Each switch level picks one slot, and the index in each return
	 * statement is the fixed value 25*first + 5*second + third. For example, lookUp('a','u','G')
	 * takes the A case, then the T/U case, then the G case, and returns codonTable[17], which is
	 * 'M'.
	 */
	public char lookUp(char i1, char i2, char i3)
	{
		// The outer switch fixes the first base, which picks a block of 25 entries. The middle
		// switch picks a run of 5 within it, and the inner switch picks one entry.
		switch(i1)
		{
			case 'a':
			case 'A':
				switch(i2)
				{
					case 'a':
					case 'A':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[0];
							case 'c':
							case 'C':
								return codonTable[1];
							case 'g':
							case 'G':
								return codonTable[2];
							// T and U share one slot, so DNA and RNA spellings of a codon give the
							// same result: AAT and AAU both return codonTable[3].
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[3];
							case 'n':
							case 'N':
								return codonTable[4];
						}
					// This break is reached only when i3 matched no case. It leaves the
					// second-base switch, the break after it leaves the first-base switch, and
					// control reaches the final return 'X'.
					break;
					
					case 'c':
					case 'C':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[5];
							case 'c':
							case 'C':
								return codonTable[6];
							case 'g':
							case 'G':
								return codonTable[7];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[8];
							case 'n':
							case 'N':
								return codonTable[9];
						}
					break;

					case 'g':
					case 'G':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[10];
							case 'c':
							case 'C':
								return codonTable[11];
							case 'g':
							case 'G':
								return codonTable[12];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[13];
							case 'n':
							case 'N':
								return codonTable[14];
						}
					break;

					case 't':
					case 'T':
					case 'u':
					case 'U':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[15];
							case 'c':
							case 'C':
								return codonTable[16];
							case 'g':
							case 'G':
								return codonTable[17];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[18];
							case 'n':
							case 'N':
								return codonTable[19];
						}
					break;

					case 'n':
					case 'N':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[20];
							case 'c':
							case 'C':
								return codonTable[21];
							case 'g':
							case 'G':
								return codonTable[22];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[23];
							case 'n':
							case 'N':
								return codonTable[24];
						}
					break;
				}
			// Reached when i2 matched no case, or when an inner switch fell through on an unknown
			// i3. Without this break, control would fall into the C-first cases below and could
			// return a wrong residue instead of 'X'.
			break;				

			// A first base of C selects indices 25 to 49. For example, 'c','t','g' gives 25 + 15 +
			// 2 = 42, which holds 'L'.
			case 'c':
			case 'C':
				switch(i2)
				{
					case 'a':
					case 'A':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[25];
							case 'c':
							case 'C':
								return codonTable[26];
							case 'g':
							case 'G':
								return codonTable[27];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[28];
							case 'n':
							case 'N':
								return codonTable[29];
						}
					break;

					case 'c':
					case 'C':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[30];
							case 'c':
							case 'C':
								return codonTable[31];
							case 'g':
							case 'G':
								return codonTable[32];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[33];
							case 'n':
							case 'N':
								return codonTable[34];
						}
					break;

					case 'g':
					case 'G':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[35];
							case 'c':
							case 'C':
								return codonTable[36];
							case 'g':
							case 'G':
								return codonTable[37];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[38];
							case 'n':
							case 'N':
								return codonTable[39];
						}
					break;
					
					case 't':
					case 'T':
					case 'u':
					case 'U':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[40];
							case 'c':
							case 'C':
								return codonTable[41];
							case 'g':
							case 'G':
								return codonTable[42];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[43];
							case 'n':
							case 'N':
								return codonTable[44];
						}
					break;
					// An N here means the middle base is unknown, and every entry in this run (45
					// to 49) is 'X'.
					case 'n':
					case 'N':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[45];
							case 'c':
							case 'C':
								return codonTable[46];
							case 'g':
							case 'G':
								return codonTable[47];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[48];
							case 'n':
							case 'N':
								return codonTable[49];
						}
					break;
				}
			break;
				
			// A first base of G selects indices 50 to 74. For example, 'G','G','c' gives 50 + 10 +
			// 1 = 61, which holds 'G'.
			case 'g':
			case 'G':
				switch(i2)
				{
					case 'a':
					case 'A':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[50];
							case 'c':
							case 'C':
								return codonTable[51];
							case 'g':
							case 'G':
								return codonTable[52];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[53];
							case 'n':
							case 'N':
								return codonTable[54];
						}
					break;

					case 'c':
					case 'C':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[55];
							case 'c':
							case 'C':
								return codonTable[56];
							case 'g':
							case 'G':
								return codonTable[57];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[58];
							case 'n':
							case 'N':
								return codonTable[59];
						}
					break;

					case 'g':
					case 'G':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[60];
							case 'c':
							case 'C':
								return codonTable[61];
							case 'g':
							case 'G':
								return codonTable[62];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[63];
							case 'n':
							case 'N':
								return codonTable[64];
						}
					break;

					case 't':
					case 'T':
					case 'u':
					case 'U':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[65];
							case 'c':
							case 'C':
								return codonTable[66];
							case 'g':
							case 'G':
								return codonTable[67];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[68];
							case 'n':
							case 'N':
								return codonTable[69];
						}
					break;

					case 'n':
					case 'N':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[70];
							case 'c':
							case 'C':
								return codonTable[71];
							case 'g':
							case 'G':
								return codonTable[72];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[73];
							case 'n':
							case 'N':
								return codonTable[74];
						}
					break;
				}
			break;		
			
			// A first base of T or U selects indices 75 to 99. For example, 'U','G','A' gives 75 +
			// 10 + 0 = 85, which holds the stop marker '$'.
			case 't':
			case 'T':
			case 'u':
			case 'U':
				switch(i2)
				{
					case 'a':
					case 'A':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[75];
							case 'c':
							case 'C':
								return codonTable[76];
							case 'g':
							case 'G':
								return codonTable[77];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[78];
							case 'n':
							case 'N':
								return codonTable[79];
						}
					break;

					case 'c':
					case 'C':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[80];
							case 'c':
							case 'C':
								return codonTable[81];
							case 'g':
							case 'G':
								return codonTable[82];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[83];
							case 'n':
							case 'N':
								return codonTable[84];
						}
					break;

					case 'g':
					case 'G':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[85];
							case 'c':
							case 'C':
								return codonTable[86];
							case 'g':
							case 'G':
								return codonTable[87];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[88];
							case 'n':
							case 'N':
								return codonTable[89];
						}
					break;
					
					case 't':
					case 'T':
					case 'u':
					case 'U':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[90];
							case 'c':
							case 'C':
								return codonTable[91];
							case 'g':
							case 'G':
								return codonTable[92];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[93];
							case 'n':
							case 'N':
								return codonTable[94];
						}
					break;
					// As in the other blocks, an unknown middle base gives 'X' for all five
					// third-base choices (indices 95 to 99).
					case 'n':
					case 'N':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[95];
							case 'c':
							case 'C':
								return codonTable[96];
							case 'g':
							case 'G':
								return codonTable[97];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[98];
							case 'n':
							case 'N':
								return codonTable[99];
						}
					break;
				}
			break;			
			
			
			// A first base of N selects indices 100 to 124, all of which hold 'X'. The switches
			// still check i2 and i3, so a bad character there reaches the final return instead,
			// which also gives 'X'.
			case 'n':
			case 'N':
				switch(i2)
				{
					case 'a':
					case 'A':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[100];
							case 'c':
							case 'C':
								return codonTable[101];
							case 'g':
							case 'G':
								return codonTable[102];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[103];
							case 'n':
							case 'N':
								return codonTable[104];
						}
					break;

					case 'c':
					case 'C':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[105];
							case 'c':
							case 'C':
								return codonTable[106];
							case 'g':
							case 'G':
								return codonTable[107];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[108];
							case 'n':
							case 'N':
								return codonTable[109];
						}
					break;

					case 'g':
					case 'G':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[110];
							case 'c':
							case 'C':
								return codonTable[111];
							case 'g':
							case 'G':
								return codonTable[112];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[113];
							case 'n':
							case 'N':
								return codonTable[114];
						}
					break;
					
					case 't':
					case 'T':
					case 'u':
					case 'U':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[115];
							case 'c':
							case 'C':
								return codonTable[116];
							case 'g':
							case 'G':
								return codonTable[117];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[118];
							case 'n':
							case 'N':
								return codonTable[119];
						}
					break;
					case 'n':
					case 'N':
						switch (i3)
						{
							case 'a':
							case 'A':
								return codonTable[120];
							case 'c':
							case 'C':
								return codonTable[121];
							case 'g':
							case 'G':
								return codonTable[122];
							case 't':
							case 'T':
							case 'u':
							case 'U':
								return codonTable[123];
							case 'n':
							case 'N':
								return codonTable[124];
						}
					break;
				}
			// Leaves the first-base switch after an unmatched i2 or i3 in the N block, so control
			// reaches the default return below.
			break;
		}
		
		// Reached whenever any of the three characters matched no case at its level, for example
		// lookUp('A','x','G'). The result is the same 'X' the table stores for ambiguous codons,
		// so callers cannot tell bad input from an unknown residue by the return value alone.
		return 'X';
	}
}
