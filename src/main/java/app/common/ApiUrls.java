/*
 * Collects the absolute URLs of a backend's endpoints as static string constants, plus two methods
 * that build share links carrying a numeric id. Most paths are joined to baseUrl; the wallet, ins
 * and public product paths use secureBaseUrl, the two share links use websiteUrl, and the upload
 * URL has its own default host. Every value is computed once, in declaration order, when the class
 * first initialises, so the three bases must stay above every field that uses them, and Java
 * rejects a forward reference to them by simple name. Setting the api.base property after that
 * point changes nothing, since the fields are already assigned.
 */
package app.common;

/**
 * Every endpoint is an absolute URL built once, when the class initialises, from one of three
 * bases. The system property "api.base", when set, replaces every base and the upload host.
 */
public class ApiUrls {

    // api 接口基础链接
    public static final String baseUrl = System.getProperty("api.base", "https://api.vendor.example:8443");
    // api 接口另一基础链接(8445 端口)
    public static final String secureBaseUrl = System.getProperty("api.base", "https://api.vendor.example:8445");
    // web 接口基础链接
    public static final String websiteUrl = System.getProperty("api.base", "https://www.vendor.example");

    // 登录
    public static final String loginUrl = baseUrl + "/login";
    // 注册
    public static final String registerUrl = baseUrl + "/api/public/register";

    /**
     * Unlike the URL fields, versionName and headImgKey are compile-time constants, so javac
     * copies their values into every class that reads them. After changing either one, recompile
     * those classes too, or they keep the old text. The version is a literal written here, not
     * read from the package or the build, so it changes only when this line is edited.
     */
    public static final String versionName = "1.0.0";
    /**
     * A plain key string, not a URL: no base is joined to it, so the api.base property never
     * affects it.
     */
    public static final String headImgKey = "headImg";

    // 消息推送
    public static final String noticesUrl = baseUrl + "/notices";
    // 通知详情
    public static final String noticeDetailUrl = baseUrl + "/notice/detail";
    // 设置通知为已读
    public static final String noticeSetReadUrl = baseUrl + "/notice/set_read";
    // 收藏通知
    public static final String noticeSetFavoriteUrl = baseUrl + "/notice/set_favorite";

    // 用户信息
    public static final String userInfoUrl = baseUrl + "/user/info";

    // 保修卡
    // 保修卡列表
    public static final String warrantyCardListUrl = baseUrl + "/api/after_sales/warranty_card/list";
    // 保修卡详情
    public static final String warrantyCardGetUrl = baseUrl + "/api/after_sales/warranty_card/get";
    // 保修卡录入
    public static final String warrantyCardAddUrl = baseUrl + "/api/after_sales/warranty_card/add";
    // 保修录入修改
    public static final String warrantyCardUpdateUrl = baseUrl + "/api/after_sales/warranty_card/update";
    // 保修卡终端审核
    public static final String warrantyCardCheckUrl = baseUrl + "/api/after_sales/warranty_card/check";

    // 用户
    // 店铺列表
    public static final String storeListUrl = baseUrl + "/api/store/list";
    // 创建者名下的用户列表
    public static final String userListByCreatorUrl = baseUrl + "/user/list_by_creator";
    // 添加用户
    public static final String userAddUrl = baseUrl + "/user/add";
    // 注销用户
    public static final String userCloseUrl = baseUrl + "/user/close";
    // 手机号信息
    public static final String mobileInfoUrl = baseUrl + "/public/mobile/info";

    // 售后
    // 售后列表
    public static final String afterSalesListUrl = baseUrl + "/api/after_sales/list";
    // 点击售后条目进入详情: 售后详情
    public static final String afterSalesDetailUrl = baseUrl + "/api/after_sales/detail";
    // 售后重置
    public static final String afterSalesResetUrl = baseUrl + "/api/after_sales/reset";
    // 新建售后
    public static final String afterSalesAddUrl = baseUrl + "/api/after_sales/add";
    // 获取新建售后用户列表
    public static final String afterSalesUserListUrl = baseUrl + "/api/after_sales/user_list";

