package seqs;

/** a class for performing basic calculations on peptide weight
 */
public class PepStat {
    public final static double H = 1.00794;
    public final static double O = 15.9994;
    
    // type of mass to use: AminoAcid.MONOISOTOPIC or AminoAcid.AVERAGE
    private int massType = AminoAcid.MONOISOTOPIC;
    
    AminoAcids aa;
    
    public PepStat (String path) {
        aa = new AminoAcids(path);
    }
    
    public PepStat () {
        aa = new AminoAcids();
    }
    
    /** set the type of masses to use: "monoisotopic" or "average" */
    public void setMassType(String type) {
        // The match ignores case; any other string falls back to monoisotopic.
        if (type.compareToIgnoreCase("monoisotopic") == 0) {
            this.massType = AminoAcid.MONOISOTOPIC;
        } else if (type.compareToIgnoreCase("average") == 0) {
            this.massType = AminoAcid.AVERAGE;
        } else {
            this.massType = AminoAcid.MONOISOTOPIC;
        }
    }
    
    /** set the type of masses to use: 0 - monoisotopic, 1 - average */
    public void setMassType(int type) {
        if (type == AminoAcid.MONOISOTOPIC || type == AminoAcid.AVERAGE){
            this.massType = type;
        } else {
            // Values other than 0 and 1 fall back to monoisotopic.
            this.massType = AminoAcid.MONOISOTOPIC;
        }
    }
    
    /** gets weight of a given residue */
    public double getWeight(char c){
        AminoAcid a = aa.getAA(c);
        return a.getMass(this.massType);
    }
    
    /** gets weight of a given peptide. addWater adds water of the mass type for N- and C-termini */
    public double getWeight (String seq, boolean addWater){
        double mass = 0.0;
        
        for (int i = 0; i < seq.length(); i++){
            mass += this.getWeight(seq.charAt(i));
        }
        if (addWater) {
            // Monoisotopic water is 18.010565 = 2 × 1.007825 + 15.994915, average water is
            // 18.01528 = 2 × 1.00794 + 15.9994 (two H plus one O), as the residues' mass type.
            mass += (this.massType == AminoAcid.MONOISOTOPIC) ? 18.010565 : 18.01528;
        }
        return mass;
    }
    
    public double getWeight (String seq) {
        return this.getWeight(seq, false);
    }
    
    /** sets monoisotopic and average mass of a given amino acid to another value */
    public void setModification (char a, double MonMass, double AvgMass) {
        // The change goes into this instance's AminoAcids, so later getWeight calls here use the
        // new masses.
        aa.modifyAA(a, MonMass, AvgMass);
    }
}
