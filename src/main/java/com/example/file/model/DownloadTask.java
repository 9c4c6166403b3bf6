/*
 * Holds one download's record: id, path, file name, logo URL, state text, total and downloaded
 * sizes, and type id. The fields are public and also have accessors. DownloadListAdapter reads the
 * sizes as bytes and compares the state with "paused" to choose its icon.
 */
package com.example.file.model;

public class DownloadTask {
	
	public int id ;
	public String path; 
	public String fileName; 	//文件名
	public String logoUrl; 
	/**
	 * DownloadListAdapter treats only the exact value "paused" as paused.
	 */
	public String state; 		//状态
	/**
	 * As an int, the largest size it can hold is 2,147,483,647 bytes, about 2 GB.
	 */
	public int totalSize; 		//总大小
	public int downloadedSize;	//已下载大小
	public int typeId;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileName() {
		return fileName;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public void setState(String state) {
		this.state = state;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	public String getState() {
		return state;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public int getDownloadedSize() {
		return downloadedSize;
	}
	public int getTypeId() {
		return typeId;
	}
	
	
	

}
