/*
 * Holds one chart slot's two values, each with a color; with no setters the values stay as
 * constructed, and HistogramView draws the second bar over the first.
 */
package com.bellemex.ui.view.histogram;

public final class HistogramBar {
	//bar有两组属性，每组为一个数值及其颜色
	private float firstValue; 
	private int firstColor;
	
	private float secondValue; 
	private int secondColor;
	
	public HistogramBar(float firstValue, int firstColor, float secondValue, int secondColor) {
		this.firstValue = firstValue;
		this.firstColor = firstColor;
		this.secondValue = secondValue;
		this.secondColor = secondColor;
	}
	
	public final float getFirstValue() {
		return this.firstValue;
	}
	
	public final float getSecondValue() {
		return this.secondValue;
	}
}
