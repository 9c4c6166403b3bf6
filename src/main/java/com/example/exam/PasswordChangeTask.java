/*
 * Posts a password change to the server and reacts to its reply. doInBackground sends the user id,
 * old password, new password, question and answer as a URL-encoded form body to the URL in the
 * first argument. onPostExecute reads msg and state from the first Message element and toasts msg.
 * When state is "1" it also clears the remembered user, finishes the activity and restarts the
 * app's launch activity with CLEAR_TOP.
 */
package com.example.exam;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class PasswordChangeTask extends AsyncTask {
    final PasswordActivity activity;

    PasswordChangeTask(PasswordActivity paramPasswordActivity) {
        this.activity = paramPasswordActivity;
    }

    /**
     * Expects six strings in this order: URL, user id, old password, new password, question and
     * answer. The answer is sent under the field name "anser" exactly as written.
     */
    protected String requestPasswordChange(String... paramArrayOfString) {
        XmlHelper localXmlHelper;
        String result = null;
        try {
            localXmlHelper = new XmlHelper();
            // Any failure, including an encoding error, prints the trace and returns null.
            result = localXmlHelper.post(paramArrayOfString[0], "userid="
                    + formValue(paramArrayOfString[1]) + "&password="
                    + formValue(paramArrayOfString[2]) + "&newpassword="
                    + formValue(paramArrayOfString[3]) + "&question="
                    + formValue(paramArrayOfString[4]) + "&anser="
                    + formValue(paramArrayOfString[5]));
            return result;
        } catch (Exception localException) {
            localException.printStackTrace();
            return result;
        }
    }

    private static String formValue(String value) throws UnsupportedEncodingException {
        // String.valueOf turns a null value into the text "null" before encoding, so a missing
        // field is sent as that word rather than throwing. Example: "a b&c" is encoded as
        // "a+b%26c".
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    protected void handlePasswordResult(String paramString) {
        XmlHelper localXmlHelper = new XmlHelper();
        // parseXml runs outside the try; only getElementsByTagName is guarded, and that call also
        // fails on a null document, which then gets the parse-failure toast.
        Document localDocument = localXmlHelper.parseXml(paramString);
        NodeList localNodeList;
        try {
            localNodeList = localDocument
                    .getElementsByTagName("Message");
        } catch (Exception localException) {
            Toast.makeText(this.activity, "数据解析失败", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the first Message element is read.
        Element localElement = (Element) localNodeList.item(0);
        String msg = localXmlHelper.getElementText(localElement, "msg");
        String state = localXmlHelper.getElementText(localElement, "state");
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
        // Any state other than "1" leaves the user on this screen with just the toast.
        if (!state.equals("1"))
            return;
        this.activity.preferences.setRememberedUser(0);
        this.activity.finish();
        // The launch intent for the app's own package, with CLEAR_TOP, goes back to its entry
        // activity and removes any activities above it if it is already in the stack.
        Intent localIntent = this.activity.getBaseContext()
                .getPackageManager()
                .getLaunchIntentForPackage(this.activity.getBaseContext().getPackageName());
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(localIntent);
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return requestPasswordChange((String[]) paramArrayOfObject);
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(Object paramObject) {
        handlePasswordResult((String) paramObject);
    }

    protected void onPreExecute() {
        // Without a network the user sees a toast, and cancel(true) keeps the request from being
        // sent.
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
            cancel(true);
        }
    }
}
