/*
 * Drives the shop screens end to end under Robolectric and checks both the text on screen and the
 * rows in the server's store. Each test logs in as one of two store accounts and opens the shop
 * from the main screen's mine tab. It then clicks through activities, dialogs and bottom sheets.
 * Screens are reached only through next or controller, which wait for an activity start, build it
 * and record its controller, so later steps can rebuild, pause or resume it. The view helpers
 * search the window depth-first and wait through Screens.waitFor, so checks still pass when
 * replies arrive after a click.
 */
package com.hj.app.galdaro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.common.ApiUrls;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.module.order.ui.AddressListManageActivity;
import com.hj.app.galdaro.module.order.ui.BuyPromotionActivity;
import com.hj.app.galdaro.module.order.ui.CustomerServiceActivity;
import com.hj.app.galdaro.module.order.ui.GiftPackActivity;
import com.hj.app.galdaro.module.order.ui.GiftPackDetailActivity;
import com.hj.app.galdaro.module.order.ui.GiftPackListActivity;
import com.hj.app.galdaro.module.order.ui.IntegralListActivity;
import com.hj.app.galdaro.module.order.ui.MyRightsActivity;
import com.hj.app.galdaro.module.order.ui.MyRightsListActivity;
import com.hj.app.galdaro.module.order.ui.MyTrainListActivity;
import com.hj.app.galdaro.module.order.ui.GivePromotionActivity;
import com.hj.app.galdaro.module.order.ui.LimitNumActivity;
import com.hj.app.galdaro.module.order.ui.SpecialPriceActivity;
import com.hj.app.galdaro.module.order.ui.OrderAddressAddActivity;
import com.hj.app.galdaro.module.order.ui.OrderAddressEditActivity;
import com.hj.app.galdaro.module.order.ui.OrderAddressListActivity;
import com.hj.app.galdaro.module.order.ui.MainPageActivity;
import com.hj.app.galdaro.module.order.ui.OrderDetailActivity;
import com.hj.app.galdaro.module.order.ui.OrderListActivity;
import com.hj.app.galdaro.module.order.ui.OrderListSearchActivity;
import com.hj.app.galdaro.module.order.ui.PreviewOrderActivity;
import com.hj.app.galdaro.module.order.ui.OrderConfirmActivity;
import com.hj.app.galdaro.module.order.ui.SaleGoodsDetailActivity;
import com.hj.app.galdaro.module.order.ui.SaleGoodsSearchActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.activity.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pay.PayHelper;
import standin.ShopRoutes;
import standin.StandInServer;

