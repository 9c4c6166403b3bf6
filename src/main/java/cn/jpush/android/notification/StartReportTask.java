/*
 * Runs on SessionManager's executor after an accepted onPageStart and decides whether that start
 * opens a new session. A start is new when it comes more than timeoutSeconds after the last stop,
 * or, on the first launch, after the stop time StopReportTask saved in preferences. A new session
 * sends its record with any cached report from the previous session, then clears that cache.
 * Otherwise the stored session id is restored.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.util.JLogger;
import cn.jpush.android.util.PrefsStore;
import cn.jpush.android.util.ReportStore;
import cn.jpush.android.service.PushService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class StartReportTask
    implements Runnable
{

    final SessionManager manager;
    final Context context;

    StartReportTask(SessionManager sessionmanager, Context context1)
    {
        manager = sessionmanager;
        context = context1;
    }

    public final void run()
    {
        boolean flag;
        if(manager.firstLaunch)
        {
            manager.firstLaunch = false;
            JLogger.debug();
            long l = PrefsStore.getInstance().getLong(context, SessionManager.strings[3], -1L);
            // With a 30 s timeout, a saved stop at 100,000 ms and a start at 125,000 ms gives
            // 25,000 ≤ 30,000, so the session continues; with no saved value (-1) the start is
            // always new.
            if(l != -1L && manager.startTime - l <= manager.timeoutSeconds * 1000L)
                flag = false;
            else
                flag = true;
        } else
        if(manager.startTime - manager.stopTime > manager.timeoutSeconds * 1000L)
            flag = true;
        else
            flag = false;
        manager.shouldReport = flag;
        if(manager.shouldReport)
        {
            JLogger.debug();
            JSONArray jsonarray = new JSONArray();
            JSONObject jsonobject = manager.buildSessionReport(context, manager.startTime);
            if(jsonobject != null)
                jsonarray.put(jsonobject);
            JSONObject jsonobject1;
            // lock is held because onPageStop and StopReportTask also use the cache and the
            // duration list.
            synchronized(manager.lock)
            {
                jsonobject1 = manager.getCachedReport(context);
                if(jsonobject1 != null && jsonobject1.length() > 0)
                {
                    try {
                        // The old report gets strings[1] under strings[5], while a new session
                        // record gets strings[20] under the same key.
                        jsonobject1.put(SessionManager.strings[5], SessionManager.strings[1]);
                        jsonobject1.put(SessionManager.strings[2], PushService.serverTime + Math.abs(System.currentTimeMillis() / 1000 - PushService.syncLocalTime));
                    }catch(Exception e) {
                    }
                    // Clears the stored and in-memory report and the duration list, so the old
                    // session is not sent twice.
                    ReportStore.save(context, SessionManager.strings[4], null);
                    manager.cachedReport = null;
                    manager.pageDurations = new ArrayList();
                }
            }
            // Checked again outside the lock through the local reference.
            if(jsonobject1 != null && jsonobject1.length() > 0)
                jsonarray.put(jsonobject1);
            // The array holds the new session record first, then the previous cached report if
            // there was one.
            ReportStore.report(context, jsonarray);
        } else
        {
            // Continuing session: the stored id is reused so StopReportTask tags reports with it;
            // the id may be null if none was stored.
            manager.sessionId = PrefsStore.getInstance().getString(context, SessionManager.strings[0], null);
        }
    }
}
