/*
 * Records uncaught exceptions into a JSON array kept in a private app file, and later builds a
 * report from that file. When a thread dies, uncaughtException finds a Context and passes the
 * throwable to recordException. That method either raises the count of a matching stack trace or
 * adds a new entry with client and package version data. The handler then rewrites the file and
 * hands the throwable to the handler that was the default when the singleton was created.
 * buildReport reads the same file only while enabled is true, and deleteCrashLog removes it.
 */
package cn.jpush.android.notification;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.AppHolder;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  /**
   * Keys and the file name, looked up by position; keys[0] is the log file name that every file
   * access below uses.
   */
  private static final String[] keys;
  /**
   * Created eagerly, so previousHandler is captured when the class is initialized.
   */
  private static CrashHandler instance = new CrashHandler();
  /**
   * Gates only buildReport; uncaughtException records crashes whatever this is set to.
   */
  public boolean enabled = false;
  private Context context;
  private Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

  static
  {
    keys = new String[] {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
    };
  }

  // Strings are stored XOR-masked with a repeating five-value key.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int i = 0;
    do
    {
      int mask;
      // The mask cycles with the character position; for example, index 7 gives 7 % 5 = 2, so that
      // character is XORed with 106.
      switch (i % 5)
      {
      case 0:
        mask = 61;
        break;
      case 1:
        mask = 49;
        break;
      case 2:
        mask = 106;
        break;
      case 3:
        mask = 119;
        break;
      default:
        mask = 39;
        break;
      }
      chars[i] = (char)(chars[i] ^ mask);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

  private CrashHandler()
  {
  }

  public static CrashHandler getInstance()
  {
    return instance;
  }

  /**
   * Returns the updated log but does not write it, so the caller must save it. If the load fails,
   * it starts a fresh array. If a JSON or package lookup fails, it returns the array as it stood,
   * which may lack the new entry.
   */
  private JSONArray recordException(Context paramContext, Throwable paramThrowable)
  {
    JSONArray localJSONArray = loadCrashLog(paramContext);
    StringWriter localStringWriter = new StringWriter();
    paramThrowable.printStackTrace(new PrintWriter(localStringWriter));
    String stackTrace = localStringWriter.toString();
    if (localJSONArray == null)
      localJSONArray = new JSONArray();
    try
    {
      int i = 0;
      JSONObject localJSONObject;
      while (true)
      {
        if (i >= localJSONArray.length())
        {
          localJSONObject = null;
          i = 0;
          break;
        }
        localJSONObject = localJSONArray.optJSONObject(i);
        // Entries match on the full printed stack trace, so the same exception type thrown from a
        // different call site gets its own entry.
        if ((localJSONObject != null) && (stackTrace.equals(localJSONObject.getString(keys[2]))))
        {
          int count = localJSONObject.getInt(keys[1]) + 1;
          localJSONObject.put(keys[1], count);
          localJSONObject.put(keys[7], System.currentTimeMillis());
          break;
        }
        i++;
      }
      // Same stack trace already recorded: move the updated entry to the end.
      if (localJSONObject != null)
      {
        // The order of the other elements is kept, so the entries stay ordered by latest
        // occurrence; for example, matching index 1 of [A,B,C] gives [A,C,B].
        localJSONArray = removeEntry(localJSONArray, i);
        localJSONArray.put(localJSONObject);
        return localJSONArray;
      }
      JSONObject localObject = new JSONObject();
      localObject.put(keys[7], System.currentTimeMillis());
      localObject.put(keys[2], stackTrace);
      localObject.put(keys[4], paramThrowable.toString());
      localObject.put(keys[1], 1);
      localObject.put(keys[8], CommonUtils.getClientInfo(paramContext));
      // Reads the package through this.context rather than paramContext; from uncaughtException
      // both are the same object.
      PackageInfo localPackageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
      if (localPackageInfo != null)
      {
        // keys[5] is stored when the package has no versionName.
        String versionName = localPackageInfo.versionName == null ? keys[5] : localPackageInfo.versionName;
        String versionCode = "" + localPackageInfo.versionCode;
        localObject.put(keys[3], versionName);
        localObject.put(keys[6], versionCode);
      }
      localJSONArray.put(localObject);
      return localJSONArray;
    }
    catch (JSONException localJSONException)
    {
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return localJSONArray;
  }

  /**
   * Copies every element except position paramInt into a new array. An out-of-range index gives a
   * full copy, and a null input gives null.
   */
  private static JSONArray removeEntry(JSONArray paramJSONArray, int paramInt)
  {
    JSONArray localJSONArray;
    if (paramJSONArray == null)
    {
      localJSONArray = null;
    }
    else
    {
      localJSONArray = new JSONArray();
      for (int i = 0; i < paramJSONArray.length(); i++)
        if (i != paramInt)
          try
          {
            localJSONArray.put(paramJSONArray.get(i));
          }
          catch (JSONException localJSONException)
          {
          }
    }
    return localJSONArray;
  }

  public static void deleteCrashLog(Context paramContext)
  {
    File localFile = new File(paramContext.getFilesDir(), keys[0]);
    if (localFile.exists())
      localFile.delete();
  }

  private static void saveCrashLog(Context paramContext, JSONArray paramJSONArray)
  {
    String str = paramJSONArray.toString();
    if ((str != null) && (str.length() > 0) && (paramContext != null))
    {
      try
      {
        // MODE_PRIVATE replaces any existing content, so the file always holds the whole array.
        // Open or write errors are swallowed, so the log for this crash is then lost.
        FileOutputStream localFileOutputStream = paramContext.openFileOutput(keys[0], Context.MODE_PRIVATE);
        localFileOutputStream.write(str.getBytes());
        localFileOutputStream.flush();
        localFileOutputStream.close();
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
      }
      catch (IOException localIOException)
      {
      }
    }
  }

  private static JSONArray loadCrashLog(Context paramContext)
  {
    JSONArray localJSONArray = null;
    if (new File(paramContext.getFilesDir(), keys[0]).exists())
    {
      try
      {
        FileInputStream localFileInputStream = paramContext.openFileInput(keys[0]);
        // Reads in 1024-byte chunks until end of stream. Any read or parse error falls through to
        // null, the same result as a missing or empty file.
        byte[] buffer = new byte[1024];
        StringBuffer content = new StringBuffer();
        while (true)
        {
          int read = localFileInputStream.read(buffer);
          if (read == -1)
            return content.toString().length() > 0 ? new JSONArray(content.toString()) : null;
          content.append(new String(buffer, 0, read));
        }
      }
      catch (Exception localException)
      {
      }
    }
    return localJSONArray;
  }

  public final JSONObject buildReport(Context paramContext)
  {
    JSONObject localJSONObject = null;
    if (this.enabled)
    {
      JSONArray localJSONArray = loadCrashLog(paramContext);
      if (localJSONArray != null)
      {
        localJSONObject = new JSONObject();
        try
        {
          localJSONObject.put(keys[12], localJSONArray);
          // Adds the absolute gap between the current epoch seconds and PushService.syncLocalTime
          // to PushService.serverTime; for example, serverTime 1000, syncLocalTime 500 and now 560
          // give 1060.
          localJSONObject.put(keys[13], PushService.serverTime + Math.abs(System.currentTimeMillis() / 1000L - PushService.syncLocalTime));
          localJSONObject.put(keys[11], keys[10]);
          localJSONObject.put(keys[9], CommonUtils.getClientInfo(paramContext));
        }
        catch (JSONException localJSONException)
        {
        }
      }
    }
    return localJSONObject;
  }

  @Override
  public final void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    // Falls back to the application-wide context the first time this runs.
    if (this.context == null)
      this.context = AppHolder.appContext;
    JSONArray localJSONArray = recordException(this.context, paramThrowable);
    // The old file is removed before the merged array is written back.
    File localFile = new File(this.context.getFilesDir(), keys[0]);
    if (localFile.exists())
      localFile.delete();
    saveCrashLog(this.context, localJSONArray);
    // The inequality check stops this handler from calling itself.
    if ((this.previousHandler != null) && (this.previousHandler != this))
      this.previousHandler.uncaughtException(paramThread, paramThrowable);
    // After the previous handler returns, the throwable is thrown again wrapped in a
    // RuntimeException.
    throw new RuntimeException(paramThrowable);
  }
}
