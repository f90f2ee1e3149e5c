/*
 * Orders history entries by timestamp so that newer entries sort first.
 */
package com.SolveDex.comparators;

import com.SolveDex.models.history.PbHistory;

import java.util.Comparator;

public class PbHistoryComparator implements Comparator<PbHistory> {

	@Override
	public int compare(PbHistory o1, PbHistory o2) {
				
		long o1Ts = o1.getTimestamp();
		long o2Ts = o2.getTimestamp();
		
		// The signs are reversed for descending order, so a larger timestamp comes before a
		// smaller one.
		if (o1Ts < o2Ts) return 1;
		else if (o1Ts > o2Ts) return -1;
		else return 0;
		
	}

}
