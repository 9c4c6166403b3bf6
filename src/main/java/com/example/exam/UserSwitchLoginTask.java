/*
 * Runs the login request for a switched account and applies the result. doInBackground fetches the
 * response, turning any exception into null. handleLoginResult reads the first "Message" element,
 * and when its state is "1" it builds the new current user, rewrites the saved user list with that
 * user first, saves the list as XML and starts MainActivity with state "2". A missing response or
 * element gives a network-error toast, and any other state shows the server's msg text.
 */
package com.example.exam;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.file.model.UserInfo;
import com.example.util.NetworkUtil;
import com.example.util.XmlHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class UserSwitchLoginTask extends AsyncTask<String, String, String>
{
    final UserManagerActivity activity;
  
    UserSwitchLoginTask(final UserManagerActivity paramUserManagerActivity)
    {
      this.activity = paramUserManagerActivity;
    }

    protected String fetchData(String[] paramArrayOfString)
    {
      String str = null;
      try
      {
        str = new XmlHelper().requestXml(paramArrayOfString[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return str;
    }
  
    protected void handleLoginResult(String paramString)
    {
      XmlHelper localXmlHelper = new XmlHelper();
      Document localDocument = localXmlHelper.parseXml(paramString);
      // Each step falls back to null, so a null response, an unparsable body or a missing Message
      // element all reach the single check below.
      NodeList localNodeList = localDocument == null ? null : localDocument.getElementsByTagName("Message");
      Element localElement = localNodeList == null ? null : (Element)localNodeList.item(0);
      if (localElement == null)
      {
        Toast.makeText(this.activity, "网络异常，数据获取失败", Toast.LENGTH_SHORT).show();
        return;
      }
      // state is trimmed before comparison, so a value with surrounding whitespace such as " 1 "
      // still counts as success.
      if (localXmlHelper.getElementText(localElement, "state").trim().equals("1"))
      {
        String str1 = localXmlHelper.getElementText(localElement, "username");
        String str2 = localXmlHelper.getElementText(localElement, "userID");
        String str3 = localXmlHelper.getElementText(localElement, "userRName");
        String str4 = localXmlHelper.getElementText(localElement, "UserLevel");
        this.activity.selectedUser = new UserInfo();
        // userID and UserLevel must be integer strings, or parseInt throws NumberFormatException.
        this.activity.selectedUser.setUserid(Integer.parseInt(str2));
        this.activity.selectedUser.setTypeid(Integer.parseInt(str4));
        this.activity.selectedUser.setUserReName(str3);
        this.activity.selectedUser.setUserName(str1);
        this.activity.selectedUser.setIsremember(1);
        // The password is not read from the response but taken from the activity field set before
        // the request was sent.
        this.activity.selectedUser.setPassword(this.activity.password);
        // the logged-in user goes first, all other saved users are no longer remembered
        this.activity.loginUsers = new ArrayList();
        this.activity.loginUsers.add(this.activity.selectedUser);
        Iterator localIterator = this.activity.users.iterator();
        while (localIterator.hasNext())
        {
          UserInfo localUserInfo = (UserInfo)localIterator.next();
          // Saved users are matched by ID, so the old entry for the logged-in user is dropped in
          // favour of the new object at the front; saved IDs 3, 7 and 9 with 7 logging in give the
          // order 7, 3, 9.
          if (localUserInfo.getUserid() != this.activity.selectedUser.getUserid())
          {
            localUserInfo.setIsremember(0);
            this.activity.loginUsers.add(localUserInfo);
          }
        }
        String str5 = this.activity.userPrefs.toXml(this.activity.loginUsers);
        this.activity.userPrefs.saveXml(str5);
        Toast.makeText(this.activity, "登录成功", Toast.LENGTH_SHORT).show();
        // Finishing this screen before starting MainActivity removes it from the back stack.
        this.activity.finish();
        Intent localIntent = new Intent(this.activity, MainActivity.class);
        localIntent.putExtra("state", "2");
        this.activity.startActivity(localIntent);
      }
      else
      {
        String str6 = localXmlHelper.getElementText(localElement, "msg");
        Toast.makeText(this.activity, str6, Toast.LENGTH_SHORT).show();
        return;
      }
    }

    protected String doInBackground(String... paramArrayOfString)
    {
      return fetchData(paramArrayOfString);
    }


    protected void onPostExecute(String paramString) {
  		handleLoginResult(paramString);
  	  }

    protected void onPreExecute()
    {
      if (NetworkUtil.isNetworkAvailable(this.activity))
      {
        return;
      }
      else
      {
        Toast.makeText(this.activity, "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
        // Cancelling here means onPostExecute is not called, so handleLoginResult does not run.
        cancel(true);
        return;
      }
    }

    protected void onCancelled()
    {
      super.onCancelled();
    }
}
