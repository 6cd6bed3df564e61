/*
 * Read-only holder for one product review and its author. No setters or constructors are declared.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;

/**
 * 商品评价：内容、时间、图片（逗号分隔）及评价人
 */
public class CommentBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserBean user;
    private String content;
    private String createTime;
    /**
     * Image URLs in a single comma-separated string; readers split it themselves.
     */
    private String images;

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImages() {
        return images;
    }

    /**
     * 评价人
     */
    public static class UserBean implements Serializable {
        /**
         * A fixed version id keeps serialized copies compatible while the fields stay the same.
         */
        private static final long serialVersionUID = 1L;

        private String headImg;
        private String realName;

        public String getHeadImg() {
            return headImg;
        }

        public String getRealName() {
            return realName;
        }
    }
}
