/*
 * Full-screen viewer for a list of images passed as the serializable "LIST" extra. ImageAdapter
 * fills the Gallery strip with every entry. Tapping an entry calls show, which loads that image
 * into the large view and puts its remark in the caption. The first image is shown on open when
 * the list is not empty.
 */
package com.velnofen.layoulife;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.adapter.ImageAdapter;
import com.velnofen.layoulife.base.ActivityBase;
import com.velnofen.layoulife.dao.ImageDao;
import com.velnofen.layoulife.utils.DrawableUtils;

import java.util.List;

/**
 * @see 图片浏览
 */
public class ImageFlowActivity extends ActivityBase {

    @ViewInject(R.id.img_pic)
    private ImageView imgPic;

    @ViewInject(R.id.txt_desc)
    private TextView txtDesc;

    @ViewInject(R.id.gallery_flow)
    private Gallery galleryFlow;

    @ViewInject(R.id.btnBack)
    private Button btnBack;

    /**
     * Stays null when the intent carries no list; then no adapter is set and nothing is shown.
     */
    private List<ImageDao> imgList;

    private ImageAdapter mAdapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.ui_imageflow);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                show(position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initDisplay() {
        if (getIntent() != null) {
            // Unchecked cast: the extra must hold a List of ImageDao for later reads to work.
            imgList = (List<ImageDao>) getIntent().getExtras().getSerializable("LIST");
        }
        if (imgList != null) {
            mAdapter = new ImageAdapter(getThis());
            mAdapter.setItemList(imgList);
            galleryFlow.setAdapter(mAdapter);
            // The size check keeps show(0) from indexing into an empty list.
            if (imgList.size() > 0) {
                show(0);
            }
        }
    }

    @Override
    public void setOnHeaderClick() {

    }

    @Override
    public void refresh() {

    }

    private void show(int position) {
        // position comes from the Gallery's own adapter, so it lies within imgList.
        DrawableUtils.displayFromUrl(imgList.get(position).imgPath, imgPic);
        // A null or empty remark clears the caption, so text from the previous image does not
        // remain.
        if (imgList.get(position).imgRemark != null && !imgList.get(position).imgRemark.equals("")) {
            txtDesc.setText(imgList.get(position).imgRemark);
        } else {
            txtDesc.setText("");
        }
    }
}
