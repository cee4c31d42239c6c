/*
 * Shows the photos and videos saved in the album folder as two grid tabs, with a select mode for
 * deleting files. Which tab is active is kept in the tags of title1 and title2, one true and one
 * false. Whether select mode is on is kept in the tag of selected and mirrored by selectBody's
 * visibility. Each list item carries a hide flag (true while select mode shows the checkboxes) and
 * a check flag. Outside select mode, tapping a photo opens PhotoBrowseActivity with the whole
 * list. The list that comes back under code 1001 then replaces the local one, so deletions made
 * there show up here.
 */
package com.v380.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.v380.main.adapter.PhotoAdapter;
import com.v380.main.adapter.VideoAdapter;
import com.v380.main.interfaces.OnAlbumListener;
import com.v380.main.model.PhotoListVO;
import com.v380.main.model.PhotoVO;
import com.v380.main.model.VideoVO;
import com.v380.util.FileUtils;
import com.v380.v380.LocalDefines;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Before the tap, select and delete handlers run, title1 and title2 need non-null tags; title1()
 * or title2() sets them.
 */
public class AlbumFragment extends HomeBaseFragment implements OnAlbumListener {

    GridView gridView, videoView;
    private PhotoAdapter photoAdapter;
    private VideoAdapter videoAdapter;
    RelativeLayout progressbarll, selectBody;
    CheckBox selectAll;
    TextView title1, title2, selected;
    /**
     * The adapters keep references to these same list objects, so clearing or filling them in
     * place changes what the grids show.
     */
    private List<PhotoVO> photoList = new ArrayList<>();
    private List<VideoVO> videoList = new ArrayList<>();

    @Override
    public boolean onBack() {
        return true;
    }


