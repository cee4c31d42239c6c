/*
 * Lists recorded videos as grid cells that show each video's name and a selection marker, with no
 * preview image loaded, and reports a tapped cell's position to OnAlbumListener.checked.
 * notifyDataSetChanged(List) replaces the list reference before redrawing.
 */
package com.v380.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.VideoVO;

import java.util.List;

public class VideoAdapter extends BaseAdapter implements OnClickListener
{
	Context context;
	List<VideoVO> list;
	OnAlbumListener onAlbumListener;

	public VideoAdapter(Context context, List<VideoVO> list, OnAlbumListener onAlbumListener)
	{
		super();
		this.context = context;
		this.list = list;
		this.onAlbumListener = onAlbumListener;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	public void notifyDataSetChanged(List<VideoVO> videos)
	{
		this.list = videos;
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
		final VideoVO pic = list.get(position);
		// 每次都重新填充video_gridview
		convertView = LayoutInflater.from(context).inflate(R.layout.video_gridview, null);
		viewholder holder = new viewholder();
		holder.image = (ImageView)convertView.findViewById(R.id.iv_gridView_item);
		holder.selected = (ImageView)convertView.findViewById(com.renrotor.sdk.R.id.selected);
		holder.videoTitle = (TextView)convertView.findViewById(R.id.videoTitle);
		convertView.setTag(holder);

		// Marker visibility follows isHide and its drawable follows isCheck, the same way as in
		// the photo grid.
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
		// The click handler reads this stored position back with parseInt to tell the listener
		// which video was tapped.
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
		// Appending "" shows a null name as the text "null" instead of throwing.
		holder.videoTitle.setText(pic.getName() + "");
		return convertView;
	}

	class viewholder
	{
		ImageView image;
		TextView videoTitle;
		ImageView selected;
	}

	@Override
	public void onClick( View v )
	{
		v.getId();
	}

}
