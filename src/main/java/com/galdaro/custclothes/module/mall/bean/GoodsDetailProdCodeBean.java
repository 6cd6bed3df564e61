/*
 * Serializable class that declares only its version id and no fields.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;

/**
 * 商品编码
 */
public class GoodsDetailProdCodeBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