    // 售后详情
    // CS 确认
    public static final String csDetermineUrl = baseUrl + "/api/after_sales/cs_determine";
    // CS 申请换货
    public static final String csExchangeApplyUrl = baseUrl + "/api/after_sales/cs_exchange_apply";
    // CS 确认收货
    public static final String csConfirmReceiptUrl = baseUrl + "/api/after_sales/cs_confirm_receipt";
    // CS 上报故障
    public static final String csFeedbackSimpleUrl = baseUrl + "/api/after_sales/cs_feedback_simple";
    // CS 上报故障(有配件)
    public static final String csFeedbackInUrl = baseUrl + "/api/after_sales/cs_feedback_in";
    // CS 上报故障(无配件)
    public static final String csFeedbackOutUrl = baseUrl + "/api/after_sales/cs_feedback_out";
    // 指派 TE 维修(无配件)
    public static final String csAskRepairOutUrl = baseUrl + "/api/after_sales/cs_ask_repair_out";
    // 指派 TE 维修(有配件)
    public static final String csAskRepairInUrl = baseUrl + "/api/after_sales/cs_ask_repair_in";
    // 指派 TE 维修 2(有配件)
    public static final String csAskRepairIn2Url = baseUrl + "/api/after_sales/cs_ask_repair_in2";
    // 指派 TE 维修 2(无配件)
    public static final String csAskRepairExUrl = baseUrl + "/api/after_sales/cs_ask_repair_ex";
    // TE 确认维修/丢弃
    public static final String teDetermineOutUrl = baseUrl + "/api/after_sales/te_determine_out";
    // TE 确认维修/丢弃 2
    public static final String teDetermineOut2Url = baseUrl + "/api/after_sales/te_determine_out2";
    // TE 维修
    public static final String teRepairInUrl = baseUrl + "/api/after_sales/te_repair_in";
    // TE 维修完毕
    public static final String teRepairOutUrl = baseUrl + "/api/after_sales/te_repair_out";
    // TE 确认收货
    public static final String teConfirmReceiptUrl = baseUrl + "/api/after_sales/te_confirm_receipt";
    // TE 发货配件
    public static final String teDeliverPartsOutUrl = baseUrl + "/api/after_sales/te_deliver_parts_out";
    // TE 发货配件(简易)
    public static final String teDeliverPartsSimpleUrl = baseUrl + "/api/after_sales/te_deliver_parts_simple";
    // TE 确认换货/订货
    public static final String teDetermineInUrl = baseUrl + "/api/after_sales/te_determine_in";
    // TE 确认换货/订货 2
    public static final String teDetermineIn2Url = baseUrl + "/api/after_sales/te_determine_in2";
    // 省区主管确认
    public static final String leaderApproveOutUrl = baseUrl + "/api/after_sales/leader_approve_out";
    // 省区主管确认
    public static final String leaderApproveExUrl = baseUrl + "/api/after_sales/leader_approve_ex";
    // 省区主管确认
    public static final String provinceManageConfirmUrl = baseUrl + "/api/after_sales/province_manage_confirm";
    // 区域督导拒绝送货地址
    public static final String csAssignTeOutUrl = baseUrl + "/api/after_sales/cs_assign_te_out";
    // 区域督导拒绝送货地址2
    public static final String csAssignTeOut2Url = baseUrl + "/api/after_sales/cs_assign_te_out2";
    // CS 指派申请(无配件)
    public static final String csAssignApplyOutUrl = baseUrl + "/api/after_sales/cs_assign_apply_out";
    // 终端id区域经理重新指派TE
    public static final String teleaderAssignTeUrl = baseUrl + "/api/after_sales/teleader_assign_te";
    // 仓管提供配件
    public static final String storerDeliverProductUrl = baseUrl + "/api/after_sales/storer_deliver_product";
    // TE确认配件
    public static final String teConfirmPartsUrl = baseUrl + "/api/after_sales/te_confirm_parts";
    // CS确认收到配件
    public static final String csConfirmReceiptPartsUrl = baseUrl + "/api/after_sales/cs_confirm_receipt_parts";
    // CS 分配维修方案
    public static final String csChoosePlanUrl = baseUrl + "/api/after_sales/cs_choose_plan";
    // 区域经理待审核保修卡列表
    public static final String registerApplyListUrl = baseUrl + "/api/register_apply/list";
    // 保修申请详情
    public static final String registerApplyDetailUrl = baseUrl + "/api/register_apply/detail";
    // 区域经理审核保修卡
    public static final String registerApplyCheckUrl = baseUrl + "/api/register_apply/check";
    // TE指派维修方案
    public static final String teDeliverProductUrl = baseUrl + "/api/after_sales/te_deliver_product";

