/** Stand-in for EasyPhotos' AlbumBuilder: says how many files, of which kinds, the album lets the user pick, and starts it. */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity mActivity;
    private int mCount = 1;
    private String[] mFilter = {"image"};

    public AlbumBuilder(Activity activity) {
        mActivity = activity;
    }

    public AlbumBuilder setCount(int count) {
        mCount = count;
        return this;
    }

    /** The album here has no puzzle menu, shown or not. */
    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    /** Kinds of file offered: "image" or "video". */
    public AlbumBuilder filter(String... types) {
        mFilter = types;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(mActivity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, mCount);
        intent.putExtra(EasyPhotosActivity.EXTRA_FILTER, mFilter);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
