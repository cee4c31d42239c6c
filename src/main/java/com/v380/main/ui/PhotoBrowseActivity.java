/*
 * Shows a list of local photos full screen in a ViewPager, with one pinch-zoom page per photo. The
 * start index and the list come from the Intent extras "index" and "photoList". The title shows
 * "page/total". Deleting removes the current file and entry, then rebuilds the adapter. Leaving
 * through the header button or the back key returns the remaining list under result code 1001,
 * which AlbumFragment's onActivityResult reads.
 */
package com.v380.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnoto.v380s.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v380.comm.BaseActivity;
import com.v380.main.model.PhotoListVO;
import com.v380.main.model.PhotoVO;
import com.v380.view.PinchImageView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.act_photo_browse)
public class PhotoBrowseActivity extends BaseActivity {

    @ViewById
    ViewPager mPhotoPager;


    @ViewById
    TextView head_title;

    /**
     * Indexed by page position and sized to the list each time setAdapter runs, so destroyItem can
     * find the view it must remove.
     */
    PinchImageView mScaleViews[];
    private ScalePagerAdapter mAdapter;
    DisplayImageOptions options;
    private List<PhotoVO> photoList = new ArrayList<>();
    /**
     * The current page. It is set from the extra at start and updated on every page change; delete
     * reuses it to pick the page to show afterwards.
     */
    private int index;

    /**
     * Needs the extras to be present; a missing Bundle or list causes a NullPointerException here.
     */
    @Override
    public void initDate() {
        Bundle extras = getIntent().getExtras();
        index = extras.getInt("index");
        PhotoListVO photoListVO = (PhotoListVO) getIntent().getExtras().getSerializable("photoList");
        photoList.addAll(photoListVO.getList());
        // Every failure case shows the black drawable, and RGB_565 uses two bytes per pixel
        // instead of four for large photos.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.black)
                .showImageForEmptyUri(R.drawable.black).showImageOnFail(R.drawable.black).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setAdapter();
        // The adapter must be set before setCurrentItem, or the pager has no pages to move to. For
        // example, index 0 of 5 photos shows "1/5".
        mPhotoPager.setCurrentItem(index);
        head_title.setText((index + 1) + "/" + photoList.size());
        mPhotoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with swiping so the title and a later delete refer to the
                // page on screen.
                index = position;
                head_title.setText((position + 1) + "/" + photoList.size());
            }
        });
    }

    @Click(R.id.head_left)
    void head_left() {
        // The result must be set before finish() so the caller receives the updated list.
        setResult();
        this.finish();
    }
    private void setResult() {
        Intent intent = new Intent();
        PhotoListVO photoListVO = new PhotoListVO();
        photoListVO.setList(photoList);
        intent.putExtra("photoList", photoListVO);
        setResult(1001, intent);
    }


    /**
     * The back key records the result first, then lets the default handling close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setAdapter() {
        // A new adapter is created rather than notifying the old one, so every page is rebuilt
        // against the shortened list.
        mScaleViews = new PinchImageView[(photoList.size())];
        mAdapter = new ScalePagerAdapter();
        mPhotoPager.setAdapter(mAdapter);
    }

    @Click(R.id.head_right)
    void delete() {
        // The loop only acts at i == position, so at most one photo is removed per call. With an
        // empty list, nothing is removed and no toast is shown.
        int position = mPhotoPager.getCurrentItem();
        for (int i = photoList.size() - 1; i >= 0; i--) {
            if (i == position) {
                try {
                    File file = new File(photoList.get(i).getUrl());
                    file.delete();
                }catch (Exception e){
                    e.printStackTrace();
                }
                photoList.remove(i);
                showShortToast(getString(R.string.str_delete_ok));
                break;
            }
        }
        setAdapter();
        // ViewPager clamps a current item past the end to the last page. For example, deleting
        // page 3 of 3 leaves index 2 with 2 photos, and the pager shows page 2.
        mPhotoPager.setCurrentItem(index);
        head_title.setText((index + 1) + "/" + photoList.size());
        // Corrects the title when index runs past the list. In the case above it would read "3/2"
        // and becomes "2/2"; after deleting the only photo, "1/0" becomes "0/0".
        if (index + 1 > (photoList.size())) {
            head_title.setText((photoList.size()) + "/" + photoList.size());
        }

    }

    private class ScalePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView(mScaleViews[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new PinchImageView stored in mScaleViews at its position. It is built
            // with the application context, not the activity.
            PinchImageView imageView = new PinchImageView(PhotoBrowseActivity.this
                    .getApplicationContext());
            ImageLoader.getInstance().displayImage("file:///" + photoList.get(position).getUrl(), imageView, options);
            mScaleViews[position] = imageView;
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so a plain identity
            // comparison is enough.
            return view == object;
        }

    }

}
