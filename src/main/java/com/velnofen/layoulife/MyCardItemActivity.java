/*
 * Shows the value cards of one shop, received from MyCardActivity as a serialized list under the
 * key LIST; it makes no request, and refresh does nothing.
 */
package com.velnofen.layoulife;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.MyCardItemAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.dao.CardDao;

import java.util.ArrayList;
import java.util.List;

public class MyCardItemActivity extends ActivityBase {
	
	@ViewInject(R.id.mListView)
	private ListView mListView;
	private MyCardItemAdapter mAdapter;
	private List<CardDao> mList;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_my_card);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initDisplay() {
		mAdapter = new MyCardItemAdapter(getThis());
		mList = new ArrayList<CardDao>();
		mListView.setAdapter(mAdapter);
		if (getIntent() != null) 
		{
			Bundle bundle = getIntent().getExtras();
			// The unchecked cast replaces the empty list made above with the one carried by the
			// intent, which then feeds the adapter.
			mList = (List<CardDao>)bundle.getSerializable("LIST");
			
			mAdapter.setList(mList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setOnHeaderClick() {
		mHeader.initTitleBar("储值卡");
	}

	@Override
	public void refresh() {
		
	}
	
}
