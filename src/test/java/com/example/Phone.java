package com.example;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.file.model.UserInfo;
import com.example.preference.UserXmlStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.SiteServer;

/**
 * The host's part of a run: the site stand-in, a phone's device state (storage mounted, Wi-Fi
 * connected), starting activities as the system does and letting the main looper run.
 */
public final class Phone {
	private static SiteServer server;

	private Phone() {
	}

	/** Starts the site stand-in once and gives the device a phone's state. */
	public static void setUp() throws Exception {
		// The server starts once per JVM. The proxy is repointed every time because
		// siteUnreachable changes its port.
		if (server == null)
			server = SiteServer.start();
		server.pointProxyHere();
		runActivitiesInsideAGroup();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setNetwork(true);
	}

	/** The running site stand-in, for a test that changes its data for itself (and restores it). */
	public static SiteServer server() {
		return server;
	}

	/**
	 * The host's part: Robolectric's ActivityThread can't ask the package manager about SDK sandbox
	 * activities, which a LocalActivityManager start does when that platform flag is on; it is off here.
	 */
	private static void runActivitiesInsideAGroup() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Object fake = Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl")
				.getConstructor(Class.forName("com.android.sdksandbox.flags.FeatureFlags"))
				.newInstance((Object) ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS"));
		ReflectionHelpers.callInstanceMethod(fake, "setFlag",
				ReflectionHelpers.ClassParameter.from(String.class, ReflectionHelpers.getStaticField(flags, "FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT")),
				ReflectionHelpers.ClassParameter.from(boolean.class, false));
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", fake);
	}

	/** Sends the app's requests to a closed port, as when the site can't be reached. */
	public static void siteUnreachable() throws IOException {
		// The port is bound and then released when the try ends, so connections to it are refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	public static void setNetwork(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
		// Without Wi-Fi there is no active network, and mobile info is cleared as well, so the app
		// sees no connection at all.
		shadowOf(cm).setActiveNetworkInfo(wifi ? info : null);
		if (!wifi)
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** Leaves the user logged in, as an earlier login does: users.xml holds the user, remembered. */
	public static void signIn(int userid, String name, String password, String realName, int typeid, int money, int score) {
		UserInfo user = new UserInfo();
		user.setUserid(userid);
		user.setUserName(name);
		user.setPassword(password);
		user.setUserReName(realName);
		user.setTypeid(typeid);
		user.setUserMoney(money);
		user.setUserCore(score);
		user.setIsremember(1);
		UserXmlStore store = new UserXmlStore(context());
		// Overwrites users.xml with this single user.
		store.saveXml(store.toXml(Arrays.asList(user)));
	}

	/** A later start: the guide was seen, so the launcher goes straight to Main. */
	public static void guideSeen() {
		// commit writes synchronously, so the next launch already sees the flag.
		context().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
	}

	/** The shown view with this id (the tabs' hidden screens stay in Main and may hold the same id). */
	public static View shown(View view, int id) {
		if (view.getId() == id && view.isShown())
			return view;
		// Depth-first search, so the first shown match in child order wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), id);
			if (found != null)
				return found;
		}
		return null;
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity that the manifest names, as the home screen does. */
	public static Activity launch() throws Exception {
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertNotNull("no launcher activity", intent);
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() drives the activity through create, start, resume and visible, as a real start
		// does.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets time pass on the main looper until an activity is started, and starts it. */
	public static Activity next() throws Exception {
		// At most 200 rounds of 100 ms, about 20 seconds of main-looper time, before failing.
		for (int i = 0; i < 200; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null)
				return start(intent);
			idle(100);
		}
		fail("no activity was started");
		// Never reached, since fail throws. It is required because the method returns a value.
		return null;
	}

	/** Runs the main looper for the given time, and gives background threads a moment. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		try {
			// The short real sleep lets background threads post their results, which the second
			// idle then runs.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of dropping it.
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background work done), at most ten seconds. */
	public static boolean waitFor(BooleanSupplier condition) {
		// 500 rounds of 20 ms real sleep make the ten seconds. It returns false on timeout rather
		// than failing.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}
}
