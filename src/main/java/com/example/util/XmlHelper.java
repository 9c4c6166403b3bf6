/*
 * Wraps HTTP GET and POST, performed by HttpGetCall and HttpPostCall, and DOM parsing behind
 * methods that return null instead of throwing. The same call objects serve the blocking methods
 * directly and the Observable methods as RxJava map functions. A typical flow is requestXml or
 * get, then parseXml, then getElementText on the resulting elements.
 */
package com.example.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求与XML解析：请求失败返回null，解析失败返回null，取不到的元素文本为""。
 */
public class XmlHelper {

	/**
	 * GET请求，返回响应文本，失败返回null
	 */
	public String requestXml(String url) {
		return new HttpGetCall(this).httpGet(url);
	}

	public InputStream openStream(String url) {
		String text = requestXml(url);
		if (text == null)
			return null;
		try {
			// Re-encodes the already decoded text as UTF-8, so whatever reads the stream must read
			// it as UTF-8.
			return new ByteArrayInputStream(text.getBytes("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * POST请求，返回响应文本，失败返回null
	 */
	public String post(String url, String body) {
		List list = new ArrayList();
		list.add(url);
		list.add(body);
		return new HttpPostCall(this).httpPost(list);
	}

	/**
	 * 异步GET，结果在主线程发出
	 */
	public Observable get(String url) {
		// Nothing is sent until subscription; each subscriber runs the request again on an io
		// thread and receives the result on the main thread.
		return Observable.just(url).map(new HttpGetCall(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 异步POST，列表第0项为url，第1项为提交的数据
	 */
	public Observable post(List list) {
		return Observable.just(list).map(new HttpPostCall(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	public Document parseDocument(InputStream in) {
		try {
			// A null stream or malformed XML ends in the catch and gives null.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			return null;
		}
	}

	public Document parseXml(String text) {
		if (text == null)
			return null;
		try {
			return parseDocument(new ByteArrayInputStream(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 取第一个同名子孙元素的文本，没有时返回""
	 */
	public String getElementText(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		if (list.getLength() == 0)
			return "";
		// The search covers all descendants in document order, and the text combines every nested
		// text node: in <a><b>x<c>y</c></b></a>, tag b gives "xy".
		Node node = list.item(0);
		String text = node.getTextContent();
		return text == null ? "" : text;
	}
}
