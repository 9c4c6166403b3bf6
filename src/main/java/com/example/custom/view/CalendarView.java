/*
 * Draws one month as a 7×7 grid, a Sunday-first row of weekday names over up to six rows of dates,
 * and turns a touch-down and touch-up on two dates into an inclusive selected range. The month
 * field is shared by onDraw and dateAt, so the cell a date is drawn in and the date a touch maps
 * to come from the same arithmetic. Selected days get a highlight circle, flagged days of the
 * current month a flag-coloured circle, and today bold text. A completed touch redraws the grid
 * and then notifies the listener.
 */
package com.example.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历：一行星期，六行日期；标记签到的日期，高亮今天和点中的日期
 */
public class CalendarView extends View {
	/**
	 * Sunday comes first, so a column index equals DAY_OF_WEEK minus 1, which both onDraw and
	 * dateAt rely on.
	 */
	private static final String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int TEXT_COLOR = 0xFF333333;
	private static final int WEEK_COLOR = 0xFF888888;
	private static final int FLAG_COLOR = 0xFF66BB6A;
	private static final int SELECTED_TEXT_COLOR = 0xFFFFFFFF;

	/**
	 * 绘制用的颜色
	 */
	public static class Surface {
		/** 今天和点中日期的颜色 **/
		public int highlightColor = 0xFFFF8800;
	}

