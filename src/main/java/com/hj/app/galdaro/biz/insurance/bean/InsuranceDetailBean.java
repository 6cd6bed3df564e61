/*
 * Holds one product's detail as plain mutable data: a single ProductBean plus three lists of
 * article, banner and package entries, each package in turn holding its own list of
 * PackageDetailListBean rows. Every class only stores and returns values; none validates, copies
 * or derives anything, so the whole tree is built through setters and read through getters. Each
 * nested entry carries its own productId, and nothing here checks that it agrees with the outer
 * product's. The nested classes are static, so entries can be created without an outer instance,
 * and none of these classes implements Serializable.
 */
package com.hj.app.galdaro.biz.insurance.bean;

import java.util.List;

/**
 * 保险产品包的详细信息
 * (通过产品（ProductId）获取产品包的信息)
 */
public class InsuranceDetailBean {


    /**
     * Null until setProduct is called, so code reading product fields must check getProduct for
     * null first.
     */
    private ProductBean product;
    /**
     * The three list fields start as null, not empty; a missing list and an empty one are
     * different states that callers handle separately.
     */
    private List<ProductArticleListBean> productArticleList;
    private List<ProductBannerListBean> productBannerList;
    private List<ProductPackageListBean> productPackageList;

    public ProductBean getProduct() {
        return product;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<ProductArticleListBean> getProductArticleList() {
        return productArticleList;
    }

    public List<ProductBannerListBean> getProductBannerList() {
        return productBannerList;
    }

    /**
     * Reaching a detail row takes two null checks: this list, then each package's
     * getPackageDetailList.
     */
    public List<ProductPackageListBean> getProductPackageList() {
        return productPackageList;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up here;
     * passing null clears the field.
     */
    public void setProductArticleList(List<ProductArticleListBean> productArticleList) {
        this.productArticleList = productArticleList;
    }

    public void setProductBannerList(List<ProductBannerListBean> productBannerList) {
        this.productBannerList = productBannerList;
    }

    public void setProductPackageList(List<ProductPackageListBean> productPackageList) {
        this.productPackageList = productPackageList;
    }

    /**
     * The product record itself; unset strings read null and unset numbers read 0, so 0 cannot be
     * told apart from a real value of 0.
     */
    public static class ProductBean {
        private String content;
        /**
         * ctime, openTime and utime are long, so values above 2147483647 fit without overflow
         * where an int would wrap negative.
         */
        private long ctime;
        private String description;
        private String detail;
        /**
         * Typed Object, so its runtime type is whatever was set; readers need an instanceof check
         * before any cast, and it reads null when absent.
         */
        private Object offTime;
        /**
         * open is kept as a raw int; no constants here give its values meaning, so any test
         * against it lives with the caller.
         */
        private int open;
        private long openTime;
        private String other;
        /**
         * Stored as a double, so sums are not exact: 0.1 + 0.2 gives 0.30000000000000004, so round
         * or format before showing or comparing a price.
         */
        private double price;
        private String productCode;
        private String productIcon;
        private int productId;
        private String productName;
        private String productTitle;
        private int productTypeId;
        /**
         * sort is only stored; nothing here reorders any list by it, so entries stay in the order
         * they were set.
         */
        private int sort;
        private long utime;

        public String getContent() {
            return content;
        }

        public long getCtime() {
            return ctime;
        }

        public String getDescription() {
            return description;
        }

        public String getDetail() {
            return detail;
        }

        /**
         * Returns the raw Object with no conversion.
         */
        public Object getOffTime() {
            return offTime;
        }

        public int getOpen() {
            return open;
        }

        public long getOpenTime() {
            return openTime;
        }

        public String getOther() {
            return other;
        }

        public double getPrice() {
            return price;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductIcon() {
            return productIcon;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public int getProductTypeId() {
            return productTypeId;
        }

        public int getSort() {
            return sort;
        }

        public long getUtime() {
            return utime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        /**
         * Takes any object, including null, with no type check.
         */
        public void setOffTime(Object offTime) {
            this.offTime = offTime;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public void setOther(String other) {
            this.other = other;
        }

        /**
         * Stores the value without rounding.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductIcon(String productIcon) {
            this.productIcon = productIcon;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }

        public void setProductTypeId(int productTypeId) {
            this.productTypeId = productTypeId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }
    }

    /**
     * One article entry; its fields match InsuranceStatementBean's plus ctime and utime, but the
     * two types share no supertype, so converting one to the other means copying field by field.
     */
    public static class ProductArticleListBean {
        /**
         * The name arctile is spelled the same way in both article beans and in their accessors;
         * renaming it in one place without the others breaks that match.
         */
        private String arctile;
        private int articleId;
        private long ctime;
        private String name;
        private int open;
        private int productId;
        /**
         * skip is a raw int with no constants here to define its values.
         */
        private int skip;
        private int sort;
        private long utime;

        public String getArctile() {
            return arctile;
        }

        public int getArticleId() {
            return articleId;
        }

        public long getCtime() {
            return ctime;
        }

        public String getName() {
            return name;
        }

        public int getOpen() {
            return open;
        }

        public int getProductId() {
            return productId;
        }

        public int getSkip() {
            return skip;
        }

        public int getSort() {
            return sort;
        }

        public long getUtime() {
            return utime;
        }

        public void setArctile(String arctile) {
            this.arctile = arctile;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setSkip(int skip) {
            this.skip = skip;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }
    }

    /**
     * One banner entry, stored field by field like the article entries.
     */
    public static class ProductBannerListBean {
        private int bannerId;
        private String cover;
        private long ctime;
        private int open;
        private int productId;
        private int sort;
        /**
         * type is a raw int; no constants here say which values it takes.
         */
        private int type;
        /**
         * url and cover are plain strings with no format check; either may be null.
         */
        private String url;
        private long utime;

        public int getBannerId() {
            return bannerId;
        }

        public String getCover() {
            return cover;
        }

        public long getCtime() {
            return ctime;
        }

        public int getOpen() {
            return open;
        }

        public int getProductId() {
            return productId;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public long getUtime() {
            return utime;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }
    }

    /**
     * One package entry; unlike the other entries it nests a further list of detail rows.
     */
    public static class ProductPackageListBean {
        /**
         * address, occupation and socialInsurance are ints and read 0 when unset.
         */
        private int address;
        private long ctime;
        private String detail;
        private String insName;
        private int occupation;
        private int open;
        private String packageCode;
        /**
         * Typed Object like offTime, so readers must check its runtime type before casting.
         */
        private Object packageContent;
        /**
         * Null until set, even when the enclosing product list is populated.
         */
        private List<PackageDetailListBean> packageDetailList;
        private int packageId;
        private String packageName;
        private int productId;
        private int socialInsurance;
        private int sort;
        private long utime;

        public int getAddress() {
            return address;
        }

        public long getCtime() {
            return ctime;
        }

        public String getDetail() {
            return detail;
        }

        public String getInsName() {
            return insName;
        }

        public int getOccupation() {
            return occupation;
        }

        public int getOpen() {
            return open;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public Object getPackageContent() {
            return packageContent;
        }

        /**
         * Returns the stored list, not a copy.
         */
        public List<PackageDetailListBean> getPackageDetailList() {
            return packageDetailList;
        }

        public int getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getProductId() {
            return productId;
        }

        public int getSocialInsurance() {
            return socialInsurance;
        }

        public int getSort() {
            return sort;
        }

        public long getUtime() {
            return utime;
        }

        public void setAddress(int address) {
            this.address = address;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setInsName(String insName) {
            this.insName = insName;
        }

        public void setOccupation(int occupation) {
            this.occupation = occupation;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public void setPackageContent(Object packageContent) {
            this.packageContent = packageContent;
        }

        /**
         * Keeps the given list by reference; null is accepted.
         */
        public void setPackageDetailList(List<PackageDetailListBean> packageDetailList) {
            this.packageDetailList = packageDetailList;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setSocialInsurance(int socialInsurance) {
            this.socialInsurance = socialInsurance;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }

        /**
         * One detail row inside a package; its packageId is stored on its own and never checked
         * against the enclosing package's packageId.
         */
        public static class PackageDetailListBean {
            private String content;
            private int id;
            /**
             * num is a String, so arithmetic needs parsing: Integer.parseInt("3") gives 3, while a
             * non-numeric value throws NumberFormatException.
             */
            private String num;
            private int packageId;
            /**
             * Unlike the int sort fields elsewhere in this file, this sort is an Object and reads
             * null when unset, so sorting rows needs a type check first.
             */
            private Object sort;
            private String title;

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public String getNum() {
                return num;
            }

            public int getPackageId() {
                return packageId;
            }

            /**
             * Returns the raw Object, possibly null.
             */
            public Object getSort() {
                return sort;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public void setSort(Object sort) {
                this.sort = sort;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
