package com.galdaro.custclothes.common.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.bean.ImageLayoutBean;
import com.galdaro.custclothes.common.utils.ImageUtils;

import java.util.List;

/**
 * 图片预览：从指定位置开始显示，点击看下一张，最后一张时点击关闭
 */
public class ShowImageFragment extends DialogFragment {
    private List<ImageLayoutBean> images;
    private int position;
    private ImageView imageView;
    private TextView indexText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        images = (List<ImageLayoutBean>) getArguments().getSerializable("ShowImageFragment_imageList");
        position = getArguments().getInt("ShowImageFragment_Position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_show_image_fragment, container, false);
        imageView = view.findViewById(R.id.image_iv);
        indexText = view.findViewById(R.id.index_tv);
        view.findViewById(R.id.reference_tv).setVisibility(getArguments().getBoolean("isShowReference") ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(v -> {
            if (position + 1 < images.size()) {
                position++;
                showImage();
            } else {
                dismiss();
            }
        });
        showImage();
        return view;
    }

    private void showImage() {
        indexText.setText((position + 1) + "/" + images.size());
        ImageUtils.loadImage(getActivity(), imageView, images.get(position).getFilePath());
    }
}
