/*
 * Shows album photos as a three-column grid of thumbnails loaded from local files, each with a
 * selection marker, and reports a tapped cell's position to OnAlbumListener.checked. Cell size is
 * worked out once from the screen width in the constructor. notifyDataSetChanged(List) swaps in a
 * new list reference before redrawing.
 */
package com.v380.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnoto.v380s.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.PhotoVO;

import java.util.List;

public class PhotoAdapter extends BaseAdapter implements OnClickListener
{
	Context context;
	List<PhotoVO> list;
	DisplayImageOptions options;
	private OnAlbumListener onAlbumListener;
	private int width = 0;

	public PhotoAdapter(Context context, List<PhotoVO> list, OnAlbumListener onAlbumListener)
	{
		super();
		this.context = context;
		this.list = list;
		// A black drawable stands in while loading, for an empty URI and on failure, so a cell
		// never shows another photo's leftover image.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.black).showImageForEmptyUri(R.drawable.black)
				.showImageOnFail(R.drawable.black).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.onAlbumListener = onAlbumListener;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		// The context must be an Activity, because it is cast here to read the display width.
		DisplayMetrics dm = new DisplayMetrics();
		( (Activity)this.context ).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Takes 30 pixels off the screen width and splits the rest into three, so a 1080-pixel
		// screen gives (1080 - 30) / 3 = 350 per cell.
		width = ( dm.widthPixels - 30 ) / 3;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	public void notifyDataSetChanged(List<PhotoVO> photos)
	{
		this.list = photos;
		super.notifyDataSetChanged();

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
		final PhotoVO pic = list.get(position);
		// 每次都重新填充photo_gridview
		convertView = LayoutInflater.from(context).inflate(R.layout.photo_gridview, null);
		viewholder holder = new viewholder();
		holder.image = (ImageView)convertView.findViewById(R.id.iv_gridView_item);
		holder.selected = (ImageView)convertView.findViewById(com.renrotor.sdk.R.id.selected);
		convertView.setTag(holder);

		// Height is three quarters of the width: 350 gives 262.5, which the int cast truncates to
		// 262.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, (int)( width * 0.75 ));
		convertView.setLayoutParams(params);

		ImageLoader.getInstance().displayImage("file:///" + pic.getUrl(), holder.image, options);
		// The marker shows only while isHide is true, and isCheck picks the chosen or unchosen
		// drawable.
		if (pic.isHide())
		{
			holder.selected.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.selected.setVisibility(View.GONE);
		}
		if (pic.isCheck())
		{
			holder.selected.setBackgroundResource(R.drawable.delete_choose_2);
		}
		else
		{
			holder.selected.setBackgroundResource(R.drawable.delete_choose_1);
		}
		// The position stored on the marker is read back with parseInt in the click handler, which
		// is how the tap tells the listener which photo it hit.
		holder.selected.setTag(position);
		convertView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				if (onAlbumListener != null)
				{
					onAlbumListener.checked(Integer.parseInt(v.findViewById(com.renrotor.sdk.R.id.selected).getTag().toString()));
				}

			}
		});
		return convertView;
	}

	class viewholder
	{
		ImageView image;
		ImageView selected;
	}

	@Override
	public void onClick( View v )
	{
		v.getId();
	}
}
