/*
 * Runs on SessionManager's executor after each accepted onPageStop and folds page durations into a
 * cached report kept in ReportStore until the next new session sends it. Under SessionManager.lock
 * it saves the stop time. On its first run in a process it merges durations from a report left by
 * an earlier run. It then rebuilds the duration array from the whole list and adds session length,
 * time, session id and system parts.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.util.JLogger;
import cn.jpush.android.util.PrefsStore;
import cn.jpush.android.util.ReportStore;
import cn.jpush.android.service.PushService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StopReportTask
    implements Runnable
{

    final SessionManager manager;
    final Context context;

    StopReportTask(SessionManager sessionmanager, Context context1)
    {
        manager = sessionmanager;
        context = context1;
    }

    public final void run()
    {
        if(context == null)
            return;
        synchronized(manager.lock)
        {
            // StartReportTask reads strings[3] in its first-launch check; the same time is also
            // written under strings[13].
            PrefsStore.getInstance().putLong(context, SessionManager.strings[3], manager.stopTime);
            PrefsStore.getInstance().putLong(context, SessionManager.strings[13], manager.stopTime);
            if(manager.firstReport)
            {
                manager.firstReport = false;
                // Merge page durations saved by an earlier run into the current list
                if(!manager.shouldReport && manager.getCachedReport(context) != null)
                {
                    JSONArray jsonarray = manager.getCachedReport(context).optJSONArray(SessionManager.strings[12]);
                    if(jsonarray != null)
                    {
                        ArrayList arraylist = new ArrayList();
                        for(int i = 0; i < jsonarray.length(); i++)
                            try
                            {
                                JSONObject jsonobject = jsonarray.optJSONObject(i);
                                if(jsonobject != null)
                                {
                                    Iterator iterator1 = jsonobject.keys();
                                    // Each element holds a single name-to-seconds pair, so only
                                    // its first key is read.
                                    if(iterator1.hasNext())
                                    {
                                        String s = (String)iterator1.next();
                                        // getLong throws for a non-numeric value; the entry is
                                        // then logged and skipped.
                                        long l = jsonobject.getLong(s);
                                        PageDuration pageduration = new PageDuration(s, l);
                                        arraylist.add(pageduration);
                                    }
                                }
                            }
                            catch(Exception exception1)
                            {
                                JLogger.error();
                            }

                        // Older entries come first, then those recorded in this process, and the
                        // combined list replaces the old one.
                        arraylist.addAll(manager.pageDurations);
                        manager.pageDurations = new ArrayList();
                        manager.pageDurations.addAll(arraylist);
                    }
                }
            }
            // The cached report is reused so its other keys remain, while the duration array is
            // rebuilt from the whole list. The list grows until a new session clears it, so pages
            // A for 5 s then B for 3 s give [{A:5},{B:3}].
            JSONObject jsonobject1 = manager.getCachedReport(context);
            if(jsonobject1 == null)
                jsonobject1 = new JSONObject();
            JSONArray jsonarray1 = new JSONArray();
            for(int j = 0; j < manager.pageDurations.size(); j++)
            {
                PageDuration pageduration1 = (PageDuration)manager.pageDurations.get(j);
                JSONObject jsonobject2 = new JSONObject();
                try
                {
                    jsonobject2.put(pageduration1.activityName, pageduration1.durationSeconds);
                    jsonarray1.put(jsonobject2);
                }
                catch(JSONException jsonexception) { }
            }

            // An empty list leaves any existing duration array untouched.
            if(jsonarray1.length() > 0)
                try
                {
                    jsonobject1.put(SessionManager.strings[12], jsonarray1);
                }
                catch(JSONException jsonexception1) { }
            // Nothing is saved when the report has no keys at all.
            if(jsonobject1.length() > 0)
            {
                try
                {
                    long l1 = PrefsStore.getInstance().getLong(context, SessionManager.strings[11], 0L);
                    // Session length in seconds from the start saved by buildSessionReport, which
                    // defaults to 0 if none was saved. A start of 100,000 and a stop of 160,000
                    // give 60.
                    long l2 = (manager.stopTime - l1) / 1000L;
                    jsonobject1.put(SessionManager.strings[10], l2);
                    jsonobject1.put(SessionManager.strings[2], PushService.serverTime + Math.abs(System.currentTimeMillis() / 1000 - PushService.syncLocalTime));
                    jsonobject1.put(SessionManager.strings[0], manager.sessionId);
                    SessionManager.putSystemParts(jsonobject1);
                }
                catch(Exception exception) { }
                manager.cachedReport = jsonobject1;
                if(manager.cachedReport != null)
                    try
                    {
                        // Passes the report's size in bytes, in the encoding named by strings[9],
                        // to ReportStore.checkReportSize.
                        ReportStore.checkReportSize(context, manager.cachedReport.toString().getBytes(SessionManager.strings[9]).length);
                    }
                    catch(UnsupportedEncodingException unsupportedencodingexception2) { }
                // Persisted so it outlives the process and getCachedReport can load it later.
                ReportStore.save(context, SessionManager.strings[4], jsonobject1);
            }
            return;
        }
    }
}
