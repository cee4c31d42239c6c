/*
 * Builds a popup that lists the devices returned by FristImpl.getDeviceList, one inflated row per
 * device, and highlights the row whose ID matches the DeviceInfo held as the tag of the anchor
 * layout selectLl. That tag is shared state between the caller and the popup: it is read to mark
 * the current device and overwritten when a row is tapped. A tap turns the row's DeviceInfoVO into
 * a DeviceInfo through BindDeviceInfo, updates the anchor's label, saves the device ID under
 * VIDEOTAPEID and dismisses the popup. The width copies selectLl's current width, so the anchor
 * should already be laid out.
 */
package com.v380.main.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380s.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v380.comm.BindDeviceInfo;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.main.impl.FristImpl;
import com.v380.main.model.DeviceInfoVO;

import java.io.File;
import java.util.List;

/**
 * 设备选择弹框
 */
public class SelectDevicePopWindow extends PopupWindow {

	/**
	 * Kept as an Activity because the popup height comes from its WindowManager, and it also
	 * serves as the Context for FristImpl, BindDeviceInfo and SharedPreferencesUtil.
	 */
	private Activity context;
	private View conentView;
	/**
	 * The anchor's tag must hold a DeviceInfo whenever the device list is non-empty, because it is
	 * cast and dereferenced for every row.
	 */
	private LinearLayout selectLl;

	@SuppressLint("InflateParams")
	public SelectDevicePopWindow(final Activity context,LinearLayout selectLl) {

		super(context);
		this.context=context;
		this.selectLl=selectLl;
		
		initPopupWindow();
	}

	private void initPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// 绑定布局文件
		conentView = inflater.inflate(R.layout.select_device_popuo_dialog, null);
		
		FristImpl impl=new FristImpl(context);
		List<DeviceInfoVO> devlist=impl.getDeviceList(null);
		// With no devices the method returns before the content view and size are set, so the
		// popup has no content.
		if(devlist.size()<=0){
			dismiss();
			return;
		}
		
		LinearLayout selectDeviceLL=(LinearLayout) conentView.findViewById(R.id.selectDeviceLL);
		
		final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.black)// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.black)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.black)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 下载时考虑是否exif
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// ImageLoader配置;
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		// 初始化ImageLoader;
		ImageLoader.getInstance().init(config);
		
		DeviceInfo device=(DeviceInfo) selectLl.getTag();
		
		for(int i=0;i<devlist.size();i++){
			View childView = inflater.inflate(R.layout.select_device_popuo_dialog_item, null);
			childView.setTag(devlist.get(i));
			ImageView left=(ImageView) childView.findViewById(R.id.deviceleft_bg);
			ImageView right=(ImageView) childView.findViewById(R.id.deviceRight_bg);

			TextView leftTitle=(TextView) childView.findViewById(R.id.deviceleft_title);
			View line=childView.findViewById(R.id.select_device_line);
			 // The first row hides its separator, so lines appear only between rows.
			 if(i==0){
				line.setVisibility(View.INVISIBLE);
			}
			
			if (new File(devlist.get(i).getDevPic()).exists()){
				ImageLoader.getInstance().displayImage("file:///" + devlist.get(i).getDevPic(), left, options);
			} else {
				ImageLoader.getInstance().displayImage(null, left, options);
			}
			
			right.setBackgroundResource(R.drawable.delete_choose_1);
			if(devlist.get(i).getNickname()==null){
				leftTitle.setText(""+devlist.get(i).getDevID());
			}else{
				leftTitle.setText(""+devlist.get(i).getNickname());
			}
			
			// The string devID is compared with the numeric nDevID turned into text, so devID
			// "12345" matches nDevID 12345 and gets the accent colour and the chosen icon.
			if(devlist.get(i).getDevID().equals(""+device.getnDevID())){
				leftTitle.setTextColor(Color.parseColor("#5cc2d0"));
				right.setBackgroundResource(R.drawable.delete_choose_3);
			}
			
			childView.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// The row's tag is the DeviceInfoVO attached when the row was built, so each
					// listener reads its own device without capturing the loop index.
					DeviceInfoVO vo=(DeviceInfoVO)v.getTag();
					BindDeviceInfo bindDeviceInfo=new BindDeviceInfo(context);
					DeviceInfo deviceInfo=bindDeviceInfo.getDeviceInfo(vo.getDevID(), vo.getDevpwd(), vo.getDevName());
					selectLl.setTag(deviceInfo);
					
					TextView textVeiw=(TextView) selectLl.findViewById(R.id.textViewDevice);
					if(vo.getNickname()==null){
						textVeiw.setText(""+vo.getDevID());
					}else{
						textVeiw.setText(""+vo.getNickname());
					}
					
					// The saved ID lets later screens restore this choice.
					new SharedPreferencesUtil(context).addAttribute(SharedPreferencesUtil.VIDEOTAPEID, vo.getDevID());
					
					dismiss();
				}
			});
			
			selectDeviceLL.addView(childView);
		}
		
		// Half the display height, for example 960 pixels on a 1920-pixel-tall screen.
		int h =context.getWindowManager().getDefaultDisplay().getHeight();
		// 绑定视图
		this.setContentView(conentView);
		// 设置弹出窗体的宽(参考窗口的弹出控件的宽度)
		this.setWidth(selectLl.getWidth());
		// 设置弹出窗体的高(为屏幕的1/2)
		this.setHeight(h/2);

		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable，设置背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		this.setBackgroundDrawable(dw);
		// 设置外部可点击
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
	}
}
