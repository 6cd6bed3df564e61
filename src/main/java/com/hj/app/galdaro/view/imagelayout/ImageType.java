package com.hj.app.galdaro.view.imagelayout;

/**
 * AddImage marks the grid's add tile, not real media.
 */
public enum ImageType {
    AddImage,

    // 本地图片
    LocalImage,

    // 网络图片
    NetImage,

    // 本地录像
    LocalVedio,

    // 网络录像
    NetVedio,

}
