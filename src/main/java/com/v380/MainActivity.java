/*
 * Hosts the home screen as a ViewPager of HomeBaseFragment pages with an icon tab indicator and a
 * row of radio buttons kept in step with it. initDate builds the fragments, wires the adapter and
 * indicator, and installs two listeners: page selection checks the matching radio button and
 * toggles the add button, while a radio check moves the pager. The back key is offered to the
 * current page first; if the page returns true the activity finishes and the process exits.
 */
package com.v380;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnoto.v380s.R;
import com.v380.comm.BaseFragmentActivity;
import com.v380.main.ui.FristFragment_;
import com.v380.main.ui.HomeBaseFragment;
import com.v380.main.ui.ThirdFragment_;
import com.v380.view.IconPagerAdapter;
import com.v380.view.IconTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {

	ViewPager mViewPager;
	IconTabPageIndicator mIndicator ;
	RadioButton barCk1;
	RadioButton barCk2;
	RadioButton barCk3;

	RadioGroup rgChannel ;
	ImageButton insertDrvice;//添加
	RelativeLayout head_head_ll;//操作区域

	/**
	 * Filled by initFragments; insertDrvice and onKeyDown index into it by pager position, so its
	 * order must match the adapter's.
	 */
	List<HomeBaseFragment> fragments = new ArrayList<HomeBaseFragment>();

	@Override
	public void initDate() {
		List<HomeBaseFragment> mHomeBaseFragments =initFragments();

		FragmentAdapter mHomeBaseFragmentAdapter = new FragmentAdapter(
				mHomeBaseFragments,
				getSupportFragmentManager());

		mViewPager.setAdapter(mHomeBaseFragmentAdapter);
		mIndicator.setViewPager(mViewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int desPosition) {
				head_head_ll.setVisibility(View.VISIBLE);

				// Only page 0 shows the add button; each page also checks its radio button, which
				// triggers the group listener below.
				if(desPosition == 0){
					insertDrvice.setVisibility(View.VISIBLE);
					barCk1.setChecked(true);
				}else if(desPosition == 1){
					barCk2.setChecked(true);
					insertDrvice.setVisibility(View.GONE);
				}else if(desPosition == 2){
					barCk3.setChecked(true);
					insertDrvice.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		rgChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(barCk1.getId() == checkedId){
					mViewPager.setCurrentItem(0);
				}else if(barCk2.getId() == checkedId){
					mViewPager.setCurrentItem(1);
				}else if(barCk3.getId() == checkedId){
					mViewPager.setCurrentItem(2);
				}
			}
		});
	}

	void insertDrvice(){
		// Relies on page 0 being a FristFragment_, as initFragments adds it first.
		FristFragment_ f= (FristFragment_)fragments.get(0);
		f.insertDrvice();
	}

	/**
	 * Page order here defines pager positions: 0 is FristFragment_, 1 is ThirdFragment_.
	 */
	private List<HomeBaseFragment> initFragments(){
		HomeBaseFragment fragment;
		fragment = new FristFragment_();
		fragment.setTitle(getResources().getString(R.string.btn_serverList));
		fragment.setIconId(R.drawable.main_tab1);
		fragments.add(fragment);

		fragment = new ThirdFragment_();
		fragment.setTitle(getResources().getString(R.string.morefunction));
		fragment.setIconId(R.drawable.main_tab3);
		fragments.add(fragment);
		return fragments;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HomeBaseFragment f = fragments.get(mViewPager.getCurrentItem());
			boolean back = f.onBack();
			// A false from onBack skips finish and becomes this method's result.
			if(back){
				finish();
				// System.exit ends the whole process after finish, not just this activity.
				System.exit(0);
			}
			return back;
		}
		return super.onKeyDown(keyCode, event);
	}
	class FragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter{

		/**
		 * Holds the list MainActivity passes in, so title, icon and page lookups all read it by
		 * position.
		 */
		private List<HomeBaseFragment>mFragments;
		public FragmentAdapter(List<HomeBaseFragment> fragments,FragmentManager fm) {
			super(fm);
			this.mFragments=fragments;
		}
		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}
		@Override
		public int getIconResId(int index) {
			return mFragments.get(index).getIconId();
		}
		@Override
		public int getCount() {
			return mFragments.size();
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return mFragments.get(position).getTitle();
		}

	}

	private void setStatue(RadioButton tv){
	}

	void barCk1(){
	}
	void barCk2(){
	}
	void barCk3(){
	}
}
