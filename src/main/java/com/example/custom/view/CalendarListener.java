/*
 * Callback for a finished tap or drag across the calendar's date cells.
 */
package com.example.custom.view;

import java.util.Date;

/**
 * 日历点击事件：按下和抬起时所在的日期，以及两者之间居中的日期
 */
public interface CalendarListener {
	void onItemClick(Date downDate, Date upDate, Date centerDate);
}
