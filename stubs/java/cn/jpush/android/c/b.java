/*
 * Stand-in for the push SDK's basic message (cn.jpush.android.c.b), which no registry serves: a
 * message with nothing more than its base (d).
 */
package cn.jpush.android.c;

public class b extends d {
	public b() {
	}
}
