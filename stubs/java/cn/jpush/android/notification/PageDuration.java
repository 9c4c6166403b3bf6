/*
 * Stand-in for the push SDK's page-time record (cn.jpush.android.notification.PageDuration), which
 * no registry serves: how many seconds an activity was shown.
 */
package cn.jpush.android.notification;

class PageDuration {
	String activityName;
	long durationSeconds;

	PageDuration(String activityName, long durationSeconds) {
		this.activityName = activityName;
		this.durationSeconds = durationSeconds;
	}
}
