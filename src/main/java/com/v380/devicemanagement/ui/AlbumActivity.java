/*
 * Lists the photo and video files found under the app's save folder in two grids, with a title tab
 * choosing which grid shows. The tags on title1, title2 and selected hold, as booleans, the
 * current tab and whether select mode is on, and most handlers read them back with
 * Boolean.parseBoolean. In select mode each item's hide and check flags drive the adapters, and
 * select-all, delete and the back key act on them. Deletion removes files on a background thread,
 * then prunes the lists on the UI thread. Outside select mode a tap opens the photo browser or the
 * video player.
 */
package com.v380.devicemanagement.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.tool.GsonUtils;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.main.adapter.PhotoAdapter;
import com.v380.main.adapter.VideoAdapter;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.PhotoListVO;
import com.v380.main.model.PhotoVO;
import com.v380.main.model.VideoVO;
import com.v380.main.ui.PhotoBrowseActivity_;
import com.v380.util.FileUtils;
import com.v380.v380.LocalDefines;
import com.v380.v380.NVFilePlayerPlaybackActivity;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements OnAlbumListener {

	@ViewById
	CheckBox selectAll;
	@ViewById
	GridView gridView;
	@ViewById
	GridView videoView;
	@ViewById
	RelativeLayout selectBody, progressbarll;
	@ViewById
	TextView title1, title2, selected;
	/**
	 * Each adapter is created only once, in initView, over photoList or videoList, with this
	 * activity passed in as the OnAlbumListener that receives checked(int).
	 */
	private PhotoAdapter photoAdapter;
	private VideoAdapter videoAdapter;
	/**
	 * Refilled in place by getPhotoList and onActivityResult, so the object given to photoAdapter
	 * stays the same one.
	 */
	private List<PhotoVO> photoList = new ArrayList<PhotoVO>();
	/**
	 * Replaced on each getVideoList call with the list FileUtils returns, not refilled in place.
	 */
	private List<VideoVO> videoList = new ArrayList<VideoVO>();
	/**
	 * Whether the next select-all press unchecks everything. Entering or leaving select mode
	 * resets it to false, and so does unchecking a single item.
	 */
	private boolean isSelectBoolean = false;

	@Override
	public void initDate() {

	}

	/**
	 * The null guards keep repeat calls from making new adapters. Both grids get an adapter before
	 * getPhotoList runs, and that method needs photoAdapter. Only photos load here; videos wait
	 * for the video tab.
	 */
	void initView() {
		if (photoAdapter == null) {
			photoAdapter = new PhotoAdapter(this, photoList, this);
		}
		if (videoAdapter == null) {
			videoAdapter = new VideoAdapter(this, videoList, this);
		}
		gridView.setAdapter(photoAdapter);
		videoView.setAdapter(videoAdapter);
		getPhotoList();
	}

	@Click(R.id.head_left)
	void head_left() {
		finish();
	}

	void downLL() {

	}

	private void getVideoList() {
		videoList.clear();
		// Photos and videos are read from the same folder: the save path from FileUtils plus
		// LocalDefines.SDCardPath.
		String fileSavePatch = FileUtils.getFileSavePath(this) + File.separator + LocalDefines.SDCardPath;
		FileUtils fileUtils = new FileUtils();
		videoList = fileUtils.getVideoFileList(fileSavePatch);
		videoAdapter.notifyDataSetChanged(videoList);
	}


	private void getPhotoList() {
		photoList.clear();
		// Clearing and notifying before the scan empties the grid first, so stale items don't stay
		// on screen while the folder is read.
		photoAdapter.notifyDataSetChanged(photoList);
		String fileSavePatch = FileUtils.getFileSavePath(this) + File.separator + LocalDefines.SDCardPath;
		FileUtils fileUtils = new FileUtils();
		// getFileList returns path strings, and each is wrapped in a new PhotoVO.
		List<String> photoLists = fileUtils.getFileList(fileSavePatch, 1);
		for (String url : photoLists) {
			PhotoVO photoVO = new PhotoVO();
			photoVO.setUrl(url);
			// hide follows select mode, true while selectBody is visible, the same flag selected()
			// sets on entry. A rescan during selection keeps the markers showing; check always
			// starts false.
			photoVO.setHide(selectBody.getVisibility() == View.VISIBLE);
			photoList.add(photoVO);
		}
		photoAdapter.notifyDataSetChanged(photoList);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rescans on every resume, so files changed while another screen was open show up on
		// return.
		getPhotoList();
	}

	/**
	 * Toggles select mode. A selected tag of true means the mode is on, so this call leaves it:
	 * selectBody is hidden and hide and check are cleared on the current tab. False enters the
	 * mode: selectBody is shown and hide is set on each item. Either way every check is cleared
	 * and select-all is reset.
	 */
	@Click(R.id.selected)
	void selected() {
		boolean select = Boolean.parseBoolean(selected.getTag().toString());
		boolean photoTab = Boolean.parseBoolean(title1.getTag().toString());
		boolean videoTab = Boolean.parseBoolean(title2.getTag().toString());
		if (select) {
			selectBody.setVisibility(View.GONE);
			selected.setText(getString(R.string.str_select));
			if (photoTab) {
				for (PhotoVO photoVO : photoList) {
					photoVO.setHide(false);
					photoVO.setCheck(false);
					photoAdapter.notifyDataSetChanged(photoList);
				}
			}
			if (videoTab) {
				for (VideoVO videoVO : videoList) {
					videoVO.setHide(false);
					videoVO.setCheck(false);
					videoAdapter.notifyDataSetChanged(videoList);
				}
			}
		} else {
			selectBody.setVisibility(View.VISIBLE);
			selected.setText(getString(R.string.wifi_off));
			if (photoTab) {
				for (PhotoVO photoVO : photoList) {
					photoVO.setHide(true);
					photoVO.setCheck(false);
					photoAdapter.notifyDataSetChanged(photoList);
				}
			}
			if (videoTab) {
				for (VideoVO videoVO : videoList) {
					videoVO.setHide(true);
					videoVO.setCheck(false);
					videoAdapter.notifyDataSetChanged(videoList);
				}
			}
		}
		// Stored as a Boolean, so toString gives "true" or "false" for parseBoolean on the next
		// call and in onKeyDown.
		selected.setTag(!select);
		isSelectBoolean = false;
		selectAll.setChecked(false);

	}


	/**
	 * Acts on the visible tab only. With isSelectBoolean false it checks every item, and with it
	 * true it unchecks them all; then the flag flips. For example, with 5 photos the first press
	 * checks all 5 and the second unchecks them. hide stays true throughout.
	 */
	@Click(R.id.selectAll)
	void selectAll() {
		boolean photoTab = Boolean.parseBoolean(title1.getTag().toString());
		boolean videoTab = Boolean.parseBoolean(title2.getTag().toString());
		if (photoTab) {
			if (isSelectBoolean) {
				for (PhotoVO photoVO : photoList) {
					photoVO.setHide(true);
					photoVO.setCheck(false);
				}
			} else {
				for (PhotoVO photoVO : photoList) {
					photoVO.setHide(true);
					photoVO.setCheck(true);
				}
			}
			photoAdapter.notifyDataSetChanged(photoList);
		}
		if (videoTab) {
			if (isSelectBoolean) {
				for (VideoVO videoVO : videoList) {
					videoVO.setHide(true);
					videoVO.setCheck(false);
				}
			} else {
				for (VideoVO videoVO : videoList) {
					videoVO.setHide(true);
					videoVO.setCheck(true);
				}
			}
			videoAdapter.notifyDataSetChanged(videoList);
		}

		isSelectBoolean = !isSelectBoolean;
	}

	@Click(R.id.delete)
	void delete() {
		boolean photoTab = Boolean.parseBoolean(title1.getTag().toString());
		boolean videoTab = Boolean.parseBoolean(title2.getTag().toString());
		if (photoTab) {
			// The scan only decides whether to show the progress view. deleteFile still runs when
			// nothing is checked: it deletes nothing, and deletePhotoUI just hides the view.
			boolean anyChecked = false;
			for (int i = photoList.size() - 1; i >= 0; i--) {
				PhotoVO photoVO = photoList.get(i);
				if (photoVO.isCheck()) {
					anyChecked = true;
					break;
				}
			}
			if (anyChecked) {
				showDialogForAcrivity(progressbarll, getString(R.string.str_deleting));
			}
			deleteFile(1);
		}
		if (videoTab) {
			boolean anyChecked = false;
			for (int i = videoList.size() - 1; i >= 0; i--) {
				VideoVO videoVO = videoList.get(i);
				if (videoVO.isCheck()) {
					anyChecked = true;
					break;
				}
			}
			if (anyChecked) {
				showDialogForAcrivity(progressbarll, getString(R.string.str_deleting));
			}
			deleteFile(2);
		}
	}

	/**
	 * Runs off the UI thread and only deletes the checked files; the lists the grids read are left
	 * to deletePhotoUI on the UI thread. Each item has its own try, so one failure does not stop
	 * the rest.
	 */
	@Background
	void deleteFile(int number) {
		if (number == 1) {
			for (int i = photoList.size() - 1; i >= 0; i--) {
				PhotoVO photoVO = photoList.get(i);
				if (photoVO.isCheck()) {
					try {
						File file = new File(photoVO.getUrl());
						// The boolean from delete() is not read. deletePhotoUI instead tests
						// whether the file still exists, so an item whose delete failed stays
						// listed.
						file.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (number == 2) {
			for (int i = videoList.size() - 1; i >= 0; i--) {
				VideoVO videoVO = videoList.get(i);
				if (videoVO.isCheck()) {
					try {
						File file = new File(videoVO.getUrl());
						file.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Passing number on makes the UI step prune the same list this call walked.
		deletePhotoUI(number);
	}

	/**
	 * number matches deleteFile: 1 refreshes photos, 2 refreshes videos, each dropping the checked
	 * items whose file is gone (walking backwards, so remove(i) never shifts an index not yet
	 * visited). Any other value only hides the progress view.
	 */
	@UiThread
	void deletePhotoUI(int number) {
		hideDialogForAcrivity(progressbarll);
		if (number == 1) {
			for (int i = photoList.size() - 1; i >= 0; i--) {
				if (photoList.get(i).isCheck() && !new File(photoList.get(i).getUrl()).exists()) {
					photoList.remove(i);
				}
			}
			photoAdapter.notifyDataSetChanged(photoList);
		} else if (number == 2) {
			for (int i = videoList.size() - 1; i >= 0; i--) {
				if (videoList.get(i).isCheck() && !new File(videoList.get(i).getUrl()).exists()) {
					videoList.remove(i);
				}
			}
			videoAdapter.notifyDataSetChanged(videoList);
		}
	}


	/**
	 * Switches to the photo tab and leaves select mode: it sets the tab tags, swaps colours, shows
	 * gridView and sets the selected tag to false. Every photo's hide and check are cleared.
	 */
	@Click(R.id.title1)
	void title1() {
		title1.setTag(true);
		title2.setTag(false);
		title2.setTextColor(Color.WHITE);
		title1.setTextColor(Color.parseColor("#5cc2d0"));
		title2.setBackgroundResource(R.drawable.login_bt_bg_pre2);
		title1.setBackgroundColor(Color.WHITE);
		gridView.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.GONE);
		selected.setTag(false);
		selectBody.setVisibility(View.GONE);
		selected.setText(getString(R.string.str_select));
		for (PhotoVO photoVO : photoList) {
			photoVO.setHide(false);
			photoVO.setCheck(false);
		}
		photoAdapter.notifyDataSetChanged(photoList);
	}

	/**
	 * Switches to the video tab and leaves select mode in the same way. The photo items are
	 * cleared as in title1, and the video list is then reloaded from disk.
	 */
	@Click(R.id.title2)
	void title2() {
		title2.setTag(true);
		title1.setTag(false);
		title1.setTextColor(Color.WHITE);
		title1.setBackgroundResource(R.drawable.login_bt_bg_pre2);
		title2.setBackgroundColor(Color.WHITE);
		title2.setTextColor(Color.parseColor("#5cc2d0"));
		videoView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		selectBody.setVisibility(View.GONE);
		selected.setText(getString(R.string.str_select));
		selected.setTag(false);
		for (PhotoVO photoVO : photoList) {
			photoVO.setHide(false);
			photoVO.setCheck(false);
		}
		photoAdapter.notifyDataSetChanged(photoList);
		getVideoList();
	}

	/**
	 * 监听点击了第几项
	 */
	@Override
	public void checked(int i) {
		boolean photoTab = Boolean.parseBoolean(title1.getTag().toString());
		boolean videoTab = Boolean.parseBoolean(title2.getTag().toString());
		// In select mode a tap toggles item i's check. Unchecking any item clears select-all and
		// isSelectBoolean, so the next select-all press checks everything again.
		if (selectBody.getVisibility() == View.VISIBLE) {
			if (photoTab) {
				// Only j == i acts, so an i outside the list changes nothing but still refreshes
				// the grid.
				for (int j = 0; j < photoList.size(); j++) {
					if (j == i) {
						PhotoVO photoVO = photoList.get(j);
						boolean nowChecked = !photoVO.isCheck();
						photoVO.setCheck(nowChecked);
						if (!nowChecked) {
							selectAll.setChecked(false);
							isSelectBoolean = false;
						}
					}
				}
				photoAdapter.notifyDataSetChanged(photoList);
			}
			if (videoTab) {
				for (int j = 0; j < videoList.size(); j++) {
					if (j == i) {
						VideoVO videoVO = videoList.get(j);
						boolean nowChecked = !videoVO.isCheck();
						videoVO.setCheck(nowChecked);
						if (!nowChecked) {
							selectAll.setChecked(false);
							isSelectBoolean = false;
						}
					}
				}
				videoAdapter.notifyDataSetChanged(videoList);
			}
		} else {
			if (photoTab) {
				Intent intent = new Intent(this, PhotoBrowseActivity_.class);
				PhotoListVO photoListVO = new PhotoListVO();
				photoListVO.setList(photoList);
				intent.putExtra("index", i);
				intent.putExtra("photoList", photoListVO);
				// Request code 1001 pairs with onActivityResult, which takes the browser's list
				// back only when the result code is also 1001.
				startActivityForResult(intent, 1001);
			}
			if (videoTab) {
				startVideoAtIndex(i);
			}
		}
	}

	/**
	 * 打开本地录像播放页面
	 */
	private void startVideoAtIndex(int i){
		// The player gets the whole video list as a Gson JSON string under "videoList", plus the
		// tapped index. Any exception while starting shows its message in a long toast.
		try {
			Intent intent = new Intent(this, NVFilePlayerPlaybackActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("videoList",GsonUtils.GsonString(videoList));
			bundle.putInt("index",i);
			intent.putExtras(bundle);
		    startActivity(intent);
		} catch (Exception e) {
			showLongToast(e.getLocalizedMessage());
		}
	}

	/**
	 * 打开本地录像播放页面
	 */
	private void startVideo(String videoFileUrl){
		Uri.parse(videoFileUrl);
		try {
			Intent intent = new Intent(this, NVFilePlayerPlaybackActivity.class);
			Bundle bundle = new Bundle();
			// This path passes a single file under "filePath" instead of the list and index.
			bundle.putString("filePath",videoFileUrl);
			intent.putExtras(bundle);
		    startActivity(intent);
		} catch (Exception e) {
			showLongToast(e.getLocalizedMessage());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned PhotoListVO replaces photoList's contents in place, keeping the list object
		// the adapter holds.
		if (requestCode == 1001 && resultCode == 1001) {
			photoList.clear();
			PhotoListVO photoListVO = (PhotoListVO) data.getExtras().getSerializable("photoList");
			photoList.addAll(photoListVO.getList());
			photoAdapter.notifyDataSetChanged(photoList);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While select mode is on, back leaves the mode through selected() and returns false
			// instead of finishing. Otherwise the default handling runs.
			boolean select = Boolean.parseBoolean(selected.getTag().toString());
			if (select){
				selected();
				return false;
			}
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
