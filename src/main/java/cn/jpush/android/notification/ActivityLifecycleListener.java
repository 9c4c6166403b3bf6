/*
 * Tracks the foreground activity through application lifecycle callbacks and records a state per
 * activity class in the shared LifecycleState fields. A pause stores the pausing class name, and
 * the next tracked resume gives that activity state 2 if it already has an entry, otherwise 1. A
 * pause with no onPageStart since the last check gives state 0. The launcher activity is resolved
 * on a tracked resume, and only its state changes go to CommonUtils.reportActivityState.
 * SessionManager's started and stopped flags are cleared here, so the next callback can tell
 * whether onPageStart or onPageStop ran in between.
 */
package cn.jpush.android.notification;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.util.CommonUtils;
import cn.jpush.android.util.JLogger;
import cn.jpush.android.util.StringUtils;

final class ActivityLifecycleListener
    implements android.app.Application.ActivityLifecycleCallbacks
{

    public final void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    public final void onActivityDestroyed(Activity activity)
    {
    }

    public final void onActivityPaused(Activity activity)
    {
        // Stored before the tracking check so the next onActivityResumed can attribute the
        // transition to the activity that left.
        LifecycleState.pausedActivity = activity.getClass().getName();
        // Falls back to the pausing class when no resume has been seen yet, so the map key below
        // is not left null.
        if(StringUtils.isEmpty(LifecycleState.currentActivity))
            LifecycleState.currentActivity = activity.getClass().getName();
        // Nothing is recorded unless tracking has been switched on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && LifecycleState.tracking)
        {
            // State 0 is written only when onPageStart has not set started since this method last
            // cleared it.
            if(!SessionManager.started && SessionManager.getInstance().isEnabled())
            {
                LifecycleState.activityStates.put(LifecycleState.currentActivity, Integer.valueOf(0));
                // Only the launcher activity's state is reported; other activities are kept in the
                // map alone.
                if(!StringUtils.isEmpty(LifecycleState.launcherActivity) && LifecycleState.launcherActivity.equals(LifecycleState.currentActivity))
                {
                	CommonUtils.reportActivityState(activity, LifecycleState.storageKey, LifecycleState.currentActivity, 0);
                }
            }
            // A TabActivity only logs and leaves started as it is; any other activity clears it,
            // so the next pause checks afresh.
            if(activity instanceof TabActivity){
                JLogger.warn();
            }else{
                SessionManager.started = false;
            }
        }
    }

    public final void onActivityResumed(Activity activity)
    {
        // Set on every resume, even with tracking off, so onActivityPaused always has the latest
        // foreground name.
        LifecycleState.currentActivity = activity.getClass().getName();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && LifecycleState.tracking)
        {
            // The launcher lookup uses an intent limited to this package. If it fails,
            // needsResolve stays true and the lookup repeats on the next resume. The state update
            // in the else branch is skipped on any resume that performs the lookup.
            if(LifecycleState.needsResolve)
            {
                Intent intent = new Intent(strings[2]);
                intent.setPackage(activity.getPackageName());
                intent.addCategory(strings[1]);
                // resolveActivity returns null when no activity in the package matches the action
                // and category.
                ResolveInfo resolveinfo = activity.getPackageManager().resolveActivity(intent, 0);
                if(resolveinfo == null)
                    JLogger.logInfo(strings[3], strings[0]);
                else
                {
                    LifecycleState.launcherActivity = resolveinfo.activityInfo.name;
                    LifecycleState.needsResolve = false;
                }
            } else
            {
                // Runs only when onPageStop has not set stopped since it was last cleared;
                // pausedActivity stays null until the first pause.
                if(!SessionManager.stopped && SessionManager.getInstance().isEnabled() && LifecycleState.pausedActivity != null)
                    if(LifecycleState.activityStates.containsKey(LifecycleState.pausedActivity))
                    {
                        // An existing entry, for example 0 from a pause, is turned into 2.
                        LifecycleState.activityStates.put(LifecycleState.pausedActivity, Integer.valueOf(2));
                        if(!StringUtils.isEmpty(LifecycleState.launcherActivity) && LifecycleState.launcherActivity.equals(LifecycleState.pausedActivity))
                            CommonUtils.reportActivityState(activity, LifecycleState.storageKey, LifecycleState.pausedActivity, 2);
                    } else
                    {
                        // An activity with no entry yet gets 1.
                        LifecycleState.activityStates.put(LifecycleState.pausedActivity, Integer.valueOf(1));
                        if(!StringUtils.isEmpty(LifecycleState.launcherActivity) && LifecycleState.launcherActivity.equals(LifecycleState.pausedActivity))
                            CommonUtils.reportActivityState(activity, LifecycleState.storageKey, LifecycleState.pausedActivity, 1);
                    }
                // Same TabActivity rule as in onActivityPaused, here for the stopped flag.
                if(activity instanceof TabActivity){
                    JLogger.warn();
                }else{
                    SessionManager.stopped = false;
                }
            }
        }
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
    }

    public final void onActivityStarted(Activity activity)
    {
    }

    public final void onActivityStopped(Activity activity)
    {
    }
    
    /**
     * Filled once by the static block and read by index in onActivityResumed: 2 is the intent
     * action, 1 the category, and 3 and 0 the log arguments.
     */
    private static final String strings[];

    static 
    {
        // Each entry is decoded by XOR with a five-value key
        String encoded[] = { "", "", "", "" };
        String as[] = new String[4];
        for(int j = 0; j < encoded.length; j++)
        {
            char ac[] = encoded[j].toCharArray();
            for(int j1 = 0; j1 < ac.length; j1++)
            {
                int newV;
                // The key value depends on the character position modulo 5; for example, character
                // 7 gives 7 % 5 = 2 and is XORed with 88.
                switch(j1 % 5)
                {
                case 0:
                    newV = 53;
                    break;
                case 1:
                    newV = 69;
                    break;
                case 2:
                    newV = 88;
                    break;
                case 3:
                    newV = 9;
                    break;
                default:
                    newV = 17;
                    break;
                }
                ac[j1] = (char)(ac[j1] ^ newV);
            }
            as[j] = (new String(ac)).intern();
        }
        strings = as;
    }
}
