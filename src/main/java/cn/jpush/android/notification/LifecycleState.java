/*
 * Holds the static state that ActivityLifecycleListener reads and writes, and installs that
 * listener on an Application through register. The static initializer builds storageKey once, and
 * the listener passes it with every state it reports.
 */
package cn.jpush.android.notification;

import android.app.Application;

import java.util.HashMap;

public final class LifecycleState
{

    static final String storageKey;
    /**
     * Maps an activity class name to the state code 0, 1 or 2 written by
     * ActivityLifecycleListener.
     */
    static HashMap activityStates = new HashMap();
    static String currentActivity = null;
    static String pausedActivity = null;
    /**
     * Stays true until the launcher activity has been resolved on a tracked resume.
     */
    static boolean needsResolve = true;
    static String launcherActivity = null;
    /**
     * Must be true before the listener records or reports anything.
     */
    public static boolean tracking = false;
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    public static void register(Application application)
    {
        // One shared listener, so a repeated call replaces instead of adding another
        if(lifecycleCallbacks == null)
            lifecycleCallbacks = new ActivityLifecycleListener();
        Application.ActivityLifecycleCallbacks activitylifecyclecallbacks = lifecycleCallbacks;
        // Unregistering a callback that is not yet registered has no effect, so the first call
        // behaves like a plain register.
        application.unregisterActivityLifecycleCallbacks(activitylifecyclecallbacks);
        application.registerActivityLifecycleCallbacks(activitylifecyclecallbacks);
    }

    static 
    {
        // Decoded by XOR with a five-value key
        char ac[] = "".toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            int newValue;
            // Same position-modulo-5 scheme as the listener's strings, with different key values.
            switch(i % 5)
            {
            case 0:
                newValue = 69;
                break;
            case 1:
                newValue = 16;
                break;
            case 2:
                newValue = 99;
                break;
            case 3:
                newValue = 114;
                break;
            default:
                newValue = 24;
                break;
            }
            ac[i] = (char)(ac[i] ^ newValue);
        }
        storageKey = (new String(ac)).intern();
    }
}
