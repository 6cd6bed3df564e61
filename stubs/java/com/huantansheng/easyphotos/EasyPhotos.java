/** Stand-in for EasyPhotos' entry point: opens the album, whose picked files come back under RESULT_PHOTOS. */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    /** Extra of the result Intent that holds the picked Photos. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    /** The album here has no camera entry and lays nothing out by width, whatever isShowCamera and useWidth ask. */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
