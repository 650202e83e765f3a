import FASTA.FASTAElement;
import FASTA.FASTA_2;
import java.io.File;
import seqs.DNA;
import seqs.PepStat;
import seqs.Polymerase;
import seqs.Protease;
import seqs.ProteinSequence;
import seqs.TranslatedSequence;

/** Prints the six reading frames of each section of a FASTA file, and the tryptic peptides of frame 1. */
public class Example {
	public static void main(String[] args) {
		FASTA_2 fasta = new FASTA_2(new File(args[0]));
		Protease trypsin = new Protease();
		PepStat stat = new PepStat();
		for (FASTAElement fe : fasta.parseFile()) {
			TranslatedSequence ts = new Polymerase(new DNA(fe.sequence)).getTranslation();
			System.out.println(fe.defLine);
			System.out.print(ts);
			ProteinSequence rf1 = ts.getRF(0);
			String prot = rf1.toString();
			int len = prot.length();
			int start = 0;
			while (start < len) {
				// A site is the index after the cut; the last index means no further site.
				int cut = trypsin.getNextCleavageSite(rf1, start == 0 ? 0 : start + 1, false);
				if (cut <= start || cut >= len - 1) cut = len;
				String pep = prot.substring(start, cut);
				System.out.printf("  %-20s %10.4f%n", pep, stat.getWeight(pep, true));
				start = cut;
			}
		}
	}
}
