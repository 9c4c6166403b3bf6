/*
 * Manages a directory named cache under an app folder on external storage. The constructor fixes
 * its path and creates both folders only when storage is mounted. getCacheFile maps a URL to a
 * file inside it, getCacheSize sums its entries, formatSize turns the byte count into short text,
 * and clearCache deletes the entries.
 */
package com.example.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class CacheManager {	
	 private final String appDirName = "com.example.gkw";
	 private final String cacheDirName = "cache";
	 private File cacheDir;
	 public CacheManager(Context context){
		 String appDirPath = Environment.getExternalStorageDirectory() + File.separator + appDirName+File.separator;
	    	String cacheDirPath = appDirPath + cacheDirName +File.separator;
	    	cacheDir = new File(cacheDirPath);
	    	// When storage is not mounted nothing is created, and later listFiles calls can return
	    	// null.
	    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	    	{
	    		
	    		//创建APP目录
	    		File appDir = new File(appDirPath); 
	    		if(!appDir.exists())
	    			appDir.mkdirs();
	    		//创建缓存目录
	    		if(!cacheDir.exists())
	    			cacheDir.mkdirs();
	    	}
	 }
	
	
	
	public  long getFileSize(File f)throws IOException {    
	    long size = 0;      
	    if (f.exists())    
	    {   
		    FileInputStream fis = null;    
		    fis = new FileInputStream(f);      
		    // available() on a freshly opened stream is taken as the size. A missing path is
		    // created as an empty file and counts as 0.
		    size = fis.available();      
	    }    
	else    
	  {     
		f.createNewFile();    
		System.out.println("文件不存在");    
	   }      
	 return size;  
  }
	public  File getCacheFile(String sourceUrl){		
		// File names come from String.hashCode, so two URLs with equal hashes share one cache
		// file.
		String fileName = String.valueOf(sourceUrl.hashCode());
		return new File(cacheDir, fileName);
	}
	  public String formatSize(long size){		    
		    // The pattern "#.00" always prints two decimals and omits a zero integer part. For
		    // example, 512 gives "512.00B", 1536 gives "1.50K", 3145728 gives "3.00M" and 0 gives
		    // ".00B".
		    DecimalFormat df = new DecimalFormat("#.00");
		    if(size < 1024){		    	
		    	return df.format((double) size) + "B";		    	
		    }else if(size < 1024*1024){
		    	double kb = size / 1024.0;		    
		    	return df.format(kb) + "K";
		    }else if(size < 1024*1024*1024){		    	
		    	double mb = size / 1048576.0;
		    	return df.format(mb) + "M";		    	
		    }else{
		    	double gb = size / 1073741824.0;
		    	return df.format(gb) + "G";	
		    }		    
	  }
	 //清理缓存
	  public void clearCache(){
		  //删除cacheDir所有内容  
		  File[] files = cacheDir.listFiles();		  
		  if(null != files){			  
			  for(File f:files){
				  // Only direct children are deleted. File.delete does not remove a non-empty
				  // subdirectory, and its result is ignored.
				  f.delete();
			  }
		  }
	  }
	  public long getCacheSize()throws IOException {    
		    long dirSize=0;    
		    File[] files=cacheDir.listFiles();  
		    for(int i=0;i<files.length;i++){
		    	if(files[i].isDirectory())    
		    	{     
		    		dirSize+=getFileSize(files[i]);   
		    	}
		    	else{   
		    		dirSize+=files[i].length();    
		    	}  
		    }
	  	return dirSize;  
	  }
}
