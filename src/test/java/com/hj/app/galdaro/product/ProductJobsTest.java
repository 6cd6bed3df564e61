/*
 * Robolectric tests that log in, wait for the product tab, and walk through goods lists, goods
 * detail, the specs dialog, the cart, the mattress panel and the banners. Screens are reached by
 * tapping shown text; find walks the view tree and tap clicks the nearest ancestor that handles
 * clicks. Screens opened with extras are built from the intent the previous activity started.
 * Results are checked on screen text, on Robolectric's latest dialog or toast, and in the server's
 * product_cart and product_consultations tables, which the cart helper filters by user.
 */
package com.hj.app.galdaro.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.ui.activity.ConsultationActivity;
import com.hj.app.galdaro.ui.activity.GoodsCategoryActivity;
import com.hj.app.galdaro.ui.activity.GoodsDetailActivity;
import com.hj.app.galdaro.ui.activity.HomeBannerDetailActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.activity.MattressActivity;
import com.hj.app.galdaro.ui.activity.ShoppingCartActivity;
import com.hj.app.galdaro.ui.fragment.device.MattressFragment;
import com.hj.app.galdaro.ui.fragment.product.DetailFragment;
import com.hj.app.galdaro.ui.fragment.product.InstallFragment;
import com.hj.app.galdaro.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** Product tab, goods, specs, cart, mattress panel and banner page, from the start. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Tests read the server's tables through this field to check what a screen wrote, and read its
     * base URL to check the pages the WebViews load.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Logs in and waits for MainActivity's first tab, the product tab, to show the server's goods. */
    private MainActivity productTab(String username) {
        LoginActivity login = Screens.login(username, "123456");
        MainActivity main = Screens.next(login, MainActivity.class);
        // 新品上市 is the last section of the product tab's text, so its presence means the tab has
        // filled; Screens.answered then lets the remaining requests finish.
        assertTrue(Screens.waitFor(() -> Screens.text(main).contains("新品上市")));
        Screens.answered();
        return main;
    }

    /** The goods detail screen that `from` started, loaded; its controller, to pause and resume it. */
    private ActivityController<GoodsDetailActivity> detail(Activity from) {
        // Waits for 旋磁加热, a feature of goods 1 (智能床垫), so this helper only fits that product; the
        // empty-cart test builds 乳胶枕's detail itself for that reason.
        ActivityController<GoodsDetailActivity> detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        assertTrue(Screens.waitFor(() -> Screens.text(detail.get()).contains("旋磁加热")));
        return detail;
    }

    /** Taps the shown text: the nearest view from it up that handles clicks. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no text " + text, view);
        // Unlike the helper in the data-centre tests, this one does not wait for the text. The
        // climb stops at the root if no ancestor has a click listener, and then the topmost view
        // is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle();
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Each level checks its own visibility, so a hidden parent cuts off its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // callers only use rows already on screen.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The specs dialog, once shown (requests show a wait dialog of their own). */
    private static Dialog specsDialog() {
        // The dialog is accepted only when it is showing and holds btn_confirm; this makes the
        // specs dialog different from the other dialogs.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null));
        return ShadowDialog.getLatestDialog();
    }

    /** Pulls the list up at its end, which asks for the next page. */
    private static void pullUp(View list) {
        // A press at y 400 and a release at y 0 with no move events in between, both at time 0;
        // Screens.idle then lets the page request run.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
        Screens.idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Looks only at the activity's own fragments, not at child fragments, and throws
        // AssertionError if none matches so the test fails with the type's name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private List<JSONObject> cart(int userId) {
        // Returns user userId's cart lines in the order server.store.where gives them; the tests
        // index into this list by position.
        return server.store.where("product_cart", c -> c.getIntValue("userId") == userId);
    }

    @Test
    public void productTabToGoodsOfACategoryToDetailAndAddToCart() {
        MainActivity main = productTab("13800000001");
        assertTrue(Screens.text(main).contains("床垫 | 枕头 | 床品 | 热销推荐 | 智能床垫 | ￥2999.00 | 乳胶枕 | ￥199.00 | 新品上市"));
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.fragment_cycle_viewpager_content)).getChildAt(0);
        // The banner pager's adapter must report 3 + 2 = 5 pages.
        assertEquals(3 + 2, banners.getAdapter().getCount());

        tap(main, "床垫");
        GoodsCategoryActivity category = Screens.next(main, GoodsCategoryActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(category).contains("智能床垫 | ￥2999.00")));
        assertEquals("床垫", text(category.findViewById(R.id.tv_top_bar_title)));
        tap(category, "智能床垫");
        GoodsDetailActivity detail = detail(category).get();
        assertTrue(Screens.text(detail).contains("智能床垫 | 2999.00 | 旋磁加热, 双人分区 | 请选择 :  尺寸 硬度"));

        Screens.click(detail, R.id.tv_add_to_shopping_cart);
        Dialog specs = specsDialog();
        View dialog = specs.getWindow().getDecorView();
        tap(dialog, "1.5米");
        tap(dialog, "偏软");
        // One press on rl_add raises the count to 2, which is the goodsNum checked on the new cart
        // line below.
        dialog.findViewById(R.id.rl_add).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Screens.waitFor(() -> "添加成功".equals(Screens.toast())));
        assertFalse(specs.isShowing());
        assertEquals("已选择 :  \"1.5米\"  \"偏软\" ", text(detail.findViewById(R.id.tv_choose_rule)));
        // User 1 already has two cart lines (see the stock test), so the line added here is at
        // index 2; goodsArgsId 1 is the 1.5米 / 偏软 combination.
        JSONObject added = cart(1).get(2);
        assertEquals(1, added.getIntValue("goodsArgsId"));
        assertEquals(2, added.getIntValue("goodsNum"));
    }

    @Test
    public void specsDialogGreysSoldOutChoicesAndTheServerRefusesMoreThanTheStock() {
        MainActivity main = productTab("13800000001");
        tap(main, "智能床垫");
        GoodsDetailActivity detail = detail(main).get();
        Screens.click(detail, R.id.ll_rules);
        Dialog specs = specsDialog();
        View dialog = specs.getWindow().getDecorView();
        View confirm = dialog.findViewById(R.id.btn_confirm);
        // The confirm button stays disabled until every spec is chosen. After 1.5米, the choice 偏硬
        // is greyed while 偏软 stays enabled.
        assertFalse(confirm.isEnabled());
        tap(dialog, "1.5米");
        assertFalse(find(dialog, "偏硬").isEnabled());
        assertTrue(find(dialog, "偏软").isEnabled());
        assertFalse(confirm.isEnabled());
        tap(dialog, "偏软");
        assertTrue(confirm.isEnabled());
        assertEquals("￥2999.00", text(dialog.findViewById(R.id.tv_goods_price)));

        // Ten more presses ask for more than the stock of 1.5米 / 偏软; the refusal comes from the
        // server, so the dialog stays open and the cart still has 2 lines.
        for (int i = 1; i <= 10; i++) {
            dialog.findViewById(R.id.rl_add).performClick();
        }
        confirm.performClick();
        assertTrue(Screens.waitFor(() -> "库存不足".equals(Screens.toast())));
        assertTrue(specs.isShowing());
        assertEquals(2, cart(1).size());
    }

    @Test
    public void goodsOfACategoryLoadPageByPageAndAnEmptyCategoryShowsNothing() {
        MainActivity main = productTab("13800000001");
        tap(main, "床垫");
        GoodsCategoryActivity category = Screens.next(main, GoodsCategoryActivity.class);
        RecyclerView goods = category.findViewById(R.id.rcv);
        // The first page holds 10 goods and scrolling to the end loads the 11th. A pull-up after
        // that brings only the already_load_all toast, and the count stays 11.
        assertTrue(Screens.waitFor(() -> goods.getAdapter().getItemCount() == 10));
        goods.scrollBy(0, 10000);
        assertTrue(Screens.waitFor(() -> goods.getAdapter().getItemCount() == 11));
        pullUp(goods);
        assertEquals(category.getString(R.string.already_load_all), Screens.toast());
        assertEquals(11, goods.getAdapter().getItemCount());

        tap(main, "床品");
        GoodsCategoryActivity empty = Screens.next(main, GoodsCategoryActivity.class);
        // 床品 has no goods, so its screen shows tv_null instead of a list.
        assertTrue(Screens.waitFor(() -> empty.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE));
    }

    @Test
    public void goodsDetailConsultationAndInstallParts() {
        MainActivity main = productTab("13800000001");
        tap(main, "智能床垫");
        ActivityController<GoodsDetailActivity> controller = detail(main);
        GoodsDetailActivity detail = controller.get();
        WebView page = fragment(detail, DetailFragment.class).getView().findViewById(R.id.webView);
        // The detail fragment loads the server's goods page for goods_id=1, the id of the goods
        // opened.
        assertEquals(server.baseUrl() + "/index/app/goodsinfos?goods_id=1", shadowOf(page).getLastLoadedUrl());

        Screens.click(detail, R.id.rb_read);
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("加热功能耗电吗?")));
        // 加热功能耗电吗? must appear before 1.8米的有现货吗?, which checks the order in which consultations
        // are listed.
        assertTrue(Screens.text(detail).indexOf("加热功能耗电吗?") < Screens.text(detail).indexOf("1.8米的有现货吗?"));
        Screens.click(detail, R.id.tv_consultation);
        ConsultationActivity consultation = Screens.next(detail, ConsultationActivity.class);
        Screens.click(consultation, R.id.btn_submit);
        assertEquals("请输入咨询内容", Screens.toast());
        Screens.type(consultation, R.id.et_consultation, "能上门安装吗?");
        Screens.click(consultation, R.id.btn_submit);
        assertTrue(Screens.waitFor(consultation::isFinishing));
        assertEquals("提交成功", Screens.toast());
        JSONObject saved = server.store.find("product_consultations", "content", "能上门安装吗?");
        assertEquals(1, saved.getIntValue("userId"));
        assertEquals(1, saved.getIntValue("goodsId"));
        // Pausing and resuming the detail makes it fetch the consultations again, and the one just
        // submitted then appears.
        controller.pause().resume();
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("能上门安装吗?")));

        Screens.click(detail, R.id.rb_install);
        WebView install = fragment(detail, InstallFragment.class).getView().findViewById(R.id.webView);
        // The install part is loaded as HTML data with a base URL rather than as a URL, so its
        // content is read from getLastLoadDataWithBaseURL.
        assertTrue(shadowOf(install).getLastLoadDataWithBaseURL().data.contains("每季度翻面"));
    }

    @Test
    public void shoppingCartCountSpecsAndDelete() {
        MainActivity main = productTab("13800000001");
        tap(main, "智能床垫");
        GoodsDetailActivity detail = detail(main).get();
        Screens.click(detail, R.id.tv_shopping_cart);
        ShoppingCartActivity cart = Screens.next(detail, ShoppingCartActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(cart).contains(
                "智能床垫 | 尺寸:1.8米 硬度:偏软 | ￥3299.00 | - | 1 | + | 乳胶枕 | 款式:标准 | ￥159.00 | - | 2 | +")));

        row(cart, R.id.recyclerView, 0).findViewById(R.id.cb_check).performClick();
        row(cart, R.id.recyclerView, 1).findViewById(R.id.rl_add).performClick();
        row(cart, R.id.recyclerView, 0).findViewById(R.id.rl_add).performClick();
        Screens.idle();
        assertEquals("6598.00", text(cart.findViewById(R.id.tv_total_amount)));
        assertEquals("1", text(cart.findViewById(R.id.tv_settlement_count)));

        tap(cart, "尺寸:1.8米 硬度:偏软");
        View dialog = specsDialog().getWindow().getDecorView();
        // The specs dialog opened from a cart line starts at that line's count of 2.
        assertEquals("2", text(dialog.findViewById(R.id.tv_count)));
        tap(dialog, "偏硬");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Screens.waitFor(() -> Screens.text(cart).contains("尺寸:1.8米 硬度:偏硬 | ￥3399.00")));
        assertEquals("6798.00", text(cart.findViewById(R.id.tv_total_amount)));
        JSONObject line = server.store.find("product_cart", "id", 1);
        assertEquals(4, line.getIntValue("goodsArgsId"));
        assertEquals(2, line.getIntValue("goodsNum"));

        Screens.click(cart, R.id.ll_top_bar_right);
        assertEquals(View.GONE, row(cart, R.id.recyclerView, 0).findViewById(R.id.numberControlView).getVisibility());
        row(cart, R.id.recyclerView, 0).findViewById(R.id.cb_check).performClick();
        row(cart, R.id.recyclerView, 1).findViewById(R.id.cb_check).performClick();
        Screens.click(cart, R.id.btn_delete);
        assertTrue(Screens.waitFor(() -> "删除成功".equals(Screens.toast())));
        assertFalse(Screens.text(cart).contains("乳胶枕"));
        assertTrue(Screens.text(cart).contains("智能床垫"));
        assertEquals(1, cart(1).size());
        assertEquals(1, cart(1).get(0).getIntValue("id"));
    }

    @Test
    public void anEmptyCartSaysSoAndSettlingNeedsASelection() {
        MainActivity main = productTab("13800000003");
        tap(main, "乳胶枕");
        // Built directly because the detail helper waits for text that belongs to 智能床垫.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.click(detail, R.id.tv_shopping_cart);
        ShoppingCartActivity cart = Screens.next(detail, ShoppingCartActivity.class);
        assertTrue(Screens.waitFor(() -> "购物车是空的".equals(Screens.toast())));
        // User 3's cart is empty, so choose-all is disabled and settling without a selection only
        // shows a toast.
        assertFalse(cart.findViewById(R.id.cb_choose_all).isEnabled());
        Screens.click(cart, R.id.ll_settlement);
        assertEquals("请先选择商品", Screens.toast());
    }

    @Test
    public void mattressPanelFromTheMineTab() {
        MainActivity main = productTab("13800000001");
        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.rl_mattress);
        MattressActivity mattress = Screens.next(main, MattressActivity.class);
        assertTrue(Screens.text(mattress).contains("全能床"));
        View left = fragment(mattress, MattressFragment.class).getView();
        CompoundButton gyromagnetic = left.findViewById(R.id.switch_gyromagnetic);
        View timeRow = left.findViewById(R.id.rl_gyromagnetic_time_set);
        TextView remaining = left.findViewById(R.id.tv_gyromagnetic_time_remaining);
        // The panel starts at 90 and the switch can't be clicked until ll_top_bar_right turns on
        // editing; the time row stays unclickable until the switch is on.
        assertEquals("90", text(left.findViewById(R.id.tv_timer_gyromagnetic)));
        assertFalse(gyromagnetic.isClickable());

        Screens.click(mattress, R.id.ll_top_bar_right);
        assertTrue(gyromagnetic.isClickable());
        assertFalse(timeRow.isClickable());
        gyromagnetic.performClick();
        assertTrue(gyromagnetic.isChecked());
        assertEquals("请进行旋磁设置", Screens.toast());
        timeRow.performClick();
        View wheel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) wheel.findViewById(R.id.id_time)).setCurrentItem(0);
        wheel.findViewById(R.id.tv_complete).performClick();
        assertEquals("30", text(left.findViewById(R.id.tv_timer_gyromagnetic)));
        assertEquals("旋磁设置成功，时长30分钟", Screens.toast());
        // Ninety seconds after setting 30 minutes, 28 minutes 30 seconds remain, so the remaining
        // text starts with 28.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertTrue(text(remaining), text(remaining).startsWith("28"));

        // Leaving edit mode turns the switch off and clears the countdown; entering again and
        // switching on makes the time row clickable at once.
        Screens.click(mattress, R.id.ll_top_bar_right);
        assertFalse(gyromagnetic.isChecked());
        assertFalse(timeRow.isClickable());
        assertEquals("-- 分 -- 秒", text(remaining));
        Screens.click(mattress, R.id.ll_top_bar_right);
        gyromagnetic.performClick();
        assertTrue(gyromagnetic.isChecked());
        assertTrue(timeRow.isClickable());
    }

    @Test
    public void bannersOpenTheirGoodsOrTheirPage() {
        MainActivity main = productTab("13800000001");
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.fragment_cycle_viewpager_content)).getChildAt(0);
        // Passing false jumps to page 2 without animation, so the page sits in place once the
        // looper is idle. This banner opens a page for goods 2, while page 1 starts goods detail
        // with goodsId 1.
        banners.setCurrentItem(2, false);
        Screens.idle();
        shownPage(banners).performClick();
        HomeBannerDetailActivity page = Screens.next(main, HomeBannerDetailActivity.class);
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/index/app/goodsinfos?goods_id=2", shadowOf(webView).getLastLoadedUrl());

        banners.setCurrentItem(1, false);
        Screens.idle();
        shownPage(banners).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("goodsId", 0));
    }

    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager lays its pages side by side, so the page whose left edge equals the scroll
            // offset is the one in view; it throws AssertionError if there is none.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }
}