    /**
     * Builds each adapter only once, so later calls reuse it with the same lists. Then it loads
     * the photos and hides the activity's head_head_ll view.
     */
    void initView() {
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(getLifecycleActivity(), photoList, this);
        }
        if (videoAdapter == null) {
            videoAdapter = new VideoAdapter(getLifecycleActivity(), videoList, this);
        }
        gridView.setAdapter(photoAdapter);
        videoView.setAdapter(videoAdapter);
        getPhotoList();
        getLifecycleActivity().findViewById(R.id.head_head_ll).setVisibility(View.GONE);
    }

    /**
     * Reads the videos from the album folder under the external storage root. This is a different
     * base path from the one getPhotoList uses.
     */
    private void getVideoList() {
        videoList.clear();
        String savePath = Environment.getExternalStorageDirectory().toString();
        String albumPath = savePath + File.separator + LocalDefines.SDCardPath;
        FileUtils fileUtils = new FileUtils();
        // videoList is replaced by the list FileUtils returns rather than filled in place, so the
        // adapter must be handed the new list on the next line.
        videoList = fileUtils.getVideoFileList(albumPath);
        videoAdapter.notifyDataSetChanged(videoList);
    }

    /**
     * Clears the grid first, then rescans the folder. It needs photoAdapter and selectBody to
     * exist, so initView must already have run.
     */
    private void getPhotoList() {
        photoList.clear();
        photoAdapter.notifyDataSetChanged(photoList);
        String savePath = FileUtils.getFileSavePath(getLifecycleActivity());
        String albumPath = savePath + File.separator + LocalDefines.SDCardPath;
        FileUtils fileUtils = new FileUtils();
        List<String> list = fileUtils.getFileList(albumPath, 1);
        for (String string : list) {
            PhotoVO photo = new PhotoVO();
            photo.setUrl(string);
            // A refresh during select mode, such as from onResume, keeps the checkboxes shown on
            // the reloaded items.
            photo.setHide(selectBody.getVisibility() == View.VISIBLE);
            photoList.add(photo);
        }
        photoAdapter.notifyDataSetChanged(photoList);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPhotoList();
    }

    //头部左上角
    void head_left() {
    }

    /**
     * Toggles select mode for the active tab. For example, with the tag "false", selectBody
     * becomes visible, every item gets hide=true and check=false, and the tag becomes true. Either
     * way, every check is cleared and the select-all state is reset to false.
     */
    void selected() {
        boolean isSelectMode = Boolean.parseBoolean(selected.getTag().toString());
        boolean photoTab = Boolean.parseBoolean(title1.getTag().toString());
        boolean videoTab = Boolean.parseBoolean(title2.getTag().toString());

        //编辑
        if (isSelectMode) {
            selectBody.setVisibility(View.GONE);
            selected.setText(getString(R.string.str_select));
            if (photoTab) {
                for (PhotoVO bean : photoList) {
                    bean.setHide(false);
                    bean.setCheck(false);
                    photoAdapter.notifyDataSetChanged(photoList);
                }
            }
            if (videoTab) {
                for (VideoVO bean : videoList) {
                    bean.setHide(false);
                    bean.setCheck(false);
                    videoAdapter.notifyDataSetChanged(videoList);
                }
            }
        } else {
            selectBody.setVisibility(View.VISIBLE);
            selected.setText(getString(R.string.wifi_off));
            if (photoTab) {
                for (PhotoVO bean : photoList) {
                    bean.setHide(true);
                    bean.setCheck(false);
                    photoAdapter.notifyDataSetChanged(photoList);
                }
            }
            if (videoTab) {
                for (VideoVO bean : videoList) {
                    bean.setHide(true);
                    bean.setCheck(false);
                    videoAdapter.notifyDataSetChanged(videoList);
                }
            }

        }
        // The tag is now a Boolean rather than a String; parsing through toString() handles both.
        isSelectMode = !isSelectMode;
        selected.setTag(isSelectMode);
        boolean isSelectAll = false;
        isSelectBoolean = isSelectAll;
        selectAll.setChecked(isSelectAll);
    }

    /**
     * Records whether the last selectAll() checked everything. selected() resets it, and checked()
     * resets it whenever an item is unchecked.
     */
    private boolean isSelectBoolean = false;

    //全选
    void selectAll() {
        // On the first call, every item in the active tab is checked; on the next, every item is
        // unchecked. The hide flag stays true, so the items remain in select mode.
        boolean photoTab = Boolean.parseBoolean(title1.getTag().toString());
        boolean videoTab = Boolean.parseBoolean(title2.getTag().toString());

        if (photoTab) {
            if (isSelectBoolean) {
                for (PhotoVO bean : photoList) {
                    bean.setHide(true);
                    bean.setCheck(false);
                }
            } else {
                for (PhotoVO bean : photoList) {
                    bean.setHide(true);
                    bean.setCheck(true);
                }
            }
            photoAdapter.notifyDataSetChanged(photoList);
        }

        if (videoTab) {
            if (isSelectBoolean) {
                for (VideoVO bean : videoList) {
                    bean.setHide(true);
                    bean.setCheck(false);
                }
            } else {
                for (VideoVO bean : videoList) {
                    bean.setHide(true);
                    bean.setCheck(true);
                }
            }
            videoAdapter.notifyDataSetChanged(videoList);
        }
        isSelectBoolean = !isSelectBoolean;
    }

    //删除
    void delete() {

        // Deletes the checked files in whichever tab is active. The progress bar opened here is
        // closed again by deletePhotoUI once deleteFile has finished on the same thread.
        boolean photoTab = Boolean.parseBoolean(title1.getTag().toString());
        boolean videoTab = Boolean.parseBoolean(title2.getTag().toString());

        openProgressBar(R.id.progressbarll, R.string.str_deleting, true);

        if (photoTab) {
            deleteFile(1);
        }
        if (videoTab) {
            deleteFile(2);
        }

    }

    /**
     * type 1 handles photos and type 2 handles videos; any other value deletes nothing and only
     * closes the progress bar.
     */
    void deleteFile(int type) {

        if (type == 1) {
            // Walking from the end means removing index i does not shift the items not yet
            // visited. For example, with items 0 and 2 checked in a list of 3, index 2 is removed
            // first, then index 0.
            for (int i = photoList.size() - 1; i >= 0; i--) {
                PhotoVO bean = photoList.get(i);
                if (bean.isCheck()) {
                    try {
                        File file = new File(bean.getUrl());
                        file.delete();
                        // The entry is dropped whatever file.delete() returns. It stays in the
                        // list only if an exception is thrown before this line.
                        photoList.remove(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (type == 2) {
            for (int i = videoList.size() - 1; i >= 0; i--) {
                VideoVO bean = videoList.get(i);
                if (bean.isCheck()) {
                    try {
                        File file = new File(bean.getUrl());
                        file.delete();
                        videoList.remove(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //UI更新
        deletePhotoUI(type);
    }

    /**
     * Refreshes only the grid of the given type; select mode and selectBody stay as they are.
     */
    void deletePhotoUI(int type) {
        closeProgressBar(R.id.progressbarll);
        if (type == 1) {
            photoAdapter.notifyDataSetChanged(photoList);
        } else if (type == 2) {
            videoAdapter.notifyDataSetChanged(videoList);
        }
    }

    /**
     * Makes the photo tab active and shows its grid. It leaves select mode and clears the hide and
     * check flags of every photo.
     */
    void title1() {
        title1.setTag(true);
        title2.setTag(false);
        title1.setTextColor(Color.parseColor("#4EC4F2"));
        title2.setTextColor(Color.WHITE);
        title1.setBackgroundResource(R.drawable.date_time_save_1);
        title2.setBackgroundResource(R.drawable.date_time_bottom);
        gridView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        selected.setTag(false);
        selectBody.setVisibility(View.GONE);
        selected.setText(getString(R.string.str_select));
        for (PhotoVO bean : photoList) {
            bean.setHide(false);
            bean.setCheck(false);
        }
        photoAdapter.notifyDataSetChanged(photoList);
    }

    /**
     * Makes the video tab active and leaves select mode, resetting the photo items in the same
     * way. Every switch to this tab rescans the video folder from disk.
     */
    void title2() {
        title2.setTag(true);
        title1.setTag(false);
        title2.setTextColor(Color.parseColor("#4EC4F2"));
        title1.setTextColor(Color.WHITE);
        title2.setBackgroundResource(R.drawable.date_time_save_1);
        title1.setBackgroundResource(R.drawable.date_time_bottom);
        videoView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        selectBody.setVisibility(View.GONE);
        selected.setText(getString(R.string.str_select));
        selected.setTag(false);
        for (PhotoVO bean : photoList) {
            bean.setHide(false);
            bean.setCheck(false);
        }
        photoAdapter.notifyDataSetChanged(photoList);
        getVideoList();
    }

    void downLL() {
    }

    @Override
    public void checked(int position) {
        // selectBody being visible means select mode.
        boolean isSelectMode = selectBody.getVisibility() == View.VISIBLE;


        // Tapping an item means something different in each mode: in select mode it toggles the
        // item's check, otherwise it opens the item.
        boolean photoTab = Boolean.parseBoolean(title1.getTag().toString());
        boolean videoTab = Boolean.parseBoolean(title2.getTag().toString());
        if (isSelectMode) {
            if (photoTab) {
                for (int i = 0; i < photoList.size(); i++) {
                    if (i == position) {
                        PhotoVO bean = photoList.get(i);
                        boolean check = bean.isCheck();
                        boolean isSelectAll = !check;
                        bean.setCheck(isSelectAll);
                        // Unchecking a single item also clears the select-all checkbox and flag,
                        // so the next selectAll() checks everything again.
                        if (!isSelectAll) {
                            isSelectAll = false;
                            selectAll.setChecked(isSelectAll);
                            isSelectBoolean = isSelectAll;
                        }
                    }
                }
                photoAdapter.notifyDataSetChanged(photoList);
            }
            if (videoTab) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (i == position) {
                        VideoVO bean = videoList.get(i);
                        boolean isSelectAll = !bean.isCheck();
                        bean.setCheck(isSelectAll);
                        if (!isSelectAll) {
                            isSelectAll = false;
                            selectAll.setChecked(isSelectAll);
                            isSelectBoolean = isSelectAll;
                        }
                    }
                }

                videoAdapter.notifyDataSetChanged(videoList);
            }
        } else {
            // The whole photo list goes to the browser along with the tapped index, under request
            // code 1001, which onActivityResult matches.
            if (photoTab) {
                Intent intent = new Intent(getLifecycleActivity(), PhotoBrowseActivity_.class);

                //传递图片列表
                PhotoListVO photoListVO = new PhotoListVO();
                photoListVO.setList(photoList);
                intent.putExtra("index", position);
                intent.putExtra("photoList", photoListVO);
                startActivityForResult(intent, 1001);
            }
            // Plays the video at the tapped position; a position outside the list does nothing.
            if (videoTab) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (i == position) {
                        VideoVO bean = videoList.get(i);
                        startVideo(bean.getUrl());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Hands the file to whichever app handles video/mp4. With no such app, startActivity throws
     * ActivityNotFoundException.
     */
    private void startVideo(String url) {
        Uri uri = Uri.fromFile(new File(url));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoBrowseActivity sets result code 1001 with the remaining photos whenever it is left
        // through its header button or the back key. Other results leave the list untouched.
        if (requestCode == 1001 && resultCode == 1001) {
            //收到回调删除数据
            photoList.clear();

            // The list is refilled in place rather than replaced, so photoAdapter keeps pointing
            // at the same object.
            PhotoListVO photoListVO = (PhotoListVO) data.getExtras().getSerializable("photoList");
            photoList.addAll(photoListVO.getList());

            photoAdapter.notifyDataSetChanged(photoList);
        }

    }

}
