/*
 * Draws a line chart from a ChartAdapter: a title, a legend square, a grid with y-axis value
 * labels and x-axis labels, and a polyline through the adapter's values. On each pass, onDraw
 * reads all layout figures from the adapter into the public fields and derives the plot rectangle
 * and scales from text sizes. It then draws the grid, the labels and the line, in that order. Each
 * data segment is computed by computeSegment into the static fields of ChartSegment and read back
 * at once, so those fields act as shared scratch state. Nothing is drawn until setAdapter supplies
 * a non-empty adapter.
 */
package com.evtanix.android.xinan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.evtanix.optimize.ChartAdapter;
import com.evtanix.optimize.ChartSegment;
import com.evtanix.optimize.StringUtils2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ChartView extends View {

    public ChartView(Context context) {
        super(context);
        initPaints();
    }
    public ChartView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	initPaints();
    }
	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	private ChartAdapter adapter;
	private int textSize = 12;
	private int lineWidth = 2;
	private float gridWidth = 0.5f;
	/**
	 * Padding and margins are given in dp and converted to pixels once, in the static block below,
	 * using the shared display metrics.
	 */
	private static float labelPadding = 5;
	private static float axisMargin = 10;
	private static float yLabelMargin = 5;
	private static DisplayMetrics displayMetrics = StringUtils2.getDisplayMetrics();
	private static final float markerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
	static {
		labelPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
		axisMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
		yLabelMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
	}



	private Paint textPaint;
	private Paint linePaint;
	private Paint gridPaint;
	private Paint markerPaint;
	private RectF markerRect;
	private Path axisPath;
	private float textHeight;
	

	/**
	 * Layout figures from the latest onDraw: plot size, origin (xpoint, ypoint), grid step sizes
	 * and grid counts. The initial values are replaced on the first draw.
	 */
	public float xlength = 0;
	public float ylength = 0;
	public int xoffset = 0;
	public float yoffset = 0;
	public float xpoint =0;
	public float ypoint =0;
	public float xscale = 0;
	public float yscale = 0;
	public float xcount = 6;
	public float ycount = 5;

	private void initPaints(){
		setWillNotDraw(false);
		textPaint = new Paint();
		
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, displayMetrics));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Line height from the font metrics, rounded up; ascent -11.2 and descent 2.9 give 15.
		textHeight = (float) Math.ceil(fm.descent - fm.ascent);

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.rgb(0x00, 0x8F, 0xC5));
		linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineWidth, displayMetrics));
	
		gridPaint = new Paint();
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setAntiAlias(true);
		gridPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
		gridPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridWidth, displayMetrics));
	
		markerPaint = new Paint();
		markerPaint.setStyle(Paint.Style.FILL);
		markerPaint.setAntiAlias(true);
		markerPaint.setColor(Color.rgb(0x00, 0x8F, 0xC5));
	
		markerRect = new RectF();
	
		axisPath = new Path();
	}
 
	/**
	 * Converts the values at position and position+1 to screen y after clamping them to [0,
	 * maxValue], and leaves the results in ChartSegment.startY and endY. A missing value stays
	 * null so onDraw can skip it.
	 */
	private void computeSegment(int position, float maxValue,float yOrigin,float yScale) {
		ChartSegment.startY = data2Point(clampValue(adapter.getValue(position), maxValue), maxValue, yOrigin, yScale);
		ChartSegment.endY = data2Point(clampValue(adapter.getValue(position+1), maxValue), maxValue, yOrigin, yScale);	
	}
	
	/**
	 * Limits a value to the range [0, maxValue]. For example, with maxValue 50, an input of 80
	 * gives 50 and -3 gives 0. A null value is returned as null.
	 */
	private Float clampValue(Float value, float maxValue) {
		if (value == null) {
			return null;
		}
		float result =  value.floatValue() > maxValue ? maxValue : value;
		result = result < 0 ? 0 : result;
		return result;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Without an adapter or data nothing is drawn, not even the white background.
		if (adapter==null || adapter.isEmpty()){
			return;
		}
		canvas.save();
		// Everything drawn below is stretched vertically by the height ratio until the restore at
		// the end.
		canvas.scale(1, adapter.getHeightRatio());
		canvas.drawColor(Color.WHITE);

		xlength = getWidth() * adapter.getWidthRatio();
		ylength = getHeight() * adapter.getHeightRatio();
		xoffset = adapter.getXOffset();
		yoffset = adapter.getYStep();
		ycount = adapter.getYCount();
		xcount = adapter.getXCount();
		
		float minValue = adapter.getMinValue();
		// Top value of the y axis, added in decimal through BigDecimal: min 0, step 0.1 and 5
		// steps give 0.5.
		float ycountValue =sum(minValue, mul(ycount,yoffset));     

		int count = adapter.getCount();

		// The left margin reserves room for a y label as wide as the step value's text.
		float yLabelWidth = measureText(""+ yoffset);
		float textMargin = yLabelMargin + yLabelWidth;        //y坐标的线偏移量
		Rect xlabelh = getTextBounds(adapter.getXAxisLabel());
		float yTextHeight = xlabelh.height() + labelPadding;  //X 轴的刻度值到坐标轴的间隔
		float xLabelWidth =  xlabelh.width();
		Rect ylabelh = getTextBounds(adapter.getTitle());
		float tiltleHeight = ylabelh.height() + labelPadding;   
		
		// Left edge of the plot: half the width that the ratio leaves unused, plus the y label
		// margin. Width 400 and ratio 0.9 give 20 plus the margin.
		xpoint = getWidth() * (1 - adapter.getWidthRatio()) / 2 + textMargin;
		// Bottom of the plot (the x axis), leaving room below for the x labels and above for the
		// title.
		ypoint = ylength - yTextHeight + tiltleHeight;
		 
		//顶部标题
		canvas.drawText(adapter.getTitle(),xpoint, tiltleHeight,textPaint);
		//图例
		markerRect.set(xpoint - markerSize * 2, tiltleHeight / 2,xpoint - markerSize , tiltleHeight / 2 + markerSize);
		// The legend square sits beside the title, left of the plot, spanning from two marker
		// sizes to one marker size before xpoint.
		canvas.drawRect(markerRect, markerPaint);

	
		//实际坐标
		xlength -= xpoint;
		// From here on, xlength and ylength are the plot's own width and height. With the new
		// ylength, the top grid line lands at twice the title height.
		ylength = ylength - yTextHeight - tiltleHeight;
		// xcount vertical lines span the width, leaving xcount-1 gaps. The y range is split into
		// ycount bands bounded by ycount+1 horizontal lines.
		xscale = xlength/(xcount - 1);
		yscale = ylength/(ycount);
 

		//画坐标轴
		axisPath.moveTo(xpoint, ypoint - ycount*yscale);  
		axisPath.lineTo(xpoint, ypoint);
		canvas.drawPath(axisPath, gridPaint);
		
		for(int i=0; i<= ycount; i++ ){
			axisPath.moveTo(xpoint, ypoint - i*yscale);
			axisPath.lineTo(xpoint + xlength, ypoint - i*yscale);
			canvas.drawPath(axisPath, gridPaint);
		}
		   
		for(int i=1; i<xcount; i++ ){
			axisPath.moveTo(xpoint+ i*xscale, ypoint);
			axisPath.lineTo(xpoint+ i*xscale, ypoint - ylength);
			canvas.drawPath(axisPath, gridPaint);
		}
	
        //参考纵坐标刻度		
		float yLabelValue = adapter.getMinValue();
		for(int i = 0; i <=ycount;i++ ){				
			// formatLabel counts down from the top, so with min 0, step 10 and ycount 5 the labels
			// read 50, 40, 30, 20, 10, 0.
			canvas.drawText(formatLabel(yLabelValue,i),xpoint-textMargin,(i+1)*yscale+textHeight,textPaint);
		}
		
		//处理横坐标
		final String[]  listX = adapter.getXLabels();
		// 标签不足时减少横坐标数量
		if (listX != null && listX.length < xcount){
			// Fewer labels reduce the number drawn, but xscale keeps the spacing computed from the
			// earlier count.
			xcount = listX.length;
		}
		if (listX ==null || listX.length < xcount){
			return;
		} 
		
		// Label 0 is not drawn. Each label is shifted left by half the width of the adapter's
		// x-axis label text.
		for(int i=1; i<xcount; i++ ){			
			canvas.drawText(listX[i]+"",xpoint + i*xscale - xLabelWidth/2,ypoint + yTextHeight,textPaint);
		}
	

		//右侧边线
		axisPath.moveTo(xpoint+xlength, ypoint);
		axisPath.lineTo(xpoint+xlength, ypoint - ycount*yscale);   
		canvas.drawPath(axisPath, gridPaint);

		float maxValue = ycountValue;
		// Pixels per data unit are the plot height over the value span; xLabelScale is the spacing
		// between consecutive data points.
		float xscalevol = ylength/(maxValue-minValue);
		float xLabelScale = xlength/(count - 1);
		Float x1 = null;
		Float y1 = null;
		// yLabelValue is reused as the pixel y of maxValue, the origin from which data2Point
		// measures downward.
		yLabelValue = yTextHeight + tiltleHeight;  
		// 连接相邻数据点画折线, 缺失的点跳过
		for (int i = 0; i < count-1; i++) {
			// x1 and y1 hold a pending start point. A segment whose end is missing stores its
			// start there, and the next segment with an end draws from it, so values 10, null, 30
			// join points 0 and 2 with one line. Segments with both ends missing leave the pending
			// point as it is.
			computeSegment(i, maxValue,yLabelValue,xscalevol);
			
			float startX;
			if (x1 == null) {
				startX = xpoint + i * xLabelScale;
			} else {
				startX = x1;
			}
			float x2 =  xpoint + (i+1) * xLabelScale;
			if (ChartSegment.startY != null || ChartSegment.endY != null) {
				if (y1 == null) {
					
						// With nothing pending and no start value, the start takes the end's
						// height, so the line runs level into that point.
						y1 = ChartSegment.startY != null ? ChartSegment.startY :ChartSegment.endY!=null? ChartSegment.endY:0;
				} 
				if (ChartSegment.startY != null && ChartSegment.endY == null) {
					x1 = startX;
					y1 = ChartSegment.startY!=null?ChartSegment.startY:0;
				} else {
					if ( ChartSegment.endY==null) ChartSegment.endY = y1;
					canvas.drawLine(startX, y1, x2, ChartSegment.endY, linePaint);
					x1 = null;
					y1 = null;
				}
			}
		}
		canvas.restore();
    

	}
 
    
	/**
	 * Label for row k, counted from the top: min + (ycount - k) * step, with up to three decimals.
	 */
	private String formatLabel(float Min, int k) {
		DecimalFormat b1 = new DecimalFormat(".###");
	    return b1.format(Min + (ycount-k)*yoffset);
	}
    
    private float measureText(String text){
    	return textPaint.measureText(text); 
    }
    
    private Rect getTextBounds(String text){
    	Rect out = new Rect();
    	textPaint.getTextBounds(text,0,text.length(),out);
    	return out;
    }
   
    /**
     * Multiplies the decimal forms that Float.toString prints, converting back to float only once,
     * at the end.
     */
    public float mul(float a , float b){
        BigDecimal e = new BigDecimal(Float.toString(a));
        BigDecimal f = new BigDecimal(Float.toString(b));
        return e.multiply(f).floatValue();
    }

	/**
	 * Adds the decimal forms that Float.toString prints, so 0.1 and 0.2 give exactly 0.3 before
	 * the final float conversion.
	 */
	public float sum(float a , float b){
        BigDecimal e = new BigDecimal(Float.toString(a));
        BigDecimal f = new BigDecimal(Float.toString(b));
        return e.add(f).floatValue();
	}
	
	public Float data2Point(Float y, float max, float yOrigin, float yScale) {
		// Maps a value to screen y, with larger values drawn higher: max 50, value 20, scale 4 and
		// origin 30 give 150.
		return y == null ? null : (max - y) * yScale + yOrigin;

	}


	public ChartAdapter getAdapter() {
		return adapter;
	}
	/**
	 * The new adapter is used from the next onDraw; this method does not request a redraw.
	 */
	public void setAdapter(ChartAdapter adapter) {
		this.adapter = adapter;
	}
	
}
