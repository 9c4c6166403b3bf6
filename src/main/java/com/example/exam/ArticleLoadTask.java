/*
 * Fetches an article list as XML off the main thread and fills the article activity's list view
 * with it. doInBackground hands the URL in params[0] to requestArticles, and onPostExecute passes
 * the returned string on to showArticles. showArticles parses each PageResult element into a map,
 * appends it to the activity's shared articleList and rebinds a SimpleAdapter over the whole list.
 * Because rows are appended rather than replaced, repeated runs grow the list, and the saved
 * firstVisible position is reapplied after each rebind.
 */
package com.example.exam;

import android.content.Context;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.base.NetworkCheckTask;
import com.example.util.XmlHelper;
import com.gkw5u.gkw.R;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 文章资源加载任务
 * 
 */
class ArticleLoadTask extends NetworkCheckTask {
	/**
	 * 当前运行的文章资源活动对象
	 */
	private final ArticleActivity activity;

	/**
	 * 创建文章资源加载任务
	 * 
	 * @param activity
	 *            当前运行的文章资源活动对象
	 * @param context
	 *            上下文
	 */
	public ArticleLoadTask(final ArticleActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * 请求文章资源数据
	 * 
	 * @param params
	 *            查询文章资源数据的url地址
	 * @return 文章资源的xml数据
	 */
	protected String requestArticles(final String... params) {
		String xml;
		final XmlHelper xmlHelper = new XmlHelper();
		try {
			// Only params[0] is read; any further parameters are ignored.
			xml = xmlHelper.requestXml(params[0]);
		} catch (final Exception e) {
			e.printStackTrace();

			// 如果出错了，返回传入的参数
			xml = params[0];
		}

		return xml;
	}

	/**
	 * 显示文章资源的数据
	 * 
	 * @param result
	 *            xml格式的文章资源数据
	 */
	@SuppressWarnings("unchecked")
	protected void showArticles(final String result) {
		final XmlHelper xmlHelper = new XmlHelper();

		final Document document = xmlHelper.parseXml(result);
		if (document == null) {
			Toast.makeText(activity, "没有任何数据", Toast.LENGTH_LONG).show();
		} else {
			final NodeList list = document.getElementsByTagName("PageResult");
			if (list.getLength() != 0) {

				for (int ii = 0; ii < list.getLength(); ii++) {
					final HashMap map = new HashMap();
					final Element element = (Element) list.item(ii);

					// substring(5, 10) keeps the five characters at indexes 5 to 9 of UpdateTime;
					// a value shorter than ten characters throws StringIndexOutOfBoundsException
					// and stops the whole display pass.
					final String dime = xmlHelper.getElementText(element,
							"UpdateTime").substring(5, 10);
					map.put("id", xmlHelper.getElementText(element, "articleID"));
					map.put("title", xmlHelper.getElementText(element, "title"));
					map.put("content",
							xmlHelper.getElementText(element, "Content"));
					map.put("dime", dime);
					activity.articleList.add(map);
				}

				// The key array and the view id array pair up by position, so "dime" lands in
				// R.id.duration; keep both arrays the same length and order.
				final SimpleAdapter adapter = new SimpleAdapter(activity,
						activity.articleList, R.layout.article_item, new String[] {
								"id", "title", "content", "dime" },
						new int[] { R.id.res_id, R.id.title, R.id.artist,
								R.id.duration });
				activity.resultList.setAdapter(adapter);
				// loadedCount records the total number of rows bound so far, across every page
				// appended to articleList.
				activity.loadedCount = activity.articleList.size();

				// Setting a new adapter resets the scroll position, so the position kept in
				// firstVisible is reapplied here.
				activity.resultList.setSelection(activity.firstVisible);

				activity.resultList.setOnScrollListener(new ArticleScrollListener(activity));

				activity.loadingBar.setVisibility(View.GONE);
				activity.resultList.setVisibility(View.VISIBLE);
				activity.loadingView.setVisibility(View.GONE);
			} else {
				Toast.makeText(activity, "没有任何数据", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return requestArticles((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		showArticles((String) result);
	}

}
