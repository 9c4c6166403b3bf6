/*
 * Binds a list of DownloadTask objects to ListView rows. getView reuses a recycled row or inflates
 * down_pressed. It then fills the row with the file name, the logo loaded through ImageLoader, the
 * percent and megabyte progress, the state text, the task id and a paused or downloading icon. The
 * list is kept by reference, so changes the caller makes to it appear when the ListView next asks
 * for rows.
 */
package com.example.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.file.model.DownloadTask;
import com.example.util.ImageLoader;
import com.gkw5u.gkw.R;

import java.text.DecimalFormat;
import java.util.List;

//负责ListView数据与View的绑定工作
public class DownloadListAdapter extends BaseAdapter {
	public ImageLoader imageLoader;
	
	/**
	 * Raw list: getItemId and getView cast every element to DownloadTask, so any other element
	 * type fails with ClassCastException.
	 */
	private List items=null;
	
	private Context context = null;
	private LayoutInflater inflater=null;

	public DownloadListAdapter(Context context,List list) {
		this.context = context;
		this.items = list;
		imageLoader = new ImageLoader(context);
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the task's own id rather than the position, so the id stays with the task if the
		// list order changes.
		return ((DownloadTask) items.get(position)).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row still shows its previous task, which is why every view below is
			// overwritten on each call.
			convertView = inflater.inflate(R.layout.down_pressed, null);
		}
    	TextView txtTitle = (TextView)convertView.findViewById(R.id.iv_fileName);
    	ImageView icon = (ImageView)convertView.findViewById(R.id.ivLogo);
    	ProgressBar pbDownload = (ProgressBar)convertView.findViewById(R.id.pbDownload);
        TextView tvProcess = (TextView) convertView.findViewById(R.id.tvProcess);
   
    	txtTitle.setText(((DownloadTask)items.get(position)).getFileName());
    	imageLoader.display(((DownloadTask)items.get(position)).getLogoUrl(), icon);

    	
    	// The *1.0 forces floating-point division, and the cast truncates the result: 3 of 8 bytes
    	// gives 37.5, shown as 37. With totalSize 0, 0/0 is NaN and casts to 0, while a non-zero
    	// downloaded size gives Infinity, which casts to Integer.MAX_VALUE.
    	int process = (int)(((DownloadTask)items.get(position)).getDownloadedSize()*1.0/((DownloadTask)items.get(position)).getTotalSize()*100);
    	// Bytes become megabytes by dividing by 1024 twice: 5,242,880 bytes gives 5.0, and
    	// 3,145,728 bytes gives 3.0.
    	double downloaded = ((DownloadTask)items.get(position)).getDownloadedSize()*1.0/1024*1.0/1024*1.0;
    	double total = ((DownloadTask)items.get(position)).getTotalSize()*1.0/1024*1.0/1024*1.0;
    	
    	// The pattern always prints two decimals and at least one integer digit, so 0.5 prints as
    	// 0.50.
    	DecimalFormat decimalFormat=new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        // Example text: 37%--3.00MB/8.00MB.
        tvProcess.setText(process+"%--"+decimalFormat.format(downloaded)+"MB/"+decimalFormat.format(total) + "MB");
        pbDownload.setProgress(process);

    	TextView tvState = (TextView)convertView.findViewById(R.id.tvState);
    	tvState.setText(((DownloadTask)items.get(position)).getState());
    	
    	//保存此id
    	TextView tvId = (TextView)convertView.findViewById(R.id.tvKey);
    	// Stores the task id in the row's tvKey view, so code holding only the row view can tell
    	// which task it shows.
    	tvId.setText(Integer.toString(((DownloadTask)items.get(position)).getId()));
    	
    	//是下载中还是暂停中？
    	ImageView ivStateImg = (ImageView)convertView.findViewById(R.id.ivstateimg);
    	// Visibility is reset on every bind, so a recycled row always shows the icon.
    	ivStateImg.setVisibility(View.VISIBLE);
    	// Only the exact string "paused" selects the paused icon; any other state, including null,
    	// shows the downloading icon. Calling equals on the literal avoids a NullPointerException
    	// when the state is null.
    	if("paused".equals(((DownloadTask)items.get(position)).getState())){
	    	ivStateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.down_paused));	//暂停状态
    	}else{
	    	ivStateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.down_p));			//下载中状态
    	}
    	
		return convertView;
	}
}