	/**
	 * Its highlightColor is read on every draw; after changing it, call invalidate to see the
	 * change.
	 */
	private final Surface surface = new Surface();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 显示的月份(该月1日) **/
	private final Calendar month = Calendar.getInstance();
	/** 本月签到的日期，""表示没有 **/
	private String[] flagData = new String[0];
	private CalendarListener listener;
	private Date downDate;
	/**
	 * Ordered ends of the last completed selection, set together in onTouchEvent so selectedFrom
	 * is never after selectedTo. Both stay null until then, and they are kept when the shown month
	 * changes.
	 */
	private Date selectedFrom;
	private Date selectedTo;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Day 1 at midnight lets DAY_OF_WEEK give the 1st's column and makes dateOf return
		// midnights for the range checks to compare; month.add keeps both.
		month.set(Calendar.DAY_OF_MONTH, 1);
		clearTime(month);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics()));
	}

	public Surface getSurface() {
		return surface;
	}

	public void setOnItemClickListener(CalendarListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置本月已签到的日期(日的数字，""为空)
	 */
	public void setFlagData(String[] flagData) {
		this.flagData = flagData;
		invalidate();
	}

	/**
	 * @return 显示的年月，格式"yyyy-M"
	 */
	public String getYearAndmonth() {
		return month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
	}

	public String showPreviousMonth() {
		month.add(Calendar.MONTH, -1);
		invalidate();
		return getYearAndmonth();
	}

	public String showNextMonth() {
		month.add(Calendar.MONTH, 1);
		invalidate();
		return getYearAndmonth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Seven rows share a height of six-sevenths of the width: a width of 700 asks for 600,
		// giving cells 100 wide and about 86 high. resolveSize lets an exact or maximum height
		// from the parent take over.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 七行，行高略小于列宽
		int height = resolveSize(width * 6 / 7, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / 7f;
		// Ascent is negative and descent positive, so half their sum, subtracted from a cell's
		// centre y, centres the glyphs vertically.
		float textOffset = (paint.descent() + paint.ascent()) / 2;

		paint.setFakeBoldText(false);
		paint.setColor(WEEK_COLOR);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK_NAMES[i], cellWidth * i + cellWidth / 2, cellHeight / 2 - textOffset, paint);
		}

		Calendar today = Calendar.getInstance();
		boolean thisMonth = today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
				&& today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
		// Column of the 1st: a month starting on a Wednesday (DAY_OF_WEEK 4) starts in column 3.
		int firstColumn = month.get(Calendar.DAY_OF_WEEK) - 1;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		float radius = Math.min(cellWidth, cellHeight) * 0.4f;
		for (int day = 1; day <= days; day++) {
			// With firstColumn 3, day 10 is cell 12, which is column 5 and date row 1, drawn in
			// grid row 2 below the header.
			int cell = firstColumn + day - 1;
			float cx = cellWidth * (cell % 7) + cellWidth / 2;
			float cy = cellHeight * (cell / 7 + 1) + cellHeight / 2;
			Date date = dateOf(day);
			// Inclusive check by date; selectedTo is non-null whenever selectedFrom is.
			boolean selected = selectedFrom != null && !date.before(selectedFrom) && !date.after(selectedTo);
			boolean isToday = thisMonth && today.get(Calendar.DAY_OF_MONTH) == day;
			// A selected day's circle takes precedence over a flag, and flags count only while the
			// current month is shown.
			if (selected) {
				paint.setColor(surface.highlightColor);
				canvas.drawCircle(cx, cy, radius, paint);
			} else if (thisMonth && isFlagged(day)) {
				paint.setColor(FLAG_COLOR);
				canvas.drawCircle(cx, cy, radius, paint);
			}
			// Any day drawn on a circle gets the selected-text colour; today without a circle gets
			// highlight-coloured text instead.
			if (selected || (thisMonth && isFlagged(day))) {
				paint.setColor(SELECTED_TEXT_COLOR);
			} else if (isToday) {
				paint.setColor(surface.highlightColor);
			} else {
				paint.setColor(TEXT_COLOR);
			}
			// Set for every day because the shared paint would otherwise carry today's bold into
			// the following days.
			paint.setFakeBoldText(isToday);
			canvas.drawText(String.valueOf(day), cx, cy - textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Returning true claims the gesture so ACTION_UP arrives here; a down outside the date
		// cells stores null.
		case MotionEvent.ACTION_DOWN:
			downDate = dateAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			Date upDate = dateAt(event.getX(), event.getY());
			if (downDate != null && upDate != null) {
				// A drag from the 7th back to the 3rd still selects the 3rd to the 7th; the
				// listener still gets the raw down and up dates.
				if (downDate.after(upDate)) {
					selectedFrom = upDate;
					selectedTo = downDate;
				} else {
					selectedFrom = downDate;
					selectedTo = upDate;
				}
				// Midpoint in milliseconds: the 3rd to the 7th gives midnight of the 5th, and the
				// 3rd to the 6th gives noon of the 4th.
				Date centerDate = new Date((selectedFrom.getTime() + selectedTo.getTime()) / 2);
				invalidate();
				performClick();
				if (listener != null) {
					listener.onItemClick(downDate, upDate, centerDate);
				}
			}
			// Cleared on every up, so each selection needs its own down.
			downDate = null;
			return true;
		}
		return super.onTouchEvent(event);
	}

	private boolean isFlagged(int day) {
		String dayText = String.valueOf(day);
		for (String flag : flagData) {
			if (dayText.equals(flag)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return 坐标所在的日期，不在日期格内时为null
	 */
	private Date dateAt(float x, float y) {
		// Inverse of onDraw's layout: with 700×700 and cells of 100, the point (350, 250) gives
		// column 3 and, after the header row is removed, row 1.
		int column = (int) (x / (getWidth() / 7f));
		int row = (int) (y / (getHeight() / 7f)) - 1;
		if (column < 0 || column > 6 || row < 0 || row > 5) {
			return null;
		}
		// With the 1st in column 3, row 1 column 3 gives 7 + 3 − 3 + 1 = 8, the cell onDraw uses
		// for day 8; blank cells fall outside 1..days and give null.
		int day = row * 7 + column - (month.get(Calendar.DAY_OF_WEEK) - 1) + 1;
		if (day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return null;
		}
		return dateOf(day);
	}

	private Date dateOf(int day) {
		// Works on a clone so month stays at day 1; the result is that day at midnight.
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		return c.getTime();
	}

	private static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}
}
