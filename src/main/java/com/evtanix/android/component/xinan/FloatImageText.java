/*
 * Draws a bitmap inside a rectangle and flows a string around it, line by line. onMeasure clears
 * the list of TextRun pieces and rebuilds it with layoutText, using the width the parent allows.
 * It then reports the combined size of image and text. onDraw paints the bitmap and each run at
 * its stored coordinates. The image and text setters request layout and redraw, so runs are
 * recomputed on the next measure pass. textSize carries layoutText's results back to onMeasure.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.TextRun;

import java.util.ArrayList;

/**
 * Custom widget that shows text flowing around an image.
 */
public class FloatImageText extends View
{
	/**
	 * Where the bitmap is drawn and the area that text lines avoid. It is empty when there is no
	 * bitmap.
	 */
	private final Rect imageBounds = new Rect();
	private final Rect textBounds = new Rect();

	private Bitmap image;
	private String text;
	/**
	 * Replaced by the display density in initView and used to scale the bitmap's size.
	 */
	private int densityDpi = 160;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<TextRun> textRuns;

	/**
	 * Output of layoutText: index 0 is the widest run's width and index 1 is the last line's
	 * baseline.
	 */
	private final int[] textSize = new int[2];

	public FloatImageText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public FloatImageText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public FloatImageText(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		densityDpi = getResources().getDisplayMetrics().densityDpi;
		textRuns = new ArrayList<TextRun>();
		// Paint text size is in pixels, so the text is 20 pixels at any density.
		textPaint.setTextSize(20);// set defaults
		textPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int desiredWidth = 0;
		int desiredHeight = 0;
		// The width adds the image and the widest run as if they sat side by side.
		desiredWidth += imageBounds.width();
		desiredHeight += imageBounds.height();

		textRuns.clear();
		if (text != null && text.length() > 0)
		{
			// Returns the spec size for EXACTLY and AT_MOST, and Integer.MAX_VALUE for
			// UNSPECIFIED, so unbounded text lays out on one line per gap.
			int availableWidth = resolveSize(Integer.MAX_VALUE, widthMeasureSpec);
			layoutText(textPaint, text, availableWidth);
			int textWidth = textSize[0];
			int textHeight = textSize[1];
			// textSize[0] is the width of the widest text run.
			desiredWidth += textWidth;
			// Height is the larger of the image height and the text height.
			desiredHeight = (desiredHeight >= textHeight ? desiredHeight : textHeight);
		}

		int minimumWidth = getSuggestedMinimumWidth();
		int minimumHeight = getSuggestedMinimumHeight();

		desiredWidth = Math.max(desiredWidth, minimumWidth);
		desiredHeight = Math.max(desiredHeight, minimumHeight);

		int measuredWidth = resolveSize(desiredWidth, widthMeasureSpec);
		int measuredHeight = resolveSize(desiredHeight, heightMeasureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (image != null)
			canvas.drawBitmap(image, null, imageBounds, null);

		for (int index = 0, len = textRuns.size(); index < len; index++)
		{
			TextRun next = textRuns.get(index);
			canvas.drawText(next.text, next.x, next.y, textPaint);
		}
	}

	public void setImageBitmap(Bitmap bitmap)
	{
		setImageBitmap(bitmap, null);
	}

	/**
	 * 根据left和top和图片的width和height来生成图片显示的Rect
	 * 
	 * @param bitmap
	 * @param left
	 * @param top
	 */
	public void setImageBitmap(Bitmap bitmap, int left, int top)
	{
		// Right and bottom of 0 tell updateImageBounds to size the rectangle from the bitmap.
		Rect rect = new Rect(left, top, 0, 0);
		setImageBitmap(bitmap, rect);
	}

	/**
	 * 设置图片和直接的rect
	 * 
	 * @param bitmap
	 * @param rect
	 */
	public void setImageBitmap(Bitmap bitmap, Rect rect)
	{
		image = bitmap;
		updateImageBounds(rect);
		requestLayout();
		invalidate();
	}

	public void setText(String text)
	{
		this.text = text;
		requestLayout();
		invalidate();
	}

	private void updateImageBounds(Rect rect)
	{
		if (rect != null)
		{
			imageBounds.set(rect);
		}

		if (image != null)
		{
			// Without a given size, the bounds are sized from the bitmap
			if (rect == null || (rect.right == 0 && rect.bottom == 0))
			{
				imageBounds.set(imageBounds.left, imageBounds.top, imageBounds.left + image.getScaledWidth(densityDpi), imageBounds.top
						+ image.getScaledHeight(densityDpi));
			}
		}
		else
		{
			// With no bitmap the bounds are empty, so text uses the full width.
			imageBounds.setEmpty();
		}
	}

	/**
	 * 文字排版,根据宽度以及高度和图片相交情况将字符串分割
	 * 
	 * @param paint
	 * @param text
	 * @param width
	 */
	private void layoutText(Paint paint, String text, int width)
	{
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Line height is the font's bottom minus its top.
		int height = (int) (metrics.bottom - metrics.top); // 得到字体高度
		Rect imageRect = new Rect(imageBounds); // 图片矩形尺寸
		int tempWidth = width;

		int start = 0;
		int end = 0;
		int offsetY = 0;
		int offsetX = 0;
		int textLength = text.length();
		boolean setOrigin = true;
		boolean calculateOffset = true;
		while (start < textLength)
		{
			end++;
			
			if (end != textLength)
			{
				paint.getTextBounds(text, start, end, textBounds);
				if (setOrigin)
				{
					if (imageRect.top >= offsetY + height)
					{
						setOrigin = false;
						calculateOffset = true;
						tempWidth = width;
						offsetX = 0;
					}
					else if (calculateOffset && imageRect.bottom >= offsetY + height && imageRect.left >= textBounds.width())
					{
						setOrigin = false;
						offsetX = 0;
						tempWidth = imageRect.left;
						calculateOffset = false;
					}
					else if (imageRect.bottom >= offsetY + height && width - imageRect.right >= textBounds.width())
					{
						setOrigin = false;
						offsetX = imageRect.right;
						calculateOffset = true;
						tempWidth = width - imageRect.right;
					}
					else
					{
						// When neither side fits, the line drops below the image bottom.
						if (offsetY < imageRect.bottom)
						{
							offsetY = imageRect.bottom;
						}
						
						setOrigin = false;
						offsetX = 0;
						calculateOffset = true;
						tempWidth = width;
					}
				}
				
				if (textBounds.width() > tempWidth)
				{
					TextRun textrun = new TextRun(this);
					textrun.text = text.substring(start, end - 1);
					textrun.x = offsetX;
					textRuns.add(textrun);

					// Lines placed left of the image do not advance offsetY, which lets their
					// right-side partner share the row.
					if (calculateOffset)
					{
						offsetY += height;
						textrun.y = offsetY;
					}
					else
					{
						textrun.y = offsetY + height;
					}

					start = end - 1;
					setOrigin = true;
				}
			}
			else
			{
				// The last character is never measured, so the final run takes the rest of the
				// text without a width check.
				if (start <= textLength - 1)
				{
					if (calculateOffset)
					{
						offsetY += height;
					}
					
					TextRun textrun = new TextRun(this);
					// On the final pass end equals textLength, so this substring runs to the end
					// of the text.
					textrun.text = text.substring(start, end);
					textrun.x = offsetX;
					textrun.y = offsetY;
					textRuns.add(textrun);
				}

				break;
			}
		}

		// The widest run is reported as the text width, the bottom baseline of the last line as
		// the text height.
		int maxWidth = 0;
		for (TextRun run : textRuns)
		{
			// Rounds each width up, for example 123.2 to 124.
			maxWidth = Math.max(maxWidth, (int) Math.ceil(paint.measureText(run.text)));
		}
		textSize[0] = maxWidth;
		textSize[1] = offsetY;
	}
}
