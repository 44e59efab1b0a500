package com.melvebex.hero.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring in the rim colour with an arc of progress degrees in the bar colour, from the top,
 * and a text in the centre. Its setters may be called from worker threads: they only redraw
 * through postInvalidate.
 */
public class ProgressWheel extends View {
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();
	/**
	 * volatile so writes from worker threads are seen by onDraw on the UI thread.
	 */
	private volatile int progress = 0;
	private volatile String text = "";

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		rimPaint.setStrokeWidth(stroke);
		barPaint.setStrokeWidth(stroke);
		textPaint.setTextSize(size / 8);
		// Inset by half the stroke, which is centred on the oval's edge, so the ring stays inside
		// the view. A 200 by 300 view: size 200, stroke 20, bounds x 10 to 190 and y 60 to 240.
		circleBounds.set((getWidth() - size + stroke) / 2, (getHeight() - size + stroke) / 2,
				(getWidth() + size - stroke) / 2, (getHeight() + size - stroke) / 2);
		canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
		// -90 starts at the top; a positive sweep runs clockwise.
		canvas.drawArc(circleBounds, -90, progress, false, barPaint);
		canvas.drawText(text, getWidth() / 2f,
				(getHeight() - textPaint.descent() - textPaint.ascent()) / 2, textPaint);
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
		postInvalidate();
	}

	public int getBarColor() {
		return barPaint.getColor();
	}

	public void setRimColor(int color) {
		rimPaint.setColor(color);
		postInvalidate();
	}

	public int getRimColor() {
		return rimPaint.getColor();
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	public String getText() {
		return text;
	}

	/**
	 * Sets the arc to the given degrees.
	 */
	public void setProgress(int degrees) {
		// Not clamped: a sweep of 360 or more draws the whole ring.
		progress = degrees;
		postInvalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void resetCount() {
		setProgress(0);
	}

	/**
	 * One degree more, never past percent of the full circle, so repeated calls animate the arc
	 * up to the value.
	 */
	public void incrementProgress(int percent) {
		// Integer maths: 33 percent gives 11880 / 100 = 118 degrees. A larger progress is never
		// lowered here.
		if (progress < percent * 360 / 100) {
			setProgress(progress + 1);
		}
	}
}
