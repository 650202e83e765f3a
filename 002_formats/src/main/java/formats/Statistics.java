package formats;

import java.util.Collections;
import java.util.Vector;

/**
 * this class provides statistics for sets of data,
 *  providing accoutrements to data set math of:
 * mean
 * median
 * stdev
 * sum
 * .. also:
 * average is the same as mean
 *
 */
public class Statistics {
	
	// A set of results.
	private Vector<Double> data;

	private double median = 0.0;
	private double mean = 0.0;
	private double stdev = 0.0;
	private double sum = 0.0;

	/**
	 * Set only by the array constructors; add() changes neither count nor the stored results.
	 */
	int count = 0;
	
	public Statistics() {
		data = new Vector<Double>();
	}

	public Statistics(int[] arr) {
		count = arr.length;
		data = new Vector<Double>();
		for (int i=0;i<arr.length;i++) {
			data.add((double)arr[i]);
		}
		sdFast(data);
		// Runs after sdFast and sorts data in place, so getData then returns sorted values.
		median(data);
	}

	public Statistics(double[] dta) {
		count = dta.length;
		data = new Vector<Double>();
		for (double d : dta) {
			data.add(d);
		}
		sdFast(data);
		median(data);
	}

	public double getMean() {
		return this.mean;
	}

	public void add(double val) {
		data.add(val);
	}

	public double getAverage() {
		return this.mean;
	}
	
	public double getMedian() {
		return this.median;
	}
	
	public int length() {
		return this.count;
	}
	
	public double[] getData() {
		double[] dta = new double[data.size()];
		for (int i=0;i<data.size();i++) {
			dta[i] = data.get(i);
		}
		return dta; 
	}
	
	public double getStdev() {
		return this.stdev;
	}
	
	public double getSum() {
		return this.sum;
	}
	
	/**
	 * determines the median of the data set (sorts the given data);
	 * if the count of this set is even the two middle values are averaged
	 * 
	 */
	public double median(Vector<Double> data) {
		// Returns early without setting the field, so getMedian stays 0.0.
		if ((data==null)||(data.isEmpty()))
			return Double.NaN;
		
		Collections.sort(data);
		// Counts the given data; e.g. 4 values average data[1] and data[2].
		int rest = data.size()%2;
		int pos = data.size()/2;
		if (rest == 0) {
			this.median  = ((data.get(pos-1)+data.get(pos))/2);
		} else {
			this.median = data.get(pos);
		}
		return this.median;
	}
	
	/**
	 * two pass sample standard deviation with short NaN check 
	 * @param data
	 * @return
	 */
	public double sdFast(Vector<Double> data) {
		if ((data==null)||(data.isEmpty()))
			return Double.NaN;
		
		this.mean = 0.0;
		for (int i=0;i<data.size();i++)
			this.mean += data.get(i);
		this.mean = this.mean / data.size();
		
		// One value has a mean but no sample deviation.
		if (data.size()<2)
			return Double.NaN;
		
		// sum holds the squared deviations, not the sum of values, and getSum returns it.
		this.sum = 0.0;
		for (int i=0;i<data.size();i++) {
			double v = data.get(i) - this.mean;
			this.sum += v*v;
		}
		// Sample deviation over n-1, e.g. {1,2,3}: mean 2, sum 2, stdev 1.
		this.stdev = Math.sqrt(this.sum/(data.size()-1));
		return this.stdev;
	}
	
	/**
	 * this helps when we don't have any mean present or saved
	 * @param data the dataset to worked on
	 * @return the standard deviation 
	 */
	public double sdKnuth(Vector<Double> data) {
		if (data.size()<2)
			return Double.NaN;

		//calculate the mean
		this.mean = data.get(0);
		this.sum = 0.0;
		for (int i=1; i < data.size(); i++) {
			// Welford's update; sum collects squared deviations without a prior mean.
			double newavg = this.mean+(data.get(i)-this.mean)/(i+1);
			this.sum += (data.get(i)-this.mean)*(data.get(i)-newavg);
			// std = sqrt(sum/(n-1))
			
			//set new mean to old mean
			this.mean = newavg;
		}
		this.stdev = Math.sqrt(this.sum/(data.size()-1));
		
		return this.stdev;
	}

}