    // CS 技术支持
    // 技训列表
    public static final String trainListUrl = baseUrl + "/api/train/list";
    // 新增技训
    public static final String trainAddUrl = baseUrl + "/api/train/add";
    // 成员列表
    public static final String trainMemberListUrl = baseUrl + "/api/train/member_list";
    // 报名技训列表
    public static final String trainJoinListUrl = baseUrl + "/api/train/join_list";
    // 报名技训
    public static final String trainJoinUrl = baseUrl + "/api/train/join";
    // 结束技训
    public static final String trainFinishUrl = baseUrl + "/api/train/finish";

    // 首页
    // 启动页图片
    public static final String startImgUrl = baseUrl + "/app/start/img";

    // 反馈
    // 提交反馈
    public static final String publicFeedbackUrl = baseUrl + "/public/feedback";
    // 反馈列表
    public static final String feedbackListUrl = baseUrl + "/user/feedback/list";
    // CS 反馈建议
    public static final String csAdviceSubmitUrl = baseUrl + "/api/after_sales/cs_advice_submit";

    // 钱包
    // 钱包余额
    public static final String walletBalanceUrl = secureBaseUrl + "/wallet/balance";

    // 公益
    // 公益列表
    public static final String insListUrl = secureBaseUrl + "/ins/list";
    // 参与公益
    public static final String insApplyUrl = secureBaseUrl + "/ins/apply";
    // 公益详情
    public static final String insDetailUrl = secureBaseUrl + "/ins/detail";

    // 团队激励(CS 权益)
    // 我的权益(使用)日志
    public static final String rightsLogListUrl = baseUrl + "/api/rights_log/list";
    // 我的权益(待使用)日志
    public static final String rightsLogWillExpireUrl = baseUrl + "/api/rights_log/will_expire";
    //  我的可用积分列表
    public static final String integralLogListUrl = baseUrl + "/api/integral_log/list";

    // 参数设置
    // 上传文件
    public static final String uploadUrl = System.getProperty("api.base", "http://203.0.113.10") + "/admin/upfile/up.html";
    // APP 更新
    public static final String appVersionInfoUrl = baseUrl + "/app/version/info";

    // ──────────────────────────────新 API────────────────────────────── //

