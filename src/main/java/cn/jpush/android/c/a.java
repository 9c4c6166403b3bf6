/*
 * Message type with an extra JSON field that does no parsing or handling of its own and can be
 * converted into a PlainMessage.
 */
package cn.jpush.android.c;

import android.content.Context;

import org.json.JSONObject;

public final class a extends MessageBase {
	public JSONObject a;

	public a() {
	}

	@Override
	protected final boolean a(Context context, JSONObject json) {
		// Always reports that the JSON was not handled.
		return false;
	}

	@Override
	public final void a(Context context) {

	}

	// Copies the shared message fields into a new PlainMessage
	public static MessageBase toPlainMessage(a nm)
		{
			// The new PlainMessage gets the shared base fields and the JSON, so it can be
			// processed as a plain message.
			MessageBase bm = new PlainMessage();
			bm.n = nm.n;
			bm.m = nm.m;
			bm.i = nm.i;
			bm.j = nm.j;
			bm.k = nm.k;
			bm.l_2 = nm.l_2;
			bm.c_3 = nm.c_3;
			bm.d = nm.d;
			bm.S = nm.S;
			bm.U = nm.U;
			bm.setJson(nm.getJson());
			return bm;
		}
}
