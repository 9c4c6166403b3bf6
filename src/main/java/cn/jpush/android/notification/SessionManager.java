/*
 * Measures how long each page is open between app-called onPageStart and onPageStop, and turns the
 * timings into session reports. The singleton only records times and flags, then queues
 * StartReportTask or StopReportTask on a single-thread executor, so the tasks run one at a time in
 * call order. A start more than timeoutSeconds after the last stop opens a new session through
 * buildSessionReport. Each stop adds a PageDuration that StopReportTask folds into a cached report
 * guarded by lock. verifyCaller requires an Activity caller, and the started and stopped flags
 * tell ActivityLifecycleListener that these calls happened.
 */
package cn.jpush.android.notification;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;

import cn.jpush.android.util.CommonUtils;
import cn.jpush.android.util.JLogger;
import cn.jpush.android.util.PrefsStore;
import cn.jpush.android.util.ReportStore;
import cn.jpush.android.util.StringUtils;
import cn.jpush.android.util.SystemUtils;
import cn.jpush.android.service.PushService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

    static final String logTag = SessionManager.class.getSimpleName();
    private static SessionManager instance = null;
    public static boolean started = false;
    /**
     * Indexed strings used as preference keys, JSON keys and log texts by this class and both
     * report tasks.
     */
    final static String strings[];

    /**
     * One worker thread runs tasks in submission order, so each StopReportTask runs after the
     * StartReportTask queued before it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private String currentActivityName = null;
    String sessionId = null;
    /**
     * Holds PageDuration entries; it is added to and replaced only while lock is held.
     */
    ArrayList pageDurations = new ArrayList();
    /**
     * Seconds, compared in StartReportTask as timeoutSeconds * 1000 against millisecond times, so
     * 30 means 30000 ms.
     */
    long timeoutSeconds = 30L;
    long startTime = 0;
    long stopTime = 0;
    /**
     * Set by StartReportTask to whether the latest start opened a new session; StopReportTask
     * reads it.
     */
    boolean shouldReport = false;
    /**
     * The first StartReportTask compares against the stop time saved in preferences, because
     * stopTime is still 0.
     */
    boolean firstLaunch = true;
    /**
     * The first StopReportTask in a process merges durations from a report saved by an earlier
     * run.
     */
    boolean firstReport = true;
    /**
     * True between an accepted start and its stop; a second start without a stop is logged and
     * ignored.
     */
    private boolean inActivity = false;
    private boolean enabled = true;
    private WeakReference<Context> contextRef = null;
    /**
     * In-memory copy of the stored report, loaded lazily by getCachedReport and cleared by
     * StartReportTask.
     */
    JSONObject cachedReport = null;
    Object lock = new Object();
    public static boolean stopped = false;

    private SessionManager()
    {
    }

    // Starts a new session: stores its start time and id, and builds the session record
    JSONObject buildSessionReport(Context context, long time)
    {
        // StopReportTask reads this start time under strings[11] to compute the session length.
        PrefsStore.getInstance().putLong(context, strings[11], startTime);
        StringBuilder builder = new StringBuilder();
        String deviceId = CommonUtils.getDeviceId(context);
        if(!StringUtils.isEmpty(deviceId))
            builder.append(deviceId);
        String appKey = CommonUtils.getAppKey(context);
        if(!StringUtils.isEmpty(appKey))
            builder.append(appKey);
        // The id is a digest of the device id, app key and start time joined in that order, with
        // empty parts skipped; with no device id it is the app key followed by the time.
        sessionId = CommonUtils.digest(builder.append(time).toString());
        PrefsStore.getInstance().putString(context, strings[0], sessionId);
        JSONObject jsonobject = new JSONObject();
        try
        {
            putSystemParts(jsonobject);
            // Converts to server seconds: serverTime plus the gap in seconds from syncLocalTime.
            // For example, time 1,000,500 ms gives 1000 s, and with syncLocalTime 900 the value is
            // serverTime + 100.
            jsonobject.put(strings[2], PushService.serverTime + Math.abs(time / 1000L - PushService.syncLocalTime));
            jsonobject.put(strings[0], sessionId);
            jsonobject.put(strings[5], strings[20]);
        }
        catch(JSONException jsonexception)
        {
            // On a JSON failure it returns null and StartReportTask leaves the record out.
            jsonobject = null;
        }
        return jsonobject;
    }

    static void putSystemParts(JSONObject jsonobject)
        throws JSONException
    {
        // Puts the first two pieces of the split system info under two keys; JSON errors go to the
        // caller.
        String as[] = SystemUtils.getSystemInfo().split("");
        jsonobject.put(strings[18], as[0]);
        jsonobject.put(strings[19], as[1]);
    }

    // Only calls from an Activity (not the Application) are accepted
    private boolean verifyCaller(Context context, String methodName)
    {
        // Returns false, with a log, when disabled, when the context is null or when it is an
        // Application. Throws SecurityException when no frame with methodName belongs to an
        // Activity subclass.
        boolean flag = true;
        if(!enabled)
        {
            JLogger.info();
            flag = false;
        } else
        if(context == null){
            JLogger.info();
            flag = false;
        } else
        if(context instanceof Application)
        {
            JLogger.logWarn(logTag, (new StringBuilder(strings[6])).append(methodName).toString());
            flag = false;
        } else
        if(!isCalledFromActivity(methodName))
            throw new SecurityException(strings[7]);
        
        return flag;
    }
    
    public final void onPageStart(Context context)
    {
        if (verifyCaller(context, strings[14]))
        {
            // Tells ActivityLifecycleListener that a manual start happened since the last pause.
            started = true;
            try{
                // A new instance of the caller's class is made only to test for TabActivity; if
                // construction throws, the test is skipped. For a TabActivity, inActivity is reset
                // so its start is always accepted.
                Object obj = Class.forName(context.getClass().getName()).newInstance();
                if(obj instanceof TabActivity){
                    inActivity = false;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        	// A repeated start without a stop is logged and nothing is queued.
        	if(inActivity){
                JLogger.logWarn(logTag, strings[15]);
        	}else{
                inActivity = true;
        		startTime = System.currentTimeMillis();
        		currentActivityName = context.getClass().getName();
        		try{
        			// If the executor rejects the task, the error is dropped but startTime stays
        			// recorded.
        			executor.execute(new StartReportTask(this, context));
        		}catch(Exception exception)
        		{}
        	}
        }
        
    }

    public final void onPageStop(Context context)
    {
    	if (verifyCaller(context, strings[22]))
    	{
            // Tells ActivityLifecycleListener that a manual stop happened since the last resume.
            stopped = true;
            try{
                Object obj = Class.forName(context.getClass().getName()).newInstance();
                // For a TabActivity, inActivity is forced true so its stop always proceeds.
                if(obj instanceof TabActivity){
                    inActivity = true;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
    		if(!inActivity){
    			JLogger.logWarn(logTag, strings[21]);
    		}else{
    			inActivity = false;
    			
    			// A duration is recorded only when the stopping class is the one that started;
    			// otherwise it is logged, though inActivity is already cleared.
    			if(currentActivityName != null && (currentActivityName.equals(context.getClass().getName()))){
    				stopTime = System.currentTimeMillis();
    				// Whole seconds, truncated: 2,900 ms gives 2.
    				long l = (stopTime - startTime) / 1000L;
    				PageDuration pageduration = new PageDuration(currentActivityName, l);
    				// lock is needed because the report tasks replace or read this list on the
    				// executor thread.
    				synchronized(lock){
    					pageDurations.add(pageduration);
    				}
    				try{
    					executor.execute(new StopReportTask(this, context));
    				}catch(Exception exception){
    				}
    			}else{
    				JLogger.info();
    			}
    		}
    	}
        
    }
    
    // Checks whether a method with the given name on the stack belongs to an Activity subclass
    private static boolean isCalledFromActivity(String callerMethodName) {
        // A new Throwable captures the current call stack.
        final StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
        boolean flag = false;
        if (stackTraceElements.length >= 2) {
            try {
                for (int i = 0; i < stackTraceElements.length; i++) {
                    StackTraceElement stackTraceElement = stackTraceElements[i];
                    if (stackTraceElement.getMethodName().equals(
                            callerMethodName)) {
                        Class clazz = Class.forName(stackTraceElement
                                .getClassName());
                        // Walks up the superclass chain and matches when any ancestor is exactly
                        // Activity. Activity itself does not match, because its superclass is not
                        // Activity. The outer loop keeps scanning after a match, and an exception
                        // such as an unloadable class keeps the result found so far.
                        while (clazz.getSuperclass() != null) {
                            if (clazz.getSuperclass() == Activity.class) {
                                flag = true;
                                break;
                            }else{
                                clazz = clazz.getSuperclass();
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
        return flag;
    }
    
    public static SessionManager getInstance()
    {
        // Created lazily; the second check inside the lock stops two threads from both creating an
        // instance.
        if(instance == null)
            synchronized(SessionManager.class)
            {
                if(instance == null)
                    instance = new SessionManager();
            }
        return instance;
    }

    final JSONObject getCachedReport(Context context)
    {
        // Loaded from ReportStore only when no copy is in memory; a null load is retried on the
        // next call.
        if(cachedReport == null)
            cachedReport = ReportStore.load(context, strings[4]);
        return cachedReport;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    static 
    {
        // Each entry is decoded by XOR with a five-value key
        String encoded[] = {
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        };
        String as[] = new String[23];
        for(int k = 0; k < encoded.length; k++)
        {
            char ac[] = encoded[k].toCharArray();
            for(int j1 = 0; j1 < ac.length; j1++)
            {
                int newValue;
                // The key value depends on the character position modulo 5, as in the other static
                // blocks.
                switch(j1 % 5)
                {
                    case 0:
                        newValue = 59;
                        break;
                    case 1:
                        newValue = 108;
                        break;
                    case 2:
                        newValue = 66;
                        break;
                    case 3:
                        newValue = 14;
                        break;
                    default:
                        newValue = 6;
                        break;
                }
                ac[j1] = (char)(ac[j1] ^ newValue);
            }
            as[k] = (new String(ac)).intern();
        }
        strings = as;
    }
}