    // 新版本系统配置
    public static final String systemConfigsUrl = baseUrl + "/api/public/system/configs";
    // 获取短信验证码
    public static final String verifyCodeSendUrl = baseUrl + "/public/verify_code/send";
    // 检查验证码是否正确
    public static final String verifyCodeVerifyUrl = baseUrl + "/public/verify_code/verify";
    // CS 获取成就列表
    public static final String salesNumsListUrl = baseUrl + "/api/stat/sales_nums/list";
    // CS 获取详细成就信息
    public static final String salesNumsDetailUrl = baseUrl + "/api/stat/sales_nums/detail";
    // store 获取下级销售
    public static final String superiorResultsListUrl = baseUrl + "/api/stat/superior_results/list";
    // 门店获取下级初审业绩
    public static final String lowerStoreResultsListUrl = baseUrl + "/api/store/lower_store_results/list";
    // 区域/省区经理获取云店列表
    public static final String cloudStoreListUrl = baseUrl + "/api/stat/cloud_store/list";
    // 获取云店当前上级
    public static final String cloudStoreSuperiorUrl = baseUrl + "/api/stat/cloud_store/superior";
    // 云店经营成绩
    public static final String cloudStoreResultsGetUrl = baseUrl + "/api/stat/cloud_store_results/get";
    // 云店邀约列表
    public static final String cloudStoreInviteListUrl = baseUrl + "/api/stat/cloud_store/invite_list";
    // 获取剩余积分
    public static final String remainingMoneyUrl = baseUrl + "/remainingMoney/get";
    // 开户信息核查
    public static final String fundAccountVerifyUrl = baseUrl + "/user/verify/fund_account";
    // 修改用户信息
    public static final String userUpdateUrl = baseUrl + "/user/update";
    // 通过验证码设置新密码
    public static final String passwordSetUrl = baseUrl + "/public/password/set";
    // 修改密码(原密码)
    public static final String passwordResetUrl = baseUrl + "/user/password/reset";
    // 获取绑定卡参数
    public static final String walletCardIconUrl = secureBaseUrl + "/public/wallet/card/getWalletCardIcon";
    // 检测收款卡有效性
    public static final String walletCardCheckUrl = secureBaseUrl + "/wallet/card/check";
    // 配件商品列表
    public static final String publicProductListUrl = secureBaseUrl + "/public/product/list";
    // 商品详情
    public static final String publicProductDetailUrl = secureBaseUrl + "/public/product/detail";
    // 配件商品图文资料
    public static final String publicProductArticleUrl = secureBaseUrl + "/public/product/article";
    // 获取产品一级分类
    public static final String publicProductTypeUrl = secureBaseUrl + "/public/product/type";
    // 查询配件
    public static final String publicProductListAllTypeUrl = secureBaseUrl + "/public/product/list_allType";
    // 首页轮播图
    public static final String publicIndexBannerUrl = secureBaseUrl + "/public/index/banner";
    // 商城分类
    public static final String mallCategoryUrl = baseUrl + "/api/public/mall/category";
    // 用户商城礼盒列表
    public static final String mallProductListUrl = baseUrl + "/api/public/mall/product/list";
    // 获取云店商城套餐分类列表
    public static final String mallPackCategoryListUrl = baseUrl + "/api/mall/pack/category/list";
    // 获取云店商城套餐分类详情
    public static final String mallPackCategoryDetailUrl = baseUrl + "/api/mall/pack/category/detail";
    // 套餐详情
    public static final String mallPackDetailUrl = baseUrl + "/api/mall/pack/pack/detail";
    // 商品详情参数
    public static final String mallProductSpecsUrl = baseUrl + "/api/mall/product/specs";
    // 商品详情
    public static final String mallProductDetailUrl = baseUrl + "/api/mall/product/detail";
    /**
     * Built the same way as its neighbours, from baseUrl plus a fixed path under /api/public. With
     * no property set it resolves on the 8443 host rather than the 8445 one used by the wallet and
     * public product paths. With api.base set, both bases hold the same value, so this and the
     * secure endpoints then share one host and differ only in path.
     */
    public static final String qcloudStsUrl = baseUrl + "/api/public/qcloud/get_sts";
    // 显示首页限时折扣商品列表
    public static final String mallLimitProductListUrl = baseUrl + "/api/mall/limit_product/list";
    // 限时折扣商品总数
    public static final String mallLimitProductCountUrl = baseUrl + "/api/mall/limit_product/count";
    // 获取专卖店商品
    public static final String mallSpecialProductListUrl = baseUrl + "/api/mall/special_product/list";
    // 获取专卖店商品参数
    public static final String mallSpecialProductSpecsUrl = baseUrl + "/api/mall/special_product/specs";
    // 专卖店商品详情
    public static final String mallSpecialProductDetailUrl = baseUrl + "/api/mall/special_product/detail";
    // 添加商品到购物车
    public static final String mallCartAddUrl = baseUrl + "/api/mall/cart/add";
    // 更新购物车商品数目
    public static final String mallCartUpdateUrl = baseUrl + "/api/mall/cart/update";
    // 删除购物车商品
    public static final String mallCartDeleteUrl = baseUrl + "/api/mall/cart/delete";
    // 获取购物车列表
    public static final String mallCartListUrl = baseUrl + "/api/mall/cart/list";
    // 获取购物车商品数目
    public static final String mallCartCountUrl = baseUrl + "/api/mall/cart/count";
    // 获取商城订单列表
    public static final String mallOrderListUrl = baseUrl + "/api/mall/order/list";
    // 删除订单
    public static final String mallOrderDeleteUrl = baseUrl + "/api/mall/order/delete";
    // 创建订单
    public static final String mallOrderCreateUrl = baseUrl + "/api/mall/order/create";
    // 确认收货
    public static final String mallOrderConfirmUrl = baseUrl + "/api/mall/order/confirm";
    // 订单详情
    public static final String mallOrderDetailUrl = baseUrl + "/api/mall/order/detail";
    // 支付订单
    public static final String mallOrderPayUrl = baseUrl + "/api/mall/order/pay";
    // 订单收货地址列表
    public static final String mallStoreAddressListUrl = baseUrl + "/api/mall/store_address/list";
    // 订单收货地址添加
    public static final String mallStoreAddressAddUrl = baseUrl + "/api/mall/store_address/add";
    // 订单收货地址删除
    public static final String mallStoreAddressDeleteUrl = baseUrl + "/api/mall/store_address/delete";
    // 订单收货地址修改
    public static final String mallStoreAddressUpdateUrl = baseUrl + "/api/mall/store_address/update";
    // 获取商城订单数目
    public static final String mallOrderCountUrl = baseUrl + "/api/mall/order/count";
    // 取消订单
    public static final String mallOrderCancelUrl = baseUrl + "/api/mall/order/cancel";

