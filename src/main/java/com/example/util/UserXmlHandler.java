/*
 * SAX handler that builds a list of UserInfo from user elements. startDocument creates the list,
 * and startElement opens a new user on each user tag and remembers the current tag. characters
 * stores that tag's text into the open user, and endElement adds the finished user and clears the
 * tag. getUsers returns the list, or null before parsing starts.
 */
package com.example.util;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.example.file.model.UserInfo;

public class UserXmlHandler extends DefaultHandler {

	private ArrayList users = null;

	private UserInfo currentUser = null;
	private String currentTag;

	public ArrayList getUsers() {
		return this.users;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// An empty tag means the text sits between elements, as indentation does, and it is
		// ignored.
		if (currentTag == "") {
			

		} else if (currentTag.equals("name")) {
			String value = new String(ch, start, length);
			// 文本可能分几次读到（如遇 &amp;），依次接上
			currentUser.setUserName(currentUser.getUserName() == null ? value : currentUser.getUserName() + value);

		} else if (currentTag.equals("pwd")) {
			String value = new String(ch, start, length);
			currentUser.setPassword(currentUser.getPassword() == null ? value : currentUser.getPassword() + value);

		} else if (currentTag.endsWith("isremember")) {
			// Numeric tags are matched by suffix and parsed as int from the text of each call.
			String value = new String(ch, start, length);
			currentUser.setIsremember(Integer.parseInt(value));

		} else if (currentTag.endsWith("userMoney")) {
			String value = new String(ch, start, length);
			currentUser.setUserMoney(Integer.parseInt(value));

		} else if (currentTag.endsWith("userCore")) {
			String value = new String(ch, start, length);
			currentUser.setUserCore(Integer.parseInt(value));

		} else if (currentTag.equals("userReName")) {
			String value = new String(ch, start, length);
			currentUser.setUserReName(currentUser.getUserReName() == null ? value : currentUser.getUserReName() + value);

		} else if (currentTag.endsWith("typeid")) {
			String value = new String(ch, start, length);
			currentUser.setTypeid(Integer.parseInt(value));
		}

		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		
		if (localName.equals("user")) {
			users.add(currentUser);
		}
		// Clearing the tag keeps whitespace after a closing tag out of the last field.
		this.currentTag = "";
		super.endElement(uri, localName, name);
	}

	@Override
	public void startDocument() throws SAXException {
		users = new ArrayList();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
	
		// Every user element needs a numeric id attribute. Names are matched on localName, which
		// SAX fills in for namespace-aware parsing.
		if (localName.equals("user")) {
			currentUser = new UserInfo();
			currentUser.setUserid(Integer.parseInt(attributes.getValue("id")));
		}
		this.currentTag = localName;

		super.startElement(uri, localName, name, attributes);
	}
}
