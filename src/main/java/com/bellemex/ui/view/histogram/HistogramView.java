/*
 * Draws a two-group bar chart of counts against totals. setCounts fills static fields and builds
 * one bar per group, with a first value fixed at a full scale of 10 and a second value of
 * count/total*10, then invalidates. onDraw takes its sizes from the display, draws axes and
 * captions, uses zero bars if setCounts never ran, and scales every bar to the largest first
 * value.
 */
package com.bellemex.ui.view.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.bellemex.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public final class HistogramView extends View {
	public static final int[] barColors = {0xFFF9B552,0xFF00D2FF };
	private SeriesMap data;
	private List<String> labels; 
	private int leftMargin;
	private int rightMargin;
	/**
	 * These fields are static, so setCounts on any instance changes the numbers every
	 * HistogramView draws.
	 */
	private static float firstBarValue = 0;
	private static int firstTotal = 0 ;
	private static int secondTotal = 0 ;
	private static int firstCount = 0 ;
	private static int secondCount = 0 ;
	
	/**
	 * Arguments map to fields out of name order: s is the second total, f the second count, se the
	 * first total and fi the first count. For example, setCounts(20, 5, 40, 10) gives each group
	 * 2.5 beside a full bar of 10.
	 */
	public final void setCounts(int s, int f, int se, int fi)
	{
		secondCount = f ;
		firstCount = fi ;
		firstTotal = se ;
		secondTotal = s ;
		firstBarValue = ( float ) fi/( float ) se*10 ;
		// Rebuilt on each call; labels fixes the group order onDraw uses, and each label must
		// equal its map key.
		data = new SeriesMap();
		labels = new ArrayList<String>();
		List<HistogramBar> list = new ArrayList<HistogramBar>();
		list.add( new HistogramBar( 10.0f, barColors[0],firstBarValue,barColors[1]));
		data.putSeries("密 码", list);
		labels.add("密 码");
		List<HistogramBar> list2 = new ArrayList<HistogramBar>();
		list2.add( new HistogramBar( 10.0f, barColors[0],(float)f/(float)s*10 ,barColors[1]));
		data.putSeries("密 条", list2);
		labels.add("密 条");
		
		invalidate();
	}
	
	public HistogramView(Context context) {
		super(context);

	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onDraw(Canvas canvas) {
		// 得到窗口的高度与宽度
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Sizes come from the whole display, not this view's bounds; height is about 2/5 of the
		// display, so a display height of 1920 gives 960 - 192 = 768.
		int width = display.getWidth();
		int height = display.getHeight() / 2 - display.getHeight() / 10;

		// 两边距留白边
		leftMargin = width / 8;
		rightMargin = width - width / 8;

		// 在画布上画一个矩形
		Paint paint = new Paint();
		paint.setColor(0);
		paint.setStrokeWidth(0);
		canvas.drawRect(2, 2, width - 2, height - 2, paint);

		// 坐标轴线的厚度
		int axisLineThick = (int) (height * 0.03);

		// 坐标轴
		paint.setColor(this.getResources().getColor(R.color.home_hint));
		paint.setStrokeWidth(width / 300);
		canvas.drawLine(leftMargin, height - 2 - axisLineThick, leftMargin, height / 15, paint);// y
		canvas.drawLine(leftMargin, height - 2 - axisLineThick, rightMargin, height - 2 - axisLineThick, paint);
		paint.setStrokeWidth(width / 50);
		canvas.drawLine(leftMargin, height / 15 + width / 50, leftMargin, height / 15, paint);// y
		canvas.drawLine(rightMargin + width / 50, height - 2 - axisLineThick, rightMargin, height - 2 - axisLineThick,
				paint);

		// 密码
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.getResources().getColor(R.color.text));
		paint.setTextSize((width / 8) / 4);
		// Captions over groups 0 and 1 read the static counts directly, so they show 0/0 until
		// setCounts runs.
		canvas.drawText(firstCount + "/"+firstTotal+"条", leftMargin + width / 4 - width / 15, height / 15 + 30, paint);
		// 密条
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.getResources().getColor(R.color.text));
		paint.setTextSize((width / 8) / 4);
		canvas.drawText(secondCount + "/"+secondTotal+"条", leftMargin + width / 4 * 2 - width / 15, height / 15 + 30, paint);
		// Without setCounts, builds the same two groups with all values 0 so the labels and flat
		// bars still draw.
		if ( data == null )
		{
			//如果没有数据
			data = new SeriesMap();
			labels = new ArrayList<String>();
			List<HistogramBar> list = new ArrayList<HistogramBar>();
			list.add( new HistogramBar( 0.0f, barColors[0],0.0f,barColors[1]));
			data.putSeries("密 码", list);
			labels.add("密 码");
			List<HistogramBar> list2 = new ArrayList<HistogramBar>();
			list2.add( new HistogramBar( 0.0f, barColors[0],0.0f,barColors[1]));
			data.putSeries("密 条", list2);
			labels.add("密 条");
		}
		if (data != null) {
			// 获取statistics分组的组数
			data.getSeriesCount();
			// 组内statistics的数量
			int barCount = 0;

			// 获取statistics分组的名称
			String[] seriesLabels = labels.toArray(new String[labels.size()]);

			// 绘制labels，即statistics组的名称
			paint.setColor(this.getResources().getColor(R.color.text));
			for (int i = 0; i < seriesLabels.length; i++) {
				paint.setTextSize((width / 8) / 3);
				canvas.drawText(seriesLabels[i], leftMargin + width / 4 * (i + 1) - width / 15, (width / 8) / 4 + height,
						paint);
			}
			// 获取statistics中总的最大值和最小值，上限设为y轴最大刻度
			float max = 0;
			float bigValue = 0;
			for (int i = 0; i < seriesLabels.length; i++) {
				List<HistogramBar> bars = data.getSeries(seriesLabels[i]);
				if (bars != null && bars.size() > 0) {
					for (HistogramBar bar : bars) {
						if (bar.getFirstValue() > max) {
							max = bar.getFirstValue();
						}
						bigValue = bar.getFirstValue() < bigValue ? bar.getFirstValue() : bigValue;
					}
				}
			}

			// y轴每格的高度
			int heightFactor = (height - 2 - axisLineThick) / 22; 
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			

			
			
			
			float unit = (float) (max - bigValue) / 22;
			NumberFormat nf_forBar = NumberFormat.getInstance();
			nf_forBar.setMinimumFractionDigits(2);
			nf_forBar.setMaximumFractionDigits(2);
			
			paint.setColor(0xFF000000);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(0);
			paint.setPathEffect(null);
			

			// 绘制每组statistics
			paint.setStyle(Paint.Style.FILL);// 设置填满
			int maxBarCount = 0;
			paint.setStrokeWidth(width / 200);// 设置描边宽度
			for (int i = 0; i < seriesLabels.length; i++) { // 每一组
				List<HistogramBar> bars = data.getSeries(seriesLabels[i]);// 填充数据

				// 绘制直方图的条
				barCount = bars.size();
				Math.pow(barCount, 2);
				maxBarCount = barCount > maxBarCount ? barCount : maxBarCount;
				for (HistogramBar bar : bars) { // for each bar
					// 密码
					int x = (int) (bar.getFirstValue() / unit * heightFactor)/5*4;
					// Both rectangles share left and right edges; the second is drawn later, so it
					// covers the lower part of the first, which shows only above it.
					float left = leftMargin + width / 4 * (i + 1) - (width / 8) / 2;
					float top = height - 2 - axisLineThick - x;
					float right = leftMargin + width / 4 * (i + 1) + (width / 8) / 8;

					float bottom = height - 2 - axisLineThick;
					paint.setColor(this.getResources().getColor(R.color.home_hint));
					paint.setStyle(Paint.Style.FILL);
					
					canvas.drawRect(left, top, right, bottom, paint);
					
					paint.setColor(this.getResources().getColor(R.color.home_hint));
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(left, top, right, bottom, paint);
					
					int x2 = (int) (bar.getSecondValue() / unit * heightFactor)/5*4;
					float left2 = leftMargin + width / 4 * (i + 1) - (width / 8) / 2;
					float top2 = height - 2 - axisLineThick - x2;
					float right2 = leftMargin + width / 4 * (i + 1) + (width / 8) / 8;
					
					//密条
					paint.setColor(this.getResources().getColor(R.color.firstblue));
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(left2, top2, right2, bottom, paint);
					
					paint.setColor( this.getResources().getColor( R.color.firstblue ));
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(left2, top2, right2, bottom, paint); 

				}
			}
		}
	}
}