    // 新页面
    // 根据情况动态生成分享的链接
    public static String goodsInfoUrl(int goods_id) {
        return websiteUrl + "/index/app/goodsinfos?goods_id=" + goods_id;
    }

    // 根据情况动态生成分享的链接
    public static String articleInfoUrl(int article_id) {
        return websiteUrl + "/index/app/articleinfo?article_id=" + article_id + "&show=" + 1;
    }

    // 咨询
    // 商品咨询列表
    public static final String consultationListByGoodsUrl = baseUrl + "/consultation/list_by_goods";
    // 发送我要咨询词条
    public static final String consultationSaveUrl = baseUrl + "/consultation/save";

    // 资讯
    // 文章分类列表
    public static final String articleCategoriesUrl = baseUrl + "/article/categories";
    // 文章列表
    public static final String articlesUrl = baseUrl + "/articles";
    // 文章详情
    public static final String articleDetailUrl = baseUrl + "/article/detail";

    // 轮播图
    // 商品首页轮播图
    public static final String bannersUrl = baseUrl + "/app/index/banners";
    // 技训轮播图
    public static final String trainBannersUrl = baseUrl + "/app/train/banners";

    // 技训
    // 技训文章
    public static final String trainArticlesUrl = baseUrl + "/train/articles";
    // 技训课程列表
    public static final String trainCoursesUrl = baseUrl + "/train/courses";
    // 获取技训课程
    public static final String trainGetCoursesUrl = baseUrl + "/train/get_courses";

    // 商品
    // 商品分类列表
    public static final String goodsCategoriesUrl = baseUrl + "/goods/categories";
    // 商品列表
    public static final String goodsListUrl = baseUrl + "/goods/list";
    // 商品详情
    public static final String goodsDetailUrl = baseUrl + "/goods/detail";
    // 商品参数
    public static final String goodsArgsUrl = baseUrl + "/goods/args";

    // 商品列表
    public static final String goodsListByCategoryUrl = baseUrl + "/goods/list_by_category";
    // 商品文章编号列表
    public static final String goodsArticlesUrl = baseUrl + "/goods/articles";

    // 商品栏目
    // 商品首页推荐栏目
    public static final String goodsUrl = baseUrl + "/app/index/goods";

    // 订货
    // 保存购物车商品
    public static final String saveShoppingCartUrl = baseUrl + "/shopping/saveShoppingCart";
    // 移出购物车
    public static final String deleteShoppingCartUrl = baseUrl + "/shopping/deleteShoppingCart";
    // 更新购物车商品数目
    public static final String updateShoppingCartUrl = baseUrl + "/shopping/updateShoppingCart";
    // 我的购物车
    public static final String shoppingCartListUrl = baseUrl + "/shopping/shoppingCartList";
    // 订单提交过度页面
    public static final String confirmOrderFormUrl = baseUrl + "/shopping/confirmOrderForm";
    // 生成订单
    public static final String saveOrderFormUrl = baseUrl + "/shopping/saveOrderForm";
    // 订单列表
    public static final String orderFormListUrl = baseUrl + "/shopping/orderFormList";
    // 根据商品Ids查找
    public static final String goodsListByIdsUrl = baseUrl + "/shopping/goodsListByIds";

    // 订货
    // 家居店主的成绩
    public static final String statementListByStoreUrl = baseUrl + "/statement/list_by_store";
    // 区特的成绩
    public static final String statementStoreResultsUrl = baseUrl + "/statement/get_store_results";

    // 订单页
    // 订单查询
    public static final String orderListByStoreUrl = baseUrl + "/order/list_by_store";
    // 获取区经，省经信息
    public static final String orderFindSaleManageUrl = baseUrl + "/order/find_sale_manage";
    // 业绩确认
    public static final String orderListAchievementUrl = baseUrl + "/order/list_achievement";
    // 区特业绩
    public static final String superiorAchievementUrl = baseUrl + "/order/superior_achievement";
    // 获取业绩
    public static final String storeAchievementByStoreIdUrl = baseUrl + "/order/storeAchievement_by_storeId";
    // 区经确认
    public static final String supervisorMarkUrl_new = baseUrl + "/order/supervisorMark";

}
