/*
 * Full-screen image browser: initDisplay reads the image list passed in the intent, feeds it to an
 * ImagePagerAdapter on the custom pager and shows a page counter, which the page-change listener
 * keeps current; the back button closes the activity.
 */
package com.velnofen.layoulife;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pelvomex.tools.view.imageshow.ImageShowViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.ImagePagerAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.dao.ImageDao;

import java.util.List;

public class ImageShowActivity extends ActivityBase{

	@ViewInject(R.id.btnBack)
	private Button btnBack;
	@ViewInject(R.id.image_pager)
	private ImageShowViewPager image_pager;
	@ViewInject(R.id.page_number)
	private TextView page_number;
	
	private ImagePagerAdapter mAdapter;
	private List<ImageDao> imgList = null;
	private int pos = 0;
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_image_show);
	}

	@Override
	public void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		image_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so with five images selecting position 0 shows 1/5.
				page_number.setText((position + 1) + "/" + imgList.size());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void initDisplay() {
		if(getIntent() != null){
			imgList = (List<ImageDao>)getIntent().getExtras().getSerializable("LIST");
		}
		
		// With a null or empty list the pager gets no adapter and the counter keeps its layout
		// text.
		if(imgList != null && imgList.size() > 0){
			mAdapter = new ImagePagerAdapter(getThis(), imgList);
			image_pager.setAdapter(mAdapter);
			page_number.setText("1/" + imgList.size());
			// pos is never changed here, so the pager opens on the first image.
			image_pager.setCurrentItem(pos);
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public void setOnHeaderClick() {
	}
}
