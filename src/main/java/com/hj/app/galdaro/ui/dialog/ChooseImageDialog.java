/*
 * Bottom-list dialog with two items, whose choice is dispatched by item id. Id "1" calls
 * MediaUtils.openPickerDefault; any other id opens an EasyPhotos album limited to one photo with
 * the puzzle menu off, started with request code 2. The activity passed in hosts both paths and
 * receives their results.
 */
package com.hj.app.galdaro.ui.dialog;

import android.app.Activity;

import com.hj.app.galdaro.util.GlideImageLoader;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.view.BottomDialogItemBean;
import com.hj.app.galdaro.view.DialogManager;

import java.util.ArrayList;
import java.util.List;

import com.huantansheng.easyphotos.EasyPhotos;

/**
 * 选择一张图片: 从相册选择 (结果 requestCode 1, 用 Photo.uri) 或拍照 (结果 requestCode 2, 用 Photo.path);
 * 结果都以 "keyOfEasyPhotosResult" 回到 activity 的 onActivityResult
 */
public class ChooseImageDialog {
    private final Activity activity;
    private final String title;

    public ChooseImageDialog(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public void show() {
        // Items are added camera first and album second, each tagged with the string id that the
        // click handler tests.
        List<BottomDialogItemBean> items = new ArrayList<>();
        BottomDialogItemBean camera = new BottomDialogItemBean();
        camera.setId("2");
        camera.setName("拍照");
        items.add(camera);
        BottomDialogItemBean album = new BottomDialogItemBean();
        album.setId("1");
        album.setName("从相册选择");
        items.add(album);

        DialogManager.newBottomListDialog(activity, title, items, item -> {
            // Only "1" goes to the default picker; any other id, not just "2", reaches the
            // EasyPhotos branch.
            if ("1".equals(item.getId())) {
                MediaUtils.openPickerDefault(activity);
            } else {
                // setCount(1) limits the selection to one photo, and start(2) makes the result
                // arrive with request code 2.
                EasyPhotos.createAlbum(activity, true, true, GlideImageLoader.getInstance())
                        .setCount(1)
                        .setPuzzleMenu(false)
                        .start(2);
            }
        });
    }
}
