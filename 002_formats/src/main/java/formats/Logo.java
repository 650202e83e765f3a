package formats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * this is a class to handle sequence logos
 * 
 * the data structure holds [position][frequencies]
 * such as position-specific scoring matrices
 * 
 */
public class Logo {

	/**
	 * Row i holds the characters that may appear at position i; weights[i] is parallel to it, one
	 * count per character.
	 */
	public char[][] positions = null;

	/**
	 * Each count is a share of 100 draw slots, so a position's weights must sum to at most 100 or
	 * the sampler throws. Draws fall on the filled slots only, in proportion to the weights.
	 */
	public int[][] weights = null;

	public int size() {
		if (this.positions == null) return 0;
		return this.positions.length;
	}
	/**
	 * Grows both arrays by one on every call and stores the given arrays by reference.
	 */
	public void add(char[] pos, int[] wei) {
		int len = this.size();
		char[][] temp = new char[len+1][];
		int[][] tempI = new int[len+1][];
		int i = 0;
		for (i=0;i<len;i++) {
			temp[i] = this.positions[i];
			tempI[i] = this.weights[i];
		}

		temp[i] = pos;
		tempI[i] = wei;

		this.positions = temp;
		this.weights = tempI;
	}

	/**
	 * returns a guess oriented on those variables, 
	 * but not necessarily on the same order.
	 * use sparsely.
	 * with increase of logolength (or weights) it will alter the distribution
	 * first slightly, then strongly
	 * @param num is the count sequences returned
	 * @return the randomly drawn distinct sequences
	 */
	public char[][] getPossibleSequences(int num) {
		HashMap<String, char[]> posSeqs = new HashMap<String, char[]>();

		Random rand = new Random();
		rand.setSeed(System.nanoTime());

		// count possible sequences
		long ps = 1;
		for (int i=0;i<this.size();i++) {
			ps *= this.positions[i].length;
		}

		char[] ret = new char[this.size()];
		char[] poss = new char[100];
		// Capped at a tenth of all combinations so distinct draws stay reachable, e.g. 4 positions
		// of 4 characters give 256, at most 25.
		if (num > ps/10) num = (int) (ps/10);

		while (posSeqs.size() < num) {
			for (int i=0;i<this.size();i++) {
				// fill the 100 slots with each character according to its weight
				int ind =0; int p =0;
				for (int w = 0;w<this.weights[i].length;w++) {
					for (p=ind;p < ind+this.weights[i][w] ;p++) {
						poss[p] = this.positions[i][w];
					}
					ind=p;
				}
				ret[i] = poss[rand.nextInt(ind)];
			}
			// Keyed by content so repeated draws collapse; cloned because ret is reused.
			posSeqs.put(String.valueOf(ret), ret.clone());
		}

		char[][] res = new char[num][this.size()];
		int pos = 0;
		// Follows HashMap order, not draw order.
		for (char[] seq : posSeqs.values()) {
			res[pos++] = seq;
		}
		return res;
	}

	/**
	 * constructs a bare getPossibleSequences 
	 * and returns it as an arraylist of char[]
	 * @param num
	 * @return
	 */
	public ArrayList<char[]> getPossibleSeqs(int num) {
		char[][] temp = this.getPossibleSequences(num);
		ArrayList<char[]> al = new ArrayList<char[]>();
		for (int i=0;i<temp.length;i++) {
			al.add(temp[i]);
		}
		return al;
	}
}