/** The shop (module/order), reached from the mine tab's "商城" row, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Tests that log in with this name check the store rows of user 606.
     */
    private static final String CLOUD_STORE = "13800000606";
    /**
     * Tests that log in with this name check the store rows of user 601.
     */
    private static final String STORE = "13800000601";
    private StandInServer server;
    /**
     * Maps each built activity to the controller that built it. Recreate, pause/resume and
     * returnTo look the controller up here, so only screens built through controller can be
     * rebuilt or resumed.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void setUp() {
        // Each test takes its server here and expects the same starting rows, which is why every
        // test expects its first new order to get id 5.
        server = Screens.server();
        // The cashier is set through a static call in the pay test, so it is cleared here before
        // every test.
        PayHelper.setCashier(null);
    }

    /** Logs in and opens the shop from the mine tab's "商城" row. */
    private MainPageActivity shop(String username) {
        Screens.login(username, "123456");
        // setup() runs create, start and resume, so the tab views exist before the clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.rl_shop);
        MainPageActivity shop = next(main, MainPageActivity.class);
        // Each getNextStartedActivity call pops one intent, so the loop ends once main has no
        // started intent left and none is left queued behind the shop.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the start opened on the way
        }
        return shop;
    }

    /** Waits for `from` to start the screen, then builds it as the system would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        return controller(from, type).get();
    }

    private <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
        // Only the head of the started-intent queue is inspected. If another screen was started
        // first, the wait fails with "no <Class>" even when the wanted screen is queued behind it.
        assertTrue("no " + type.getSimpleName(), Screens.waitFor(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(type.getName());
        }));
        // The intent popped here is the one just peeked, so the built activity gets the same
        // extras. setup() brings it to the resumed state.
        ActivityController<T> controller = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        controllers.put(controller.get(), controller);
        return controller;
    }

    private static View root(Activity activity) {
        // The decor view covers the whole window, including the title bar and the content views.
        return activity.getWindow().getDecorView();
    }

    private static Dialog dialog() {
        // Returns the most recently shown dialog. After any step that opens a new dialog or sheet,
        // call this again rather than reusing an older reference.
        return ShadowDialog.getLatestDialog();
    }

    /** Every shown text under the view, joined by " | ". */
    private static String text(View view) {
        // An invisible view hides its whole subtree, including children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // EditText is a TextView but is left out, so typed input never satisfies see or the
        // not-contains checks. Only this view's own text starts the buffer.
        StringBuilder out = new StringBuilder(view instanceof TextView && !(view instanceof EditText) ? ((TextView) view).getText() : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                // The separator goes only between two non-empty parts. For example, children with
                // "乳胶床垫", "" and "3000" give "乳胶床垫 | 3000".
                out.append(out.length() > 0 && child.length() > 0 ? " | " : "").append(child);
            }
        }
        return out.toString();
    }

    private static TextView find(View view, String shown) {
        // Needs an exact whole-text match. isShown also needs every ancestor to be visible,
        // whereas text only checks visibility on the way down.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(shown) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order, so when a text appears twice the first one in
            // layout order is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text to show, then clicks it or its nearest clickable parent. */
    private static void tap(View root, String shown) {
        // The waited lambda's result is not kept, so the view is looked up again after the wait.
        assertTrue("not shown: " + shown + " in " + text(root), Screens.waitFor(() -> find(root, shown) != null));
        View view = find(root, shown);
        // Climbs from the label to the first ancestor that has a click listener, because a list
        // row often carries the listener instead of its TextView.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling lets the work the click posted run before the next step.
        Screens.idle();
    }

    /** In the list row showing the text, clicks the view with the id. */
    private static void tapIn(View root, String shown, int id) {
        assertTrue("not shown: " + shown + " in " + text(root), Screens.waitFor(() -> find(root, shown) != null));
        View row = find(root, shown);
        // The first ancestor that contains any view with the id is taken as the row. findViewById
        // then returns the first match inside it, so the id must sit inside the row that shows the
        // text.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        Screens.idle();
    }

    private static void see(View root, String... shown) {
        for (String each : shown) {
            // Matches a substring of the joined text, so a short string such as "5" or "0" passes
            // on any shown text that contains it. Each string is waited for separately.
            assertTrue("not shown: " + each + " in " + text(root), Screens.waitFor(() -> text(root).contains(each)));
        }
    }

    /** Waits for a toast that starts with the text; each toast is seen once. */
    private static void toast(String expected) {
        // String.valueOf turns a missing toast into "null", so the wait fails instead of throwing.
        // The failure message shows the last toast seen.
        assertTrue("toast " + Screens.toast(), Screens.waitFor(() -> String.valueOf(Screens.toast()).startsWith(expected)));
        // Resetting means the next toast call with the same prefix waits for a new toast rather
        // than matching this one again.
        ShadowToast.reset();
    }

    private JSONObject user(int id) {
        // The user row's nested store object holds the balances the tests check: integral, gift
        // and rights.
        return server.store.find("users", "id", id).getJSONObject("store");
    }

    private List<JSONObject> rows(String table, int userId) {
        // Tests index this list, for example get(2), and expect a line added during the test to
        // come after the user's earlier lines.
        return server.store.where(table, r -> r.getIntValue("userId") == userId);
    }

    // shop home with category goods lists and search

    @Test
    public void shopHomeListsGoodsByCategoryAndSearches() {
        MainPageActivity shop = shop(CLOUD_STORE);
        // The home tab first shows the notice, the default category and that category's goods.
        see(root(shop), "春节期间物流暂停", "热销", "乳胶床垫", "记忆棉枕");
        // Turning the phone rebuilds the screen around the fragments it had.
        shop = (MainPageActivity) controllers.get(shop).recreate().get();
        // After the rebuild the same category and goods must show again.
        see(root(shop), "热销", "乳胶床垫");
        // Choosing another category replaces the goods list.
        tap(root(shop), "床品");
        see(root(shop), "蚕丝被", "四件套", "床垫保护罩");
        Screens.click(shop, R.id.title_search_ll);
        SaleGoodsSearchActivity search = next(shop, SaleGoodsSearchActivity.class);
        // Searching with no keyword only shows a toast. Typing a keyword and searching again lists
        // only the goods whose names match it.
        Screens.click(search, R.id.title_right_tv);
        toast("请输入关键字进行搜索");
        Screens.type(search, R.id.title_search_et, "床垫");
        Screens.click(search, R.id.title_right_tv);
        see(root(search), "乳胶床垫", "独立弹簧床垫", "床垫保护罩");
        assertFalse(text(root(search)).contains("蚕丝被"));
    }

    // goods detail and the add-to-cart sheet

    @Test
    public void goodsDetailAddsChosenSpecToCartWithinStock() {
        MainPageActivity shop = shop(CLOUD_STORE);
        tap(root(shop), "乳胶床垫");
        SaleGoodsDetailActivity detail = next(shop, SaleGoodsDetailActivity.class);
        see(root(detail), "乳胶床垫", "3000");
        Screens.click(detail, R.id.addShopCar_btn);
        // The add-to-cart sheet is the latest dialog, and its window is searched like a screen.
        View sheet = dialog().getWindow().getDecorView();
        see(sheet, "1.5米", "1.8米", "进货价(9折)", "促销价:¥2600", "赠品:乳胶枕一对");
        // Choosing the 1.8米 spec shows its price, 3240.
        tap(sheet, "1.8米");
        see(sheet, "3240");
        // Two add clicks raise the quantity from one to three: 3 × 3240 = 9720.
        sheet.findViewById(R.id.add_iv).performClick();
        sheet.findViewById(R.id.add_iv).performClick();
        see(sheet, "9720");
        sheet.findViewById(R.id.addCar_btn).performClick();
        // With stock 2, adding three is refused. One reduce brings the quantity back to 2, and
        // then the add succeeds and stores spec 12 with num 2 in user 606's cart.
        toast("库存不足,当前库存2件");
        sheet.findViewById(R.id.reduce_iv).performClick();
        sheet.findViewById(R.id.addCar_btn).performClick();
        toast("添加成功");
        assertTrue(rows("shop_carts", 606).stream().anyMatch(c -> c.getIntValue("specId") == 12 && c.getIntValue("num") == 2));
        // Only checks that some text containing 5 shows on the shop screen after the add.
        see(root(shop), "5");
    }

    // cart tab

    @Test
    public void cartTabChangesDeletesAndSettles() {
        MainPageActivity shop = shop(CLOUD_STORE);
        Screens.click(shop, R.id.shopCar_rb);
        see(root(shop), "记忆棉枕-标准", "独立弹簧床垫-1.8米");
        Screens.click(shop, R.id.confirm_btn);
        // Settling with nothing selected only shows a toast.
        toast("请先选中商品再结算");
        tapIn(root(shop), "记忆棉枕-标准", R.id.add_iv);
        // The add button writes straight to cart row 1: its num goes from 2 to 3 without any
        // settle step.
        assertTrue(Screens.waitFor(() -> server.store.find("shop_carts", "id", 1).getIntValue("num") == 3));
        // Selects the mattress line, then deletes it after the confirm dialog. Only one of user
        // 606's cart rows remains, and the line leaves the list.
        tapIn(root(shop), "独立弹簧床垫-1.8米", R.id.select_rl);
        Screens.click(shop, R.id.delete_tv);
        dialog().findViewById(R.id.sure_btn).performClick();
        toast("删除成功");
        assertEquals(1, rows("shop_carts", 606).size());
        assertTrue(Screens.waitFor(() -> find(root(shop), "独立弹簧床垫-1.8米") == null));
        see(root(shop), "记忆棉枕-标准");
        // Select-all on the one remaining line of 3 units shows 810 in total, which the confirm
        // screen repeats as 共3件 ¥810.
        Screens.click(shop, R.id.all_ll);
        see(root(shop), "810", "去结算(1)");
        View settle = shop.findViewById(R.id.confirm_btn);
        settle.performClick();
        // Checked right after the click and before any idle, so the button must disable itself on
        // click until the server answers.
        assertFalse("settle waits for the reply", settle.isEnabled());
        OrderConfirmActivity confirm = next(shop, OrderConfirmActivity.class);
        see(root(confirm), "何云店", "深圳市南山区南山路9号", "记忆棉枕-标准", "共3件", "¥810");
    }

    // order confirm, create and pay; preview

    /** The cart tab with every line selected, settled: the confirm screen. */
    private OrderConfirmActivity settleCart(MainPageActivity shop, String line) {
        // Opens the cart tab and waits for the given line before selecting all and settling.
        Screens.click(shop, R.id.shopCar_rb);
        see(root(shop), line);
        Screens.click(shop, R.id.all_ll);
        Screens.click(shop, R.id.confirm_btn);
        return next(shop, OrderConfirmActivity.class);
    }

    @Test
    public void confirmCreatesOrderWithPointsAndPaysOnlyThroughTheCashier() {
        OrderConfirmActivity confirm = settleCart(shop(CLOUD_STORE), "记忆棉枕-标准");
        // The order totals 3000, is 2700 after the store discount, and offers 120 points.
        see(root(confirm), "¥3000", "用120积分抵扣付款额", "2700");
        // Turning points on uses all 120: 2700 − 120 = 2580. The saving shown is 300 + 120 = 420.
        Screens.click(confirm, R.id.userIntegral_tv);
        see(root(confirm), "2580", "已优惠¥420");
        Screens.click(confirm, R.id.changeIntegral_tv);
        Dialog points = dialog();
        ((EditText) points.findViewById(R.id.inputIntegral_et)).setText(".");
        // The points dialog checks its input in this order: "." is not a number and gives a toast,
        // 121 is over the 120 available and gives a toast, and 100 is accepted, giving 2700 − 100
        // = 2600.
        points.findViewById(R.id.dialog_sure_btn).performClick();
        toast("请输入正确的积分");
        ((EditText) points.findViewById(R.id.inputIntegral_et)).setText("121");
        points.findViewById(R.id.dialog_sure_btn).performClick();
        toast("使用积分不能超过最多可用积分");
        ((EditText) points.findViewById(R.id.inputIntegral_et)).setText("100");
        points.findViewById(R.id.dialog_sure_btn).performClick();
        see(root(confirm), "2600");
        Screens.type(confirm, R.id.remark_et, "下午送");
        Screens.click(confirm, R.id.createOrder_btn);
        // Uses controller rather than next to keep the handle, so the detail screen can be paused
        // and resumed around each payment.
        ActivityController<OrderDetailActivity> detail = controller(confirm, OrderDetailActivity.class);
        // The new order, id 5, is unpaid (status 1), pays 2600 and keeps the remark. The user
        // keeps 120 − 100 = 20 points and has an empty cart.
        JSONObject order = rows("shop_orders", 606).stream().filter(o -> o.getIntValue("id") == 5).findFirst().get();
        assertEquals(1, order.getIntValue("status"));
        // compareTo is used instead of equals, so 2600 and 2600.00 still compare equal despite
        // their different scale.
        assertEquals(0, new BigDecimal("2600").compareTo(order.getBigDecimal("payPrice")));
        assertEquals("下午送", order.getString("remark"));
        assertEquals(0, BigDecimal.valueOf(20).compareTo(user(606).getBigDecimal("integral")));
        assertTrue(rows("shop_carts", 606).isEmpty());
        see(root(detail.get()), "等待付款", "下午送", "-¥100", "¥2600");

        List<String> payCalls = new ArrayList<>();
        // This cashier only records payInfo, so the server never marks the order paid.
        PayHelper.setCashier((activity, payInfo) -> payCalls.add(payInfo));
        Screens.click(detail.get(), R.id.go2Pay_btn);
        assertTrue(Screens.waitFor(() -> payCalls.size() == 1));
        // Pausing and resuming stands for returning from the cashier. The detail screen then shows
        // a dialog, and the test clicks its positive button.
        detail.pause().resume();
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        see(root(detail.get()), "等待付款");
        assertEquals("a cashier that pays nothing leaves it unpaid", 1, order.getIntValue("status"));

        // This cashier also marks the order paid. It reads orderId from the data object of
        // payInfo, so payInfo must be JSON of that shape.
        PayHelper.setCashier((activity, payInfo) -> {
            payCalls.add(payInfo);
            ShopRoutes.paid(server.store, JSON.parseObject(payInfo).getJSONObject("data").getIntValue("orderId"));
        });
        Screens.click(detail.get(), R.id.go2Pay_btn);
        assertTrue(Screens.waitFor(() -> payCalls.size() == 2));
        detail.pause().resume();
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        see(root(detail.get()), "已付款");
        assertEquals(2, order.getIntValue("status"));
    }

    @Test
    public void previewShowsTheAllowanceAnOrderWouldEarn() {
        MainPageActivity shop = shop(STORE);
        Screens.click(shop, R.id.shopCar_rb);
        see(root(shop), "记忆棉枕-加高");
        // Asking for a preview with nothing selected only shows a toast.
        Screens.click(shop, R.id.previewOrder_ll);
        toast("请先选中商品再查询预生成订单");
        Screens.click(shop, R.id.all_ll);
        Screens.click(shop, R.id.previewOrder_ll);
        PreviewOrderActivity preview = next(shop, PreviewOrderActivity.class);
        // The preview's total is 2700 with 405 off, so 2700 − 405 = 2295. The +229.5 figure shows
        // again on the screen that giftAmount_ll opens.
        see(root(preview), "¥2700", "-¥405", "¥2295", "+229.5", "+459");
        Screens.click(preview, R.id.giftAmount_ll);
        GivePromotionActivity give = next(preview, GivePromotionActivity.class);
        see(root(give), "蚕丝被", "床垫保护罩", "+229.5");
    }

    // order lists by state, search, order detail with express

    private static View page(Activity activity) {
        // Limits text checks to the current tab's page, because ViewPager keeps neighbouring pages
        // attached in the same window.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager's own tag, so that after a rebuild the page the system restored is found.
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem()).getView();
    }

    @Test
    public void orderListsByStateSearchAndDetailWithExpress() {
        MainPageActivity shop = shop(CLOUD_STORE);
        Screens.click(shop, R.id.my_rb);
        see(root(shop), "何云店", "南山云店", "本店享受9折折扣");
        // The unpaid entry opens the order lists on the tab that shows only unpaid orders.
        Screens.click(shop, R.id.unpay_tv);
        OrderListActivity lists = next(shop, OrderListActivity.class);
        see(page(lists), "待付款", "蚕丝被-冬被", "¥1080");
        assertFalse(text(page(lists)).contains("乳胶床垫"));
        // Cancelling order 2 sets its status to −1 and gives its units back to spec 41, whose
        // stock becomes 31.
        tapIn(page(lists), "蚕丝被-冬被", R.id.cancel_btn);
        dialog().findViewById(R.id.sure_btn).performClick();
        toast("订单取消成功");
        assertEquals(-1, server.store.find("shop_orders", "id", 2).getIntValue("status"));
        assertEquals(31, server.store.find("shop_specs", "id", 41).getIntValue("stock"));
        ((ViewPager) lists.findViewById(R.id.viewPager)).setCurrentItem(0);
        // On tab 0, deleting order 3 removes its row from the store outright.
        tapIn(page(lists), "四件套-1.5米", R.id.delete_btn);
        dialog().findViewById(R.id.sure_btn).performClick();
        toast("订单删除成功");
        assertNull(server.store.find("shop_orders", "id", 3));

        Screens.click(lists, R.id.title_right_search_iv);
        OrderListSearchActivity search = next(lists, OrderListSearchActivity.class);
        Screens.click(search, R.id.title_right_tv);
        toast("请输入关键字进行搜索");
        // Set on the store row before the search, so the detail screen opened from the result
        // reads this pay time.
        server.store.find("shop_orders", "id", 1).put("payTime", 1600000000000L);
        Screens.type(search, R.id.title_search_et, "乳胶");
        Screens.click(search, R.id.title_right_tv);
        tap(root(search), "乳胶床垫-1.5米");
        OrderDetailActivity detail = next(search, OrderDetailActivity.class);
        see(root(detail), "已付款", "SO202406010001", "2024-06-01", "顺丰速运", "SF1001", "中通快递", "ZT2002", "周末送货");
        assertFalse("paid before the pay-time cutoff", detail.findViewById(R.id.payTime_ll).isShown());
    }

    // addresses (manage: list, add, edit, delete; choose for an order)

    /** Hands the finished screen's result back to the screen that started it. */
    private void returnTo(Activity parent, Activity child) {
        // Waits until the child has called finish.
        assertTrue(Screens.waitFor(child::isFinishing));
        // Passes the child's result code and data back to the parent. The child's starting intent
        // lets the shadow match the original request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Pausing and resuming runs the parent through the path it takes when it comes back to the
        // front.
        controllers.get(parent).pause().resume();
    }

    private static int items(Activity activity) {
        // Counts the adapter's items, not the rows on screen.
        return ((RecyclerView) activity.findViewById(R.id.listView_rv)).getAdapter().getItemCount();
    }

    @Test
    public void addressesPageAddEditAndDelete() {
        MainPageActivity shop = shop(CLOUD_STORE);
        Screens.click(shop, R.id.my_rb);
        Screens.click(shop, R.id.address_tv);
        AddressListManageActivity manage = next(shop, AddressListManageActivity.class);
        see(root(manage), "何云店", "仓库");
        // The first page holds 10 addresses.
        assertTrue(Screens.waitFor(() -> items(manage) == 10));
        ((SmartRefreshLayout) manage.findViewById(R.id.refreshLayout_srl)).autoLoadMore(0);
        // autoLoadMore posts its work, and idling the main looper for 2 seconds of fake time lets
        // the delayed load run, bringing the count to 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the second page loads", Screens.waitFor(() -> items(manage) == 11));

        Screens.click(manage, R.id.addAddress_tv);
        OrderAddressAddActivity add = next(manage, OrderAddressAddActivity.class);
        Screens.type(add, R.id.consignee_et, "新仓");
        Screens.type(add, R.id.address_et, "深圳市龙岗区新仓1号");
        // Submitting without a mobile number only shows a toast. With the number filled in, the
        // screen finishes and returns its result.
        Screens.click(add, R.id.submit_btn);
        toast("请填写手机号");
        Screens.type(add, R.id.mobile_et, "13800000716");
        Screens.click(add, R.id.submit_btn);
        returnTo(manage, add);
        // After the return the list holds 12 items, and the new address is stored with id 13.
        assertEquals(12, items(manage));
        assertEquals("新仓", server.store.find("shop_addresses", "id", 13).getString("consignee"));

        // Editing row 3 renames it, and the new name shows both on the list and in the store.
        tapIn(root(manage), "仓库", R.id.update_tv);
        OrderAddressEditActivity edit = next(manage, OrderAddressEditActivity.class);
        Screens.type(edit, R.id.consignee_et, "仓库主管");
        Screens.click(edit, R.id.submit_btn);
        returnTo(manage, edit);
        see(root(manage), "仓库主管");
        assertEquals("仓库主管", server.store.find("shop_addresses", "id", 3).getString("consignee"));

        // Deleting after the confirm dialog removes row 3 from the store.
        tapIn(root(manage), "仓库主管", R.id.delete_tv);
        dialog().findViewById(R.id.sure_btn).performClick();
        toast("删除地址成功");
        assertNull(server.store.find("shop_addresses", "id", 3));
    }

    @Test
    public void confirmTakesAChosenOrNewAddress() {
        // Keeps only the addresses with ids up to 3, for every user.
        server.store.table("shop_addresses").removeIf(a -> a.getIntValue("id") > 3);
        OrderConfirmActivity confirm = settleCart(shop(CLOUD_STORE), "记忆棉枕-标准");
        Screens.click(confirm, R.id.updateAddress_tv);
        OrderAddressListActivity choose = next(confirm, OrderAddressListActivity.class);
        see(root(choose), "仓库", "深圳市宝安区仓储园3栋");
        // Submitting before choosing an address only shows a toast. Tapping the address line
        // selects it.
        Screens.click(choose, R.id.submit_btn);
        toast("请先选择一个收货地址");
        tap(root(choose), "深圳市宝安区仓储园3栋");
        Screens.click(choose, R.id.submit_btn);
        returnTo(confirm, choose);
        see(root(confirm), "仓库", "13800000616");
        Screens.click(confirm, R.id.createOrder_btn);
        next(confirm, OrderDetailActivity.class);
        // The created order copies the chosen address text.
        assertEquals("深圳市宝安区仓储园3栋", server.store.find("shop_orders", "id", 5).getString("address"));
    }

    @Test
    public void confirmWithoutAddressAsksForOne() {
        // Removes every address of user 606, so the confirm screen has no receiver.
        server.store.table("shop_addresses").removeIf(a -> a.getIntValue("userId") == 606);
        OrderConfirmActivity confirm = settleCart(shop(CLOUD_STORE), "记忆棉枕-标准");
        // Creating an order with no receiver shows a toast. The second update entry opens the add
        // screen.
        Screens.click(confirm, R.id.createOrder_btn);
        toast("收货人不能为空");
        Screens.click(confirm, R.id.updateAddress2_tv);
        OrderAddressAddActivity add = next(confirm, OrderAddressAddActivity.class);
        Screens.type(add, R.id.consignee_et, "何云店");
        Screens.type(add, R.id.mobile_et, "13800000606");
        Screens.type(add, R.id.address_et, "深圳市南山区新址");
        Screens.click(add, R.id.submit_btn);
        // The new address comes back to the confirm screen and is used for the order.
        returnTo(confirm, add);
        Screens.click(confirm, R.id.createOrder_btn);
        next(confirm, OrderDetailActivity.class);
        assertEquals("深圳市南山区新址", server.store.find("shop_orders", "id", 5).getString("address"));
    }

    // the "my" tab, by role

    @Test
    public void myTabShowsStoreAndTheEntriesOfTheRole() {
        MainPageActivity shop = shop(STORE);
        Screens.click(shop, R.id.my_rb);
        see(root(shop), "林店长", "福田体验店", "本店享受8.5折折扣");
        // The role's entries appear only after a reply, so they are waited for; the remaining
        // entries are then checked once.
        assertTrue(Screens.waitFor(() -> shop.findViewById(R.id.limits_ll).isShown() && shop.findViewById(R.id.gift_ll).isShown()));
        assertTrue(shop.findViewById(R.id.givePromotion_ll).isShown() && shop.findViewById(R.id.special_ll).isShown());
        assertFalse(shop.findViewById(R.id.equity_ll).isShown() || shop.findViewById(R.id.integral_ll).isShown()
                || shop.findViewById(R.id.address_tv).isShown());
        // The order count is hidden for this account. The cloud store account later shows it as 1.
        assertFalse(shop.findViewById(R.id.orderCount_tv).isShown());

        // A second shop() call in the same test logs in as the other account and builds a new main
        // screen.
        MainPageActivity cloud = shop(CLOUD_STORE);
        Screens.click(cloud, R.id.my_rb);
        see(root(cloud), "何云店");
        assertTrue(Screens.waitFor(() -> cloud.findViewById(R.id.orderCount_tv).isShown()));
        assertEquals("1", ((TextView) cloud.findViewById(R.id.orderCount_tv)).getText().toString());
        assertTrue(cloud.findViewById(R.id.equity_ll).isShown() && cloud.findViewById(R.id.integral_ll).isShown()
                && cloud.findViewById(R.id.train_ll).isShown());
        assertFalse(cloud.findViewById(R.id.givePromotion_ll).isShown());
    }

    // promotions (give, buy), special price, limited activity

    private static View sheet() {
        return dialog().getWindow().getDecorView();
    }

    @Test
    public void giveCartSpendsTheGiftAllowanceAndNoMore() {
        MainPageActivity shop = shop(STORE);
        Screens.click(shop, R.id.my_rb);
        Screens.click(shop, R.id.givePromotion_ll);
        GivePromotionActivity give = next(shop, GivePromotionActivity.class);
        // The give screen shows an allowance of 2000.
        see(root(give), "赠送促销品", "2000", "蚕丝被", "120", "床垫保护罩");
        tapIn(root(give), "蚕丝被", R.id.addShopCar_iv);
        see(sheet(), "冬被", "夏被", "180");
        // One add click makes two units.
        sheet().findViewById(R.id.add_iv).performClick();
        sheet().findViewById(R.id.addCar_btn).performClick();
        toast("添加成功");
        see(root(give), "2");
        // The new line is user 601's third cart row and has cartType 4.
        assertEquals(4, rows("shop_carts", 601).get(2).getIntValue("cartType"));
        // Opens the cart sheet, rebuilds the screen while the sheet is open and resumes it.
        // sheet() is then read again to get the sheet shown after the rebuild.
        Screens.click(give, R.id.shopCar_rl);
        ActivityController<?> turned = controllers.get(give);
        give = (GivePromotionActivity) turned.recreate().get();
        turned.pause().resume();
        View cart = sheet();
        see(cart, "可赠送促销品金额", "2000", "蚕丝被-冬被");
        cart.findViewById(R.id.all_ll).performClick();
        cart.findViewById(R.id.confirm_btn).performClick();
        // Two units cost more than the allowance, so settling is refused.
        toast("赠送金额不足");
        tapIn(cart, "蚕丝被-冬被", R.id.reduce_iv);
        // Reducing to one unit is written to the store row right away.
        assertTrue(Screens.waitFor(() -> rows("shop_carts", 601).get(2).getIntValue("num") == 1));
        cart.findViewById(R.id.all_ll).performClick();
        see(cart, "800");
        cart.findViewById(R.id.confirm_btn).performClick();
        OrderConfirmActivity confirm = next(give, OrderConfirmActivity.class);
        Screens.click(confirm, R.id.createOrder_btn);
        // The deduction of 1200 shows in a dialog. The gift balance becomes 2000 − 1200 = 800, and
        // the type 4 order is paid (status 2) without any cashier.
        assertTrue(Screens.waitFor(() -> text(sheet()).contains("您已成功扣除赠送促销品金额1200")));
        assertEquals(0, new BigDecimal(800).compareTo(user(601).getBigDecimal("gift")));
        JSONObject order = server.store.find("shop_orders", "id", 5);
        assertEquals(4, order.getIntValue("orderType"));
        assertEquals("paid from the allowance", 2, order.getIntValue("status"));
    }

    @Test
    public void buyAndSpecialGoodsGoToTheirOwnCarts() {
        MainPageActivity shop = shop(STORE);
        Screens.click(shop, R.id.my_rb);
        Screens.click(shop, R.id.buyPromotion_ll);
        BuyPromotionActivity buy = next(shop, BuyPromotionActivity.class);
        see(root(buy), "购买促销品", "3000", "独立弹簧床垫", "300", "蚕丝被");
        tapIn(root(buy), "独立弹簧床垫", R.id.addShopCar_iv);
        see(sheet(), "促销价(1.5折)", "300");
        sheet().findViewById(R.id.addCar_btn).performClick();
        toast("添加成功");
        Screens.click(buy, R.id.shopCar_rl);
        see(sheet(), "可购销售品额度", "独立弹簧床垫-1.5米");

        // The special entry is clicked on the shop screen while the buy screen is open. next reads
        // the shop's own queue of started intents, not the buy screen's.
        Screens.click(shop, R.id.special_ll);
        SpecialPriceActivity special = next(shop, SpecialPriceActivity.class);
        see(root(special), "特价品", "记忆棉枕", "150", "四件套", "480");
        tap(root(special), "四件套");
        SaleGoodsDetailActivity detail = next(special, SaleGoodsDetailActivity.class);
        see(root(detail), "四件套", "480");
        Screens.click(detail, R.id.addShopCar_btn);
        see(sheet(), "特价", "1.5米");
        sheet().findViewById(R.id.addCar_btn).performClick();
        toast("添加成功");
        List<JSONObject> carts = rows("shop_carts", 601);
        // The buy-promotion line has cartType 5, and the special-price line for spec 51 has
        // cartType 3.
        assertEquals(5, carts.get(2).getIntValue("cartType"));
        assertEquals(3, carts.get(3).getIntValue("cartType"));
        assertEquals(51, carts.get(3).getIntValue("specId"));
    }

    @Test
    public void limitedActivityBuysNow() {
        MainPageActivity shop = shop(STORE);
        Screens.click(shop, R.id.my_rb);
        assertTrue(Screens.waitFor(() -> shop.findViewById(R.id.limits_ll).isShown()));
        Screens.click(shop, R.id.limits_ll);
        LimitNumActivity limited = next(shop, LimitNumActivity.class);
        see(root(limited), "特殊活动", "四件套", "床垫保护罩");
        tapIn(root(limited), "四件套", R.id.addShopCar_iv);
        // The sheet offers immediate purchase: 399 × 0.85 = 339.15 for this 8.5折 account.
        see(sheet(), "立即购买", "特殊活动价:¥399", "赠品:抱枕一个", "339.15");
        // Here the button opens the confirm screen straight away instead of adding to the cart.
        sheet().findViewById(R.id.addCar_btn).performClick();
        OrderConfirmActivity confirm = next(limited, OrderConfirmActivity.class);
        see(root(confirm), "四件套-1.5米", "¥339.15");
        Screens.click(confirm, R.id.createOrder_btn);
        next(confirm, OrderDetailActivity.class);
        JSONObject order = server.store.find("shop_orders", "id", 5);
        // The order has type 6, pays 339.15, and spec 51's stock drops to 39.
        assertEquals(6, order.getIntValue("orderType"));
        assertEquals(0, new BigDecimal("339.15").compareTo(order.getBigDecimal("payPrice")));
        assertEquals(39, server.store.find("shop_specs", "id", 51).getIntValue("stock"));
    }

    // rights and points

    @Test
    public void rightsBuyGoodsWithinTheBalanceAndListTheLog() {
        MainPageActivity shop = shop(CLOUD_STORE);
        Screens.click(shop, R.id.my_rb);
        Screens.click(shop, R.id.equity_ll);
        MyRightsActivity rights = next(shop, MyRightsActivity.class);
        see(root(rights), "我的权益金", "500", "您有500权益金7天内过期(300权益金今天内过期)", "记忆棉枕", "150", "床垫保护罩", "100");
        Screens.click(rights, R.id.rule_tv);
        // The rule link opens a web view with article 1002's url. Pausing and resuming brings the
        // rights screen back to the front.
        assertEquals(ApiUrls.articleInfoUrl(1002), next(rights, WebViewActivity.class).getIntent().getStringExtra("url"));
        controllers.get(rights).pause().resume();
        tapIn(root(rights), "记忆棉枕", R.id.addShopCar_iv);
        // Three add clicks raise the quantity from one to four: 4 × 150 = 600.
        for (int i = 0; i < 3; i++) {
            sheet().findViewById(R.id.add_iv).performClick();
        }
        see(sheet(), "600");
        sheet().findViewById(R.id.addCar_btn).performClick();
        toast("添加成功");
        Screens.click(rights, R.id.shopCar_rl);
        View cart = sheet();
        see(cart, "记忆棉枕-标准");
        cart.findViewById(R.id.all_ll).performClick();
        cart.findViewById(R.id.confirm_btn).performClick();
        // 600 is more than the 500 balance, so settling is refused. The line has cartType 2.
        toast("权益金不足");
        JSONObject line = rows("shop_carts", 606).get(2);
        assertEquals(2, line.getIntValue("cartType"));
        // The quantity is changed on the store row instead of through the sheet. 2 × 150 = 300
        // fits within the 500 balance.
        line.put("num", 2);
        cart.findViewById(R.id.all_ll).performClick();
        cart.findViewById(R.id.confirm_btn).performClick();
        OrderConfirmActivity confirm = next(rights, OrderConfirmActivity.class);
        Screens.click(confirm, R.id.createOrder_btn);
        next(confirm, OrderDetailActivity.class);
        // The order is paid from rights (status 2), leaving 500 − 300 = 200.
        assertEquals(2, server.store.find("shop_orders", "id", 5).getIntValue("status"));
        assertEquals(0, new BigDecimal(200).compareTo(user(606).getBigDecimal("rights")));

        Screens.click(rights, R.id.rightsDetail_ll);
        MyRightsListActivity log = next(rights, MyRightsListActivity.class);
        // Tab 0 lists spending and income. Tab 2 lists only the spending, without the 年度返利 income.
        see(page(log), "权益金购物", "-300", "年度返利", "+300");
        ((ViewPager) log.findViewById(R.id.viewPager)).setCurrentItem(2);
        see(page(log), "权益金购物", "-100");
        assertFalse(text(page(log)).contains("年度返利"));
    }

    @Test
    public void pointsListTheirLogByType() {
        MainPageActivity shop = shop(CLOUD_STORE);
        Screens.click(shop, R.id.my_rb);
        Screens.click(shop, R.id.integral_ll);
        IntegralListActivity points = next(shop, IntegralListActivity.class);
        see(root(points), "积分明细", "120");
        // Tab 0 lists every kind of points entry. Tab 2 keeps only the 积分抵扣 deductions.
        see(page(points), "活动赠送", "+50", "积分抵扣", "-30", "订单奖励", "+100");
        ((ViewPager) points.findViewById(R.id.viewPager)).setCurrentItem(2);
        see(page(points), "积分抵扣");
        assertFalse(text(page(points)).contains("订单奖励"));
        // Turning the phone keeps each tab's own log.
        points = (IntegralListActivity) controllers.get(points).recreate().get();
        // After the rebuild, page finds the restored fragment by its tag, still on tab 2 with its
        // own log.
        see(page(points), "积分抵扣");
        assertFalse(text(page(points)).contains("订单奖励"));
    }

    // gift packs

    @Test
    public void giftPackOrdersTheChosenSpecsOnceEach() {
        MainPageActivity shop = shop(CLOUD_STORE);
        Screens.click(shop, R.id.my_rb);
        assertTrue(Screens.waitFor(() -> shop.findViewById(R.id.gift_ll).isShown()));
        Screens.click(shop, R.id.gift_ll);
        GiftPackListActivity categories = next(shop, GiftPackListActivity.class);
        tap(root(categories), "开业大礼包");
        GiftPackActivity packs = next(categories, GiftPackActivity.class);
        see(root(packs), "开业大礼包", "购买规则: 每店限购2次", "枕头套餐", "599", "被子套餐");
        tapIn(root(packs), "枕头套餐", R.id.go2buy_btn);
        GiftPackDetailActivity detail = next(packs, GiftPackDetailActivity.class);
        see(root(detail), "枕头套餐", "¥599", "记忆棉枕", "床垫保护罩");
        // Confirming before every product has its specs starts nothing.
        Screens.click(detail, R.id.confirm_btn);
        assertNull("nothing is sent before every product has its specs", shadowOf(detail).peekNextStartedActivity());

        tapIn(root(detail), "记忆棉枕", R.id.selectSepcs_btn);
        View specs = sheet();
        see(specs, "标准", "加高", "2");
        // Adds one 标准 and two 加高, after which the sheet shows 0.
        tapIn(specs, "标准", R.id.add_iv);
        tapIn(specs, "加高", R.id.add_iv);
        tapIn(specs, "加高", R.id.add_iv);
        see(specs, "0");
        specs.findViewById(R.id.addCar_btn).performClick();
        // The second product's sheet is accepted with its default spec.
        tapIn(root(detail), "床垫保护罩", R.id.selectSepcs_btn);
        sheet().findViewById(R.id.addCar_btn).performClick();
        Screens.click(detail, R.id.confirm_btn);
        OrderConfirmActivity confirm = next(detail, OrderConfirmActivity.class);
        see(root(confirm), "记忆棉枕-标准", "记忆棉枕-加高", "床垫保护罩-1.5米", "599");
        Screens.click(confirm, R.id.createOrder_btn);
        // Creating the order finishes the pack detail screen.
        assertTrue(Screens.waitFor(detail::isFinishing));
        JSONObject order = server.store.find("shop_orders", "id", 5);
        assertEquals(1, order.getIntValue("packId"));
        assertEquals(0, new BigDecimal(599).compareTo(order.getBigDecimal("payPrice")));
        // The order has pack 1, pays 599, and leaves spec 32 with stock 99.
        assertEquals(99, server.store.find("shop_specs", "id", 32).getIntValue("stock"));

        // Back on the packs list the pack shows as ordered, and reopening it hides the bottom bar.
        see(root(packs), "已下单");
        tap(root(packs), "枕头套餐");
        GiftPackDetailActivity again = next(packs, GiftPackDetailActivity.class);
        assertFalse("the pack's limit is reached", again.findViewById(R.id.bottom_rl).isShown());
    }

    // customer service page and my training list

    @Test
    public void customerServiceDialsOnceAllowed() {
        MainPageActivity shop = shop(CLOUD_STORE);
        Screens.click(shop, R.id.my_rb);
        Screens.click(shop, R.id.customerService_tv);
        CustomerServiceActivity service = next(shop, CustomerServiceActivity.class);
        // Without the permission the click asks in a dialog. Choosing negative shows a toast and
        // starts nothing.
        Screens.click(service, R.id.orderCall_tv);
        dialog().findViewById(R.id.btn_dialog_negative).performClick();
        toast("您将无法使用拨打电话功能!");
        assertNull(shadowOf(service).peekNextStartedActivity());
        // Once CALL_PHONE is granted, the click starts an ACTION_DIAL intent with the service
        // number.
        shadowOf(service.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Screens.click(service, R.id.orderCall_tv);
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000001", dial.getDataString());
    }

    @Test
    public void myTrainingsOfferTheirGoods() {
        // For products 1 and 3, inserts a training with user 606 as a member and copies the
        // product's name into the training's title.
        for (int product : new int[]{1, 3}) {
            JSONObject training = server.store.insert("cstrain_trainings", JSONObject.parseObject("{\"userId\": 1, \"status\": 2, \"productId\": "
                    + product + ", \"startTime\": 1717200000000, \"promotionTime\": 4102444800000}"));
            training.put("title", server.store.find("shop_products", "id", product).getString("productName"));
            server.store.insert("cstrain_members", JSONObject.parseObject("{\"userId\": 606, \"trainId\": " + training.getIntValue("id") + "}"));
        }
        MainPageActivity shop = shop(CLOUD_STORE);
        Screens.click(shop, R.id.my_rb);
        Screens.click(shop, R.id.train_ll);
        MyTrainListActivity trainings = next(shop, MyTrainListActivity.class);
        see(root(trainings), "我的培训", "乳胶床垫", "记忆棉枕");
        // Buying 乳胶床垫 opens its spec sheet, and adding from it stores spec 11 as the user's third
        // cart line.
        tapIn(root(trainings), "乳胶床垫", R.id.buy_btn);
        see(sheet(), "乳胶床垫", "1.5米", "1.8米");
        sheet().findViewById(R.id.addCar_btn).performClick();
        toast("添加成功");
        assertEquals(11, rows("shop_carts", 606).get(2).getIntValue("specId"));
    }
}
