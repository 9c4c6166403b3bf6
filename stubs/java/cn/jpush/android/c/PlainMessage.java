/*
 * Stand-in for the push SDK's basic message, which no registry serves: a message with nothing more
 * than its base (MessageBase).
 */
package cn.jpush.android.c;

public class PlainMessage extends MessageBase {
	public PlainMessage() {
	}
}
