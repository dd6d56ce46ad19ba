/*
 * Keeps bar lists by group name in a HashMap; putting an existing name replaces its list, and
 * getSeries returns null for unknown names.
 */
package com.bellemex.ui.view.histogram;

import java.util.HashMap;
import java.util.List;

public final class SeriesMap {
	private HashMap<String, List<HistogramBar>> series;
	
	public SeriesMap() {
		super();
		this.series = new HashMap<String, List<HistogramBar>>();
	}
	
	public final int getSeriesCount() {
		return series.size();
	}
	
	public final List<HistogramBar> getSeries(String seriesName) {
		return series.get(seriesName);
	}
	
	public final void putSeries(String seriesName, List<HistogramBar> list) {
		series.put(seriesName, list);
	}
	
}
