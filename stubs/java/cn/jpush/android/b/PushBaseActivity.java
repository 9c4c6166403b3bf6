/*
 * Stand-in for the push SDK's activity base (no push SDK or push server is available here).
 * A plain Activity: the app's splash screen extends it.
 */
package cn.jpush.android.b;

import android.app.Activity;

public class PushBaseActivity extends Activity {
}
