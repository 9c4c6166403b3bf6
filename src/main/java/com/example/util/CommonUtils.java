/*
 * Static helpers with no shared state. They map a resource type flag to a label, draw a QR code
 * into an ImageView, read streams into bytes or UTF-8 text, and create app folders on external
 * storage. They also fetch a url as text or as a bitmap, and parse a JSON array of banner items
 * with Gson.
 */
package com.example.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;

public class CommonUtils {

	/**
	 * 根据表标识返回相应的表名
	 * 
	 * @param flag
	 *            表标识
	 * @return
	 */
	public static String getResTypeName(String flag) {
		// flag must not be null. The checks are independent ifs on distinct values, so at most one
		// matches. "7" and "3" give the same label, and any other flag keeps the default.
		String subjectName = "未知";
		if (flag.equals("7"))
			subjectName = "试卷/考试/套卷";
		if (flag.equals("1"))
			subjectName = "试题/练习/测试";
		if (flag.equals("2"))
			subjectName = "教案/教学参考";
		if (flag.equals("3"))
			subjectName = "试卷/考试/套卷";
		if (flag.equals("4"))
			subjectName = "学案导学";
		if (flag.equals("5"))
			subjectName = "素材/音频/视频/文本/图片";
		if (flag.equals("6"))
			subjectName = "论文/方法/策略";
		return subjectName;
	}

	/**
	 * 创建二维码
	 * 
	 * @param url
	 * @param imgView
	 */
	public static void showQrCode(String url,  int w,int h,ImageView imgView) {
		try {
			QRCodeWriter writer=new QRCodeWriter();
			
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			
			BitMatrix b=writer.encode(url, BarcodeFormat.QR_CODE,  w, h);
			System.out.println("w:"+b.getWidth()+"h:"+b.getHeight());
			Hashtable hst = new Hashtable();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// The hint makes characters in url encode as UTF-8.
			BitMatrix bt = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, w, h,
					hst);// 生成二维矩阵,编码时指定大小
			// The buffer is row-major, so the point x, y lands at y * w + x; with w = 200, the
			// point x = 3, y = 2 is index 403. Set modules become opaque black and the rest opaque
			// white.
			int[] pixels = new int[w * h];// 二进制图片数据
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (bt.get(x, y))// 获得图片某一点的颜色
						pixels[y * w + x] = 0xff000000;
					else
						pixels[y * w + x] = 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);// 创建bitmap空对象
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);// 生成bitmap
			imgView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取 InputStream中的byte[]
	 * 
	 * @param in
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] readAllBytes(InputStream in) throws IOException {
		// Copies in 1024-byte chunks until read returns -1, then closes both streams, so the
		// caller must not use in afterwards.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int readlength = -1;
		while ((readlength = in.read(b)) != -1) {
			bos.write(b, 0, readlength);
		}
		bos.close();
		in.close();
		byte[] data = bos.toByteArray();
		return data;
	}

	/**
	 * 将InputStream转换为String
	 * 
	 * @param in
	 * @return String
	 * @throws IOException
	 */
	public static String readText(InputStream in) throws IOException {
		// This leaves in open, so the caller still owns it. The bytes are decoded as UTF-8 only
		// after the whole stream is read, so a multi-byte character split across chunks stays
		// intact.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int readlength = -1;
		while ((readlength = in.read(b, 0, 1024)) != -1) {
			bos.write(b, 0, readlength);
		}
		String text = new String(bos.toByteArray(), "UTF-8");
		return text;
	}

	/**
	 * 确保系统中的应用目录存在
	 */
	public static void ensureAppDir() {
		String appDir = Environment.getExternalStorageDirectory()
				+ File.separator + "com.example.gkw" + File.separator;
		// The folder is created only when external storage is mounted; otherwise the call does
		// nothing.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(appDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	/**
	 * 获取下载目录
	 * 
	 * @return String
	 */
	public static String getDownloadDir() {
		File fp = null;
		String appDir = Environment.getExternalStorageDirectory()
				+ File.separator + "com.example.gkw" + File.separator;

		String downloadDir = appDir + "download" + File.separator;

		// 判断sd卡是否存在
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			fp = new File(downloadDir);
			// 如果目录不存在，创建这个目录
			if (!fp.exists()) {
				fp.mkdirs();
			}
		}
		// The path is returned even when storage is not mounted and no folder was made; File
		// normalization drops the trailing separator.
		return new File(downloadDir).toString();
	}

	public static Object fetchContent(String url, Class cls) throws IOException {

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		Object bd=null;
		// Any status other than 200 yields null. For String.class the bytes are decoded with the
		// platform default charset. Any other cls is treated as an image, and data BitmapFactory
		// cannot decode gives null.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			byte[] stream = drainStream(conn.getInputStream());
			if(cls==String.class){
				bd = new String(stream);
			}else
				bd = BitmapFactory.decodeByteArray(stream, 0, stream.length);
		} else {
			bd = null;
		}
		return bd;
		
	}

	private static byte[] drainStream(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int readlength = -1;
		while ((readlength = in.read(b)) != -1) {
			bos.write(b, 0, readlength);
		}
		in.close();
		byte[] data = bos.toByteArray();
		return data;
	}

	// 将JSON转换成List<>集合
	public static List parseJsonList(String jsonString) {

		Gson gson = new Gson();
		// The subclass instance carries the element type, so Gson builds BannerItem objects; a
		// null input string gives null.
		BannerListTypeToken typeToken = new BannerListTypeToken();

		List list = gson.fromJson(jsonString, typeToken.getType());
		return list;
	}



}
