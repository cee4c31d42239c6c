/*
 * Binds each DeviceInfoVO in a caller-supplied list to one cell of a device grid, showing its
 * snapshot, display name, online state and alarm switch, and turns taps on a cell's controls into
 * OnFristListener calls. The list is shared with the caller and changed in place when loginResult
 * reports a device login outcome. That method also writes the online state to the database through
 * DBHelpeModel, hands the list back through updateDeviceList and redraws. A tap on the
 * alarm-picture area looks the device up through DatabaseManager and starts
 * NVAlarmMsgListViewActivity itself.
 */
package com.v380.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmAndPromptInfo;
import com.ralnoto.v380s.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v380.comm.BindDeviceInfo;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.db.DBHelpeModel;
import com.v380.main.interfaces.LoginResultInterface;
import com.v380.main.interfaces.OnFristListener;
import com.v380.main.model.DeviceInfoVO;
import com.v380.v380.NVAlarmMsgListViewActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FristGridViewAdapter extends BaseAdapter implements OnClickListener, LoginResultInterface
{
	Context context;
	/**
	 * Held by reference, not copied; notifyDataSetChanged(List) replaces it and updateList edits
	 * its entries in place, so the caller sees those changes.
	 */
	List<DeviceInfoVO> list;
	/**
	 * Receives user actions from the cells; the alarm-switch, snapshot-tap and loginResult paths
	 * call it without a null check, so those need a non-null listener.
	 */
	OnFristListener fristListener;
	private SharedPreferencesUtil spU = null;
	DisplayImageOptions options;
	Map<String, String> deviceMap = new HashMap<>();
	private boolean isRefrsh = false;

	public FristGridViewAdapter(Context context, List<DeviceInfoVO> list, OnFristListener fristListener)
	{
		super();
		this.context = context;
		this.list = list;
		this.fristListener = fristListener;
		// 设备是否是刷新方式画面
		spU = new SharedPreferencesUtil(context);
		isRefrsh = spU.getAttributeBoolean(SharedPreferencesUtil.ISREFRESH);

		// Snapshots are cached in memory and on disk, honour EXIF orientation and decode as
		// RGB_565, which takes two bytes per pixel rather than four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Sets up the process-wide ImageLoader singleton with default settings, which the
		// displayImage calls in getView rely on.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));

	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	/**
	 * Swaps in the new list reference, then asks the grid to redraw; passing the current list, as
	 * loginResult does, only redraws.
	 */
	public void notifyDataSetChanged(List<DeviceInfoVO> deviceVOs)
	{
		this.list = deviceVOs;
		super.notifyDataSetChanged();

	}

	public void clearCacheMap()
	{
		deviceMap.clear();
	}

	@Override
	public Object getItem( int arg0 )
	{
		return null;
	}

	@Override
	public long getItemId( int position )
	{
		return 0;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		final DeviceInfoVO deviceInfoVO = list.get( position );
		viewholder holder = null;
		// Child views are looked up only for a fresh cell; a recycled cell carries its holder in
		// its tag, so every value below must be set again for each position.
		if( convertView == null )
		{
			// 填充frist_gridview为View
			convertView = LayoutInflater.from( context ).inflate( R.layout.frist_gridview, null );
			holder = new viewholder();
			holder.image = (ImageView)convertView.findViewById( R.id.image_src );
			holder.downLeftLL = (LinearLayout)convertView.findViewById( R.id.downLeftLL );
			holder.newWorkState = (ImageView)convertView.findViewById( R.id.newWorkState );
			holder.alarmBg = (ImageView)convertView.findViewById( R.id.alarmBg );
			holder.delete = (ImageView)convertView.findViewById( R.id.delete );
			holder.alarmpic = (LinearLayout)convertView.findViewById( R.id.alarmpic );
			holder.isAlarmOn = (LinearLayout)convertView.findViewById( R.id.isAlarmOn );
			holder.edit = (LinearLayout)convertView.findViewById( R.id.edit );
			holder.setting = (LinearLayout)convertView.findViewById( R.id.setting );
			holder.deviceName = (TextView)convertView.findViewById( R.id.deviceName );
			holder.alarmText = (TextView)convertView.findViewById( R.id.alarmText );
			holder.stuteName = (TextView)convertView.findViewById( R.id.stuteName );
			holder.deviceid = (TextView)convertView.findViewById( R.id.deviceid );
			convertView.setTag( holder );
		}
		else
		{
			holder = (viewholder)convertView.getTag();
		}

		// An alpha of 120 out of 255 leaves the bottom-left strip's background about 47% opaque.
		holder.downLeftLL.getBackground().setAlpha( 120 );
		// A snapshot shows only when a path is set and that file still exists; the path is
		// prefixed to form a file URI for ImageLoader.
		if( deviceInfoVO.getDevPic() != null && new File( deviceInfoVO.getDevPic() ).exists() )
		{
			ImageLoader.getInstance().displayImage( "file:///" + deviceInfoVO.getDevPic(), holder.image, options );
		}
		else
		{
			// A null URI still goes through ImageLoader, so a recycled ImageView does not keep
			// showing an earlier device's snapshot.
			ImageLoader.getInstance().displayImage( null, holder.image, options );
		}
		// The isAlarmOn and edit listeners set here are replaced further down, so of these three
		// only the image ends up on this adapter's onClick, which reads the DeviceInfoVO tag set
		// next.
		holder.isAlarmOn.setOnClickListener( this );
		holder.edit.setOnClickListener( this );
		holder.image.setOnClickListener( this );
		holder.image.setTag( deviceInfoVO );
		// Falls back to the ID when the nickname is null, empty or the same text as the ID:
		// nickname "1234" with device ID 1234 shows "ID: 1234", while "Door" shows the anotherName
		// label followed by " Door".
		if( deviceInfoVO.getNickname() == null || "".equals( deviceInfoVO.getNickname() ) || ( deviceInfoVO.getNickname() + "" ).equals( deviceInfoVO.getDevID() + "" ) )
		{
			holder.deviceName.setText( "ID: " + deviceInfoVO.getDevID() );
		}
		else
		{
			holder.deviceName.setText( context.getString( R.string.anotherName ) + " " + deviceInfoVO.getNickname() );
		}
		holder.deviceid.setText( "ID:" + deviceInfoVO.getDevID() );
		// Concatenating with "" turns a null flag into "null", which matches neither "Y" nor "N"
		// and so keeps the checking defaults.
		String netState = deviceInfoVO.getNewNetWork() + "";
		String lanState = deviceInfoVO.getNewInLan() + "";
		// Every cell starts as checking with the on icon, since the view may be recycled; LAN "Y"
		// wins over WAN, and only WAN "N" switches to the offline text and off icon.
		holder.newWorkState.setBackgroundResource( R.drawable.camera_on );
		holder.stuteName.setText( context.getString( R.string.strOnlineChecking ) );
		if( "Y".equals( lanState ) )
		{
			holder.stuteName.setText( context.getString( R.string.strLanOnline ) );
		}
		else if( "Y".equals( netState ) )
		{
			holder.stuteName.setText( context.getString( R.string.strWanOnline ) );
		}
		else if( "N".equals( netState ) )
		{
			holder.stuteName.setText( context.getString( R.string.strWanOffline ) );
			holder.newWorkState.setBackgroundResource( R.drawable.camera_off );
		}
		// The test ignores case, so "true" or "True" count as on; null becomes "NULL" and counts
		// as off. The tag keeps the shown state for the click handler below.
		if( "TRUE".equals( ( deviceInfoVO.getIsAlarmOn() + "" ).toUpperCase() ) )
		{
			holder.isAlarmOn.setTag( "TRUE" );
			holder.alarmBg.setBackgroundResource( R.drawable.warn_on );
		}
		else
		{
			holder.isAlarmOn.setTag( "FALSE" );
			holder.alarmBg.setBackgroundResource( R.drawable.warn_off );
		}
		holder.isAlarmOn.setOnClickListener( new OnClickListener()
		{

			@Override
			public void onClick( View v )
			{

				// Builds a DeviceInfo from the row's ID, password and name at tap time and passes
				// the current "TRUE"/"FALSE" tag along with the grid position captured at bind
				// time.
				DeviceInfo deviceInfo = new BindDeviceInfo( context ).getDeviceInfo( deviceInfoVO.getDevID(), deviceInfoVO.getDevpwd(), deviceInfoVO.getDevName() );

				fristListener.onClickAlarmOn( position, v.getTag().toString(), deviceInfo );
			}
		} );
		holder.edit.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View arg0 )
			{
				if( fristListener != null )
				{
					fristListener.editDeviceInfo( deviceInfoVO );
				}
			}
		} );
		holder.delete.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View arg0 )
			{
				if( fristListener != null )
				{
					fristListener.deleteDevice( deviceInfoVO );
				}
			}
		} );
		holder.alarmpic.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View arg0 )
			{
				try
				{
					// Integer.valueOf throws for a null or non-numeric ID; that and any lookup
					// failure are caught and printed, so the tap then does nothing, and a null
					// lookup result is ignored by onShowAlarmMessage.
					DeviceInfo deviceInfo = DatabaseManager.GetServerInfo( Integer.valueOf( deviceInfoVO.getDevID() ) );
					onShowAlarmMessage( deviceInfo );
				}
				catch( Exception ex )
				{
					ex.printStackTrace();
				}
			}
		} );
		holder.setting.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View arg0 )
			{
				if( fristListener != null )
				{
					fristListener.editDeviceParameterInfo( deviceInfoVO );
				}
			}
		} );
		// Returning true consumes the long press, so the short-click play or add handler does not
		// also run.
		holder.image.setOnLongClickListener( new OnLongClickListener()
		{
			@Override
			public boolean onLongClick( View v )
			{
				if( fristListener != null )
				{
					fristListener.deleteAllDevice();
				}
				return true;
			}
		} );
		return convertView;
	}

	/**
	 * Caches child view lookups for one inflated cell; only the fields assigned in getView are
	 * filled.
	 */
	class viewholder
	{
		ImageView image;
		ImageView more;
		TextView add_device_title;
		TextView deviceName;
		RelativeLayout top;
		RelativeLayout top2;
		RelativeLayout main_down_ll;
		TextView stuteName;
		TextView deviceid;
		LinearLayout downLeftLL;
		LinearLayout alarmpic;
		ImageView newWorkState;
		ImageView alarmBg;
		ImageView message;
		ImageView delete;
		LinearLayout isAlarmOn;
		LinearLayout edit;
		LinearLayout setting;
		TextView alarmText;
		ImageView play;
	}

	/**
	 * Only the snapshot image reaches this handler: a row with no device ID asks the listener to
	 * add a device, and any other row starts playback of that device.
	 */
	@Override
	public void onClick( View v )
	{
		DeviceInfoVO deviceInfoVO = (DeviceInfoVO)v.getTag();
		switch( v.getId() )
		{
			case R.id.image_src:
				if( deviceInfoVO.getDevID() == null )
				{
					this.fristListener.insertDrvice();
				}
				else
				{
					this.fristListener.play( deviceInfoVO );
				}
				break;
		}
	}

	/**
	 * 这个方法主要是更新界面显示的在线状态。但是没有更新库，
	 * 库的更新在loginResult方法中
	 * 
	 * @param deviceNo
	 * @param isAlarmOn
	 * @param netState
	 */
	private void updateList( String deviceNo, String isAlarmOn, String netState )
	{
		// Only the first entry whose ID matches is changed; a null isAlarmOn keeps the stored
		// alarm flag, while the network state is always overwritten, and no match leaves the list
		// unchanged.
		for( int i = 0; i < list.size(); i++ )
		{
			if( deviceNo.equals( list.get( i ).getDevID() ) )
			{
				if( isAlarmOn != null )
				{
					list.get( i ).setIsAlarmOn( isAlarmOn );
				}
				list.get( i ).setNetWorkState( netState );
				break;
			}
		}
	}

	/**
	 * 设备登录成功或失败后，要更新界面上的状态
	 */
	@Override
	public void loginResult( Message msg, String resultString, DeviceInfo deviceInfo, AlarmAndPromptInfo alarmAndPromptInfo, DeviceInfoVO deviceInfoVO )
	{
		DBHelpeModel model = new DBHelpeModel( context );
		// A result of "1" counts as a successful login and anything else as a failure; both
		// branches read the device ID from deviceInfo, so it must not be null.
		if( "1".equals( resultString ) )
		{
			// The handle comes from the message's "device_param" parcelable and must be present,
			// since its device ID is logged below.
			LoginHandle mLoginHandle = (LoginHandle)msg.getData().getParcelable( "device_param" );
			String isAlarmOn = null;
			if( alarmAndPromptInfo != null )
			{
				isAlarmOn = alarmAndPromptInfo.isbMainAlarmSwitch() + "";
			}

			// On success the row is first set to "0", the database is then set to "1", and the row
			// is then set to "1", so both end at "1", with the alarm flag taken from
			// alarmAndPromptInfo when that is present.
			updateList( deviceInfo.getnDevID() + "", isAlarmOn, "0" );
			model.updateDeviceVOByDeviceNo( deviceInfo.getnDevID() + "", null, isAlarmOn, null, "1", null, null );
			updateList( deviceInfo.getnDevID() + "", null, "1" );
			Log.e( "设备登录成功", mLoginHandle.getnDeviceID() + "====" + deviceInfo.getnDevID() );
		}
		else
		{
			Log.e( "设备登录失败", "====" + deviceInfo.getnDevID() );
			// On failure the row and the database both get "0" and the alarm flag is left
			// untouched.
			updateList( deviceInfo.getnDevID() + "", null, "0" );
			model.updateDeviceVOByDeviceNo( deviceInfo.getnDevID() + "", null, null, null, "0", null, null );

		}
		// Runs for both outcomes: the changed list goes to the listener, and then the grid redraws
		// from it.
		fristListener.updateDeviceList( list );
		notifyDataSetChanged( list );
	}

	public void onShowAlarmMessage( DeviceInfo deviceInfo )
	{
		// Copies the device fields into intent extras under fixed string keys and starts the alarm
		// message screen from this adapter's context; a null device opens nothing.
		if( deviceInfo != null )
		{
			Intent intent = new Intent( context, NVAlarmMsgListViewActivity.class );
			Bundle b = new Bundle();
			b.putInt( "id", deviceInfo.getnID() );
			b.putInt( "device_id", deviceInfo.getnDevID() );
			b.putInt( "new_msg_count", deviceInfo.getnNewMsgCount() );
			b.putString( "name", deviceInfo.getStrName() );
			b.putString( "server", deviceInfo.getStrIP() );
			b.putInt( "port", deviceInfo.getnPort() );
			b.putString( "domain", deviceInfo.getStrDomain() );
			b.putString( "username", deviceInfo.getStrUsername() );
			b.putString( "password", deviceInfo.getStrPassword() );
			b.putInt( "save_type", deviceInfo.getnSaveType() );
			b.putLong( "last_fresh_time", deviceInfo.getlLastMsgFreshTime() );
			b.putLong( "last_get_time", deviceInfo.getlLastMsgGetTime() );
			intent.putExtras( b );
			context.startActivity( intent );
		}
	}

}
