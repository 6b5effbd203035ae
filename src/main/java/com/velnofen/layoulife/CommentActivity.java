/*
 * Shows a shop's reviews as a paged list with pull-to-refresh and load-more. The shop id arrives
 * as the "ID" intent extra. Every load goes through refresh(), which requests one page from
 * ServiceProvider and hands the reply to mGetComment. The inherited isRefresh flag and page
 * counter are shared between the two list listeners and the callback: a pull sets page to 1 and
 * replaces the rows, while a load-more raises page and appends.
 */
package com.velnofen.layoulife;

import cn.pelvomex.tools.view.listview.PullRefreshListView;

import com.velnofen.layoulife.adapter.CommentAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.common.AppConfig;
import com.velnofen.layoulife.dao.CommentDao;
import com.velnofen.layoulife.dao.data.CommentDetailDao;
import com.velnofen.layoulife.dao.data.item.CommentDataDao;
import com.velnofen.layoulife.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 更多评价
 */
public class CommentActivity extends ActivityBase {

    private CommentAdapter mAdapter;
    /**
     * Holds every page loaded so far. The adapter is given this same list after each successful
     * load.
     */
    private List<CommentDao> mList;
    /**
     * Zero means no shop id was supplied, and initDisplay then skips the first load.
     */
    private int mShopId = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_comment);
    }

    @Override
    public void initListener() {
        mListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                // Restarting at page 1 with isRefresh set makes the callback clear the old rows
                // instead of appending.
                page = 1;
                refresh();
            }
        });
        mListView.setOnLoadMoreListener(new PullRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // The page number is raised before the request; mGetComment.failure lowers it
                // again.
                page++;
                refresh();
            }
        });

    }

    @Override
    public void initDisplay() {
        initListView();
        mAdapter = new CommentAdapter(getThis(), true);
        mList = new ArrayList<CommentDao>();
        mListView.setAdapter(mAdapter);
        if (getIntent() != null) {
            // Bundle.getInt returns 0 when "ID" is absent, so the screen stays empty without a
            // request.
            mShopId = getIntent().getExtras().getInt("ID");
        }
        if (mShopId != 0) {
            isRefresh = true;
            refresh();
        }
    }

    @Override
    public void setOnHeaderClick() {
        mHeader.initTitleBar("更多评论");
    }

    @Override
    public void refresh() {
        startRefresh();
        // The call is asynchronous; the result and the end of the refresh indicator both arrive in
        // mGetComment.
        ServiceProvider.getInstance().shopPjList(AppConfig.MOBILE_TYPE, mShopId, page, mGetComment);
    }

    Callback<CommentDetailDao> mGetComment = new Callback<CommentDetailDao>() {

        @Override
        public void success(CommentDetailDao dao, Response response) {
            if (dao.IsOK()) {
                CommentDataDao dataDao = dao.data;
                if (dataDao != null) {
                    List<CommentDao> list = dataDao.shopPjList;
                    // An empty page changes nothing: on a refresh the old rows stay, and on a
                    // load-more the raised page number is kept.
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Reached on every success path, including a non-OK reply or missing data, so the
            // indicator always stops.
            stopRefresh();
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed load-more asks for the same page next time
            if (!isRefresh) {
                page--;
            }
            stopRefresh();
        }
    };
}
