/*
 * Keeps the saved account list in the private app file users.xml. toXml writes UserInfo entries as
 * user elements under a users root, saveXml overwrites the file with that text, and readUsers
 * parses the file back through UserXmlHandler. setRememberedUser and getRememberedUser build on
 * these to flag accounts by id and to look up the flagged one.
 */
package com.example.preference;

import android.content.Context;
import android.util.Xml;

import com.example.file.model.UserInfo;
import com.example.util.UserXmlHandler;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class UserXmlStore {
	
	private Context context;
	
	
	public UserXmlStore(Context context){
		this.context = context;
	}
	
	//用户信息List转XML字符串
	public String toXml(List users){
		//创建xml序列化器
		XmlSerializer ser = Xml.newSerializer();
		//定义字符流
	    StringWriter writer = new StringWriter();
	    
	    // Serializer errors are only printed, so after a failure the method returns whatever text
	    // was written so far.
	    try
		{
	    	//设置输出流
			ser.setOutput(writer);	
			//文档的开头
			ser.startDocument("utf-8", true);
			//根节点
			ser.startTag("", "users");
			
			// Every element must be a UserInfo; any other type throws ClassCastException, which
			// none of these catch clauses handle.
			Iterator iter = users.iterator();
		
			while(iter.hasNext()){
				
				UserInfo info = (UserInfo)iter.next();
				//根节点下的标签
				ser.startTag("", "user");
				ser.attribute("", "id", String.valueOf(info.getUserid()));
				
				ser.startTag("", "name");
				ser.text(info.getUserName());
				ser.endTag("", "name");
				
				ser.startTag("", "pwd");
				// A null password is written as empty text.
				ser.text(info.getPassword() == null ? "" : info.getPassword());
				ser.endTag("", "pwd");
				
				ser.startTag("", "isremember");
				ser.text(String.valueOf(info.getIsremember()));
				ser.endTag("", "isremember");
				
				ser.startTag("", "userMoney");
				ser.text(String.valueOf(info.getUserMoney()));
				ser.endTag("", "userMoney");
				
				ser.startTag("", "userCore");
				ser.text(String.valueOf(info.getUserCore()));
				ser.endTag("", "userCore");
				
				ser.startTag("", "userReName");
				ser.text(String.valueOf(info.getUserReName()));
				ser.endTag("", "userReName");
				
				ser.startTag("", "typeid");
				ser.text(String.valueOf(info.getTypeid()));
				ser.endTag("", "typeid");
			
				ser.endTag("", "user");//结束标签
			}
			
			ser.endTag("", "users");//结束标签
			
			ser.endDocument();
		} catch (IllegalArgumentException e) {
			
			e.printStackTrace();
		} catch (IllegalStateException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}    
		return writer.toString();
	}
	
	//使用SAX解析XML
	public ArrayList readUsers() throws IOException, ParserConfigurationException, SAXException{
		//读取XML
		FileInputStream inStream = context.openFileInput("users.xml");
		//创建SAX解析工厂
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		//创建SAX解析器
		SAXParser sp = spf.newSAXParser();
	    // readUsers propagates FileNotFoundException when the file does not exist yet. Callers in
	    // this class catch it and go on with their fallback list.
	    UserXmlHandler handler = new UserXmlHandler();
	    sp.parse(new InputSource(inStream), handler);
		//返回用户信息
	    return handler.getUsers();
	}
	/**
	 * Reads, updates and rewrites the whole file. If reading fails, the list stays empty and an
	 * empty users document replaces the file.
	 */
	public void setRememberedUser(int userid){
		List users = new ArrayList();		
		 try {
			 users = readUsers();			 
		} catch (Exception e) {			
			e.printStackTrace();
		}	
		 UserInfo user=null;
		 Iterator it = users.iterator();
		while(it.hasNext()){
			user = (UserInfo)it.next();
			// Example: with ids 3 and 7 and userid 7, entry 3 gets 0 and entry 7 gets 1. If no id
			// matches, every flag becomes 0.
			if(user.getUserid() == userid){
				user.setIsremember(1);
			}else{
				user.setIsremember(0);
			}
		}
		
		String xml=toXml(users);
		saveXml(xml);
	}
	//保存XML
	public boolean saveXml(String strXml) {
		// Returns true only when the write and both closes succeed. I/O failures are reported only
		// through false.
		boolean nRet = false;
		OutputStream outStream;
		try {
			// MODE_PRIVATE replaces the previous contents, so each save has to contain the full
			// list.
			outStream = context.openFileOutput("users.xml", Context.MODE_PRIVATE);
			OutputStreamWriter outWriter = new OutputStreamWriter(outStream);
			try {
				outWriter.write(strXml);
				outWriter.close();
				outStream.close();				
				nRet = true;
			} catch (IOException e) {
				
			}
		} catch (FileNotFoundException e) {
			
		}
		
		return nRet;
	}
	/**
	 * 返回保存好的用户，不存在时返回null
	 * */
	public UserInfo getRememberedUser(){
		// If reading fails the list stays empty, so a missing file yields null.
		List users = new ArrayList();
		try {
			 users = readUsers();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		 UserInfo user;
		 
		for (Iterator iter = users.iterator(); iter.hasNext();) {
			user = (UserInfo) iter.next();
			int isRemember=user.getIsremember();			
			// Returns the first entry, in file order, whose flag equals 1.
			if(isRemember == 1){
				//返回已记住的用户
				return user;
			}
		}
		return null;
	}
	
}
