/*
 * Five plain constants tagging media items; they carry no fields or behaviour.
 */
package com.galdaro.custclothes.common.bean;

public enum ImageType {
    AddImage,
    LocalImage,
    NetImage,
    LocalVedio,
    NetVedio
}
