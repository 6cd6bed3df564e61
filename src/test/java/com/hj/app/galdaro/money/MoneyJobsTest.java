/*
 * Exercises the account, management-centre and sales-management screens under Robolectric against
 * the StandInServer, asserting on rendered text and on the server's user store. fromMine logs in,
 * takes the main screen and opens an entry of the mine tab; sales instead builds the sales screen
 * directly after login and picks a month through pick. pick needs the screen's first load answered
 * before it touches the latest popup. shows polls until every given text is present, and rows
 * reads the data list behind a PullToLoadRecyclerView's inner BaseAdapter.
 */
package com.hj.app.galdaro.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.adapter.base.BaseAdapter;
import com.hj.app.galdaro.biz.mine.bean.AccountDetailBean;
import com.hj.app.galdaro.ui.activity.AccountDetailActivity;
import com.hj.app.galdaro.ui.activity.CreateAccountActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.activity.ManagementCenterActivity;
import com.hj.app.galdaro.ui.activity.MyAccountActivity;
import com.hj.app.galdaro.ui.activity.MyOrderActivity;
import com.hj.app.galdaro.ui.activity.PerformanceDetailActivity;
import com.hj.app.galdaro.ui.activity.SaleManagementActivity;
import com.hj.app.galdaro.ui.activity.SalesListActivity;
import com.hj.app.galdaro.ui.activity.SalesPerformanceActivity;
import com.hj.app.galdaro.ui.activity.SubordinateAccountManagementActivity;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

/**
 * My account, management centre and sales management, from the mine tab, against the stand-in
 * server's seed: store 1 (王店长, user 1) has 12 statement lines and 9 orders, 6.96万 sold in 2024;
 * supervisor 3 holds stores 1 and 2, manager 4 holds supervisors 3 and 201 (store 3).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * Set before each test; tests insert orders and read new users through its store.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Logs in and opens an entry of the mine tab. */
    private static <T extends Activity> T fromMine(String username, int entry, Class<T> screen) {
        // The returned login screen is what starts the main screen, so Screens.next takes it from
        // there.
        LoginActivity login = Screens.login(username, "123456");
        MainActivity main = Screens.next(login, MainActivity.class);
        Screens.click(main, R.id.tab_mine);
        // entry is a view id in the mine tab, such as R.id.rl_my_account.
        Screens.click(main, entry);
        return Screens.next(main, screen);
    }

    private static boolean shows(Activity activity, String... texts) {
        // All texts must be present in one snapshot of the screen; a missing one makes that poll
        // return false and waitFor try again.
        return Screens.waitFor(() -> {
            String shown = Screens.text(activity);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Picks a year and month in the date picker that is showing, once the screen's first load is in. */
    private static void pick(int year, int month) {
        // Awaits the screen's outstanding reply first, as the method's comment requires.
        Screens.answered();
        // Takes the most recently shown PopupWindow from the application shadow; it must be the
        // picker the caller's top-bar click opened.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.np_first)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.np_second)).setValue(month);
        // Confirm applies the year and month set on np_first and np_second.
        picker.findViewById(R.id.tv_confirm).performClick();
    }

    private static Object[] rows(Activity activity, int list) {
        // Reads the adapter's backing data rather than its count, so callers can cast the rows to
        // their beans.
        return ((BaseAdapter<?, ?>) ((PullToLoadRecyclerView) activity.findViewById(list)).getInnerAdapter()).getDatas().toArray();
    }

    @Test
    public void myAccountShowsBalanceTotalsAndLastOrder() {
        // An order of 5000 dated now counts toward both this month and this year, 0.50万 each.
        JSONObject order = JSONObject.parseObject("{\"storeId\":1,\"amount\":5000,\"retreat\":false,"
                + "\"products\":[{\"productName\":\"乳胶枕\",\"productQuantity\":5}]}");
        order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        server.store.insert("money_orders", order);
        MyAccountActivity account = fromMine("13800000001", R.id.rl_my_account, MyAccountActivity.class);
        // The balance follows from the opening balance less the new order: 9700 - 5000 = 4700.
        assertTrue(Screens.text(account), shows(account, "4700.00", "期初余额： | 9700.00",
                "本月累计0.50万业绩，本年度累计0.50万业绩", "乳胶枕 | x5 | 订单金额： | 5000.00"));
    }

    @Test
    public void statementPagesNewestFirstUntilAllAreLoaded() {
        MyAccountActivity account = fromMine("13800000001", R.id.rl_my_account, MyAccountActivity.class);
        Screens.click(account, R.id.ll_top_bar_right);
        AccountDetailActivity detail = Screens.next(account, AccountDetailActivity.class);
        // Newest first: the top line's balance 9700.00 equals the opening balance my account
        // shows.
        assertTrue(Screens.text(detail), shows(detail, "订货扣款 | -7200.00 | 2025-05-06 17:45 | 9700.00",
                "账户充值 | +20000.00 | 2025-01-03 09:00 | 30400.00"));
        // The first page holds 10 of the 12 statement lines.
        assertEquals(10, rows(detail, R.id.rcv).length);
        PullToLoadRecyclerView list = detail.findViewById(R.id.rcv);
        list.scrollBy(0, 100000);
        assertTrue(Screens.waitFor(() -> rows(detail, R.id.rcv).length == 12));
        // addDate must strictly decrease down the list, proving newest-first order across both
        // pages.
        long last = Long.MAX_VALUE;
        for (Object row : rows(detail, R.id.rcv)) {
            assertTrue(((AccountDetailBean) row).getAddDate() < last);
            last = ((AccountDetailBean) row).getAddDate();
        }
        // The last row, index 11, is the oldest line, with balance 50000.00.
        assertEquals("50000.00", ((AccountDetailBean) rows(detail, R.id.rcv)[11]).getBalance());
        list.scrollBy(0, 100000);
        // A further scroll with nothing left toasts instead of loading.
        assertEquals("已加载全部", Screens.toast());
    }

    @Test
    public void myOrdersListTheStoresOrders() {
        MyAccountActivity account = fromMine("13800000001", R.id.rl_my_account, MyAccountActivity.class);
        Screens.click(account, R.id.rl_my_order);
        MyOrderActivity orders = Screens.next(account, MyOrderActivity.class);
        assertTrue(Screens.text(orders), shows(orders, "2025-05-06 | 记忆枕 | x6 | 床笠 | x2", "2025-02-14 | 乳胶床垫 | x2"));
        // All 9 of store 1's orders fit on one page.
        assertEquals(9, rows(orders, R.id.rcv).length);
    }

    @Test
    public void yearlyPerformanceByMonthOfThePickedYear() {
        MyAccountActivity account = fromMine("13800000001", R.id.rl_my_account, MyAccountActivity.class);
        Screens.click(account, R.id.rl_my_performance);
        PerformanceDetailActivity performance = Screens.next(account, PerformanceDetailActivity.class);
        // With no data for the current year the screen shows tv_null until a year is picked.
        assertTrue(Screens.waitFor(() -> performance.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE));
        Screens.click(performance, R.id.ll_top_bar_right);
        // The picked year shows its month-by-month breakdown; 6.96 is that year's total in 万, as
        // the class comment gives.
        pick(2024, 1);
        assertTrue(Screens.text(performance), shows(performance, "2024", "6.96", "2024-11-25", "1月 | 1.28万", "2月 | 0.86万", "3月 | 1.09万"));
    }

    @Test
    public void managementCentreListsSubordinatesAndAddsAStoreManager() {
        ManagementCenterActivity centre = fromMine("13800000003", R.id.rl_management_center, ManagementCenterActivity.class);
        // A supervisor's centre hides the sales entry, which is why sales() opens that screen
        // directly.
        assertEquals(View.GONE, centre.findViewById(R.id.tv_management_sale).getVisibility());
        Screens.click(centre, R.id.tv_management_subordinate_account);
        SubordinateAccountManagementActivity list = Screens.next(centre, SubordinateAccountManagementActivity.class);
        // Both stores' managers appear as the supervisor's subordinates.
        assertTrue(Screens.text(list), shows(list, "王店长 | 店长 | 13800000001", "陈云店 | 云店 | 13800000006"));
        Screens.click(list, R.id.rl_add);
        CreateAccountActivity create = Screens.next(list, CreateAccountActivity.class);
        Screens.type(create, R.id.edt_number, "13800000210");
        Screens.type(create, R.id.edt_name, "周店长");
        Screens.click(create, R.id.btn_save);
        assertTrue(Screens.waitFor(create::isFinishing));
        JSONObject added = server.store.find("users", "username", "13800000210");
        // Created by supervisor 3, the account is a store manager whose superiorId is 3.
        assertEquals("STORE_MANAGER", added.getString("type"));
        assertEquals(3, added.getIntValue("superiorId"));
        // The list refreshes after the create screen finishes, so it now includes the new row.
        assertTrue(Screens.text(list), shows(list, "王店长", "陈云店", "周店长 | 店长 | 13800000210"));
    }

    @Test
    public void managerChoosesTheRoleOfTheNewAccount() {
        ManagementCenterActivity centre = fromMine("13800000004", R.id.rl_management_center, ManagementCenterActivity.class);
        Screens.click(centre, R.id.tv_management_subordinate_account);
        SubordinateAccountManagementActivity list = Screens.next(centre, SubordinateAccountManagementActivity.class);
        Screens.click(list, R.id.rl_add);
        CreateAccountActivity create = Screens.next(list, CreateAccountActivity.class);
        // A manager's form defaults to supervisor; clicking rb_store_manager changes the saved
        // type.
        assertTrue(((RadioButton) create.findViewById(R.id.rb_supervisor)).isChecked());
        Screens.click(create, R.id.rb_store_manager);
        Screens.type(create, R.id.edt_number, "13800000211");
        Screens.type(create, R.id.edt_name, "吴店长");
        Screens.click(create, R.id.btn_save);
        assertTrue(Screens.waitFor(create::isFinishing));
        assertEquals("STORE_MANAGER", server.store.find("users", "username", "13800000211").getString("type"));
    }

    @Test
    public void addingASubordinateNeedsANameAndANewPhone() {
        ManagementCenterActivity centre = fromMine("13800000003", R.id.rl_management_center, ManagementCenterActivity.class);
        Screens.click(centre, R.id.tv_management_subordinate_account);
        SubordinateAccountManagementActivity list = Screens.next(centre, SubordinateAccountManagementActivity.class);
        Screens.click(list, R.id.rl_add);
        CreateAccountActivity create = Screens.next(list, CreateAccountActivity.class);
        Screens.type(create, R.id.edt_number, "13800000212");
        Screens.click(create, R.id.btn_save);
        // A missing name is refused before any request, so no user is stored.
        assertEquals("请输入姓名", Screens.toast());
        assertNull(server.store.find("users", "username", "13800000212"));
        // An existing phone passes the form checks and is refused with a toast; the screen stays
        // open.
        Screens.type(create, R.id.edt_number, "13800000006");
        Screens.type(create, R.id.edt_name, "重复");
        Screens.click(create, R.id.btn_save);
        assertTrue(Screens.waitFor(() -> "该手机号已注册".equals(Screens.toast())));
        assertFalse(create.isFinishing());
    }

    /** Logs in and opens sales management as its intent does (its entry is hidden), on the given month. */
    private static SaleManagementActivity sales(String username, int year, int month) {
        Screens.login(username, "123456");
        // Built directly since its entry is hidden; the prior login sets the user it loads for.
        SaleManagementActivity sales = Robolectric.buildActivity(SaleManagementActivity.class).setup().get();
        // Before a month is picked, the area's yearly total reads 0.00万.
        assertTrue(Screens.text(sales), shows(sales, "截止至目前，辖区年度累计业绩0.00万元"));
        Screens.click(sales, R.id.ll_top_bar_right);
        pick(year, month);
        return sales;
    }

    @Test
    public void salesManagementMonthSalesStoresAndAStoresSalesList() {
        SaleManagementActivity sales = sales("13800000003", 2024, 3);
        // For supervisor 3 the picked month totals 2.07 and the year 8.50万; only products sold
        // that month are listed, so 弹簧床垫 is absent.
        assertTrue(Screens.text(sales), shows(sales, "3月", "2.07", "2024-03-18", "截止至目前，辖区年度累计业绩8.50万元",
                "乳胶床垫 | x3", "记忆枕 | x3"));
        assertFalse(Screens.text(sales).contains("弹簧床垫"));
        Screens.click(sales, R.id.tv_view_performance);
        SalesPerformanceActivity performance = Screens.next(sales, SalesPerformanceActivity.class);
        // The store rows add up to the supervisor's month: 1.09 + 0.98 = 2.07.
        assertTrue(Screens.text(performance), shows(performance, "店铺业绩", "天河旗舰店 | 1.09", "越秀云店 | 0.98"));
        performance.findViewById(R.id.rl_performance_detail).performClick();
        SalesListActivity list = Screens.next(performance, SalesListActivity.class);
        // Store 1's list carries its 6.96万 yearly total.
        assertTrue(Screens.text(list), shows(list, "门店销售清单", "天河旗舰店", "1.09", "截止至目前，店铺年度累计业绩6.96万元", "乳胶床垫 | x2"));
    }

    @Test
    public void managerSeesSupervisorsWithTheirStores() {
        SaleManagementActivity sales = sales("13800000004", 2024, 3);
        shows(sales, "2.73");
        Screens.click(sales, R.id.tv_view_performance);
        SalesPerformanceActivity performance = Screens.next(sales, SalesPerformanceActivity.class);
        // Manager 4's month 2.73 is its two supervisors' 2.07 + 0.66, each listed with its stores.
        assertTrue(Screens.text(performance), shows(performance, "区域经理业绩", "张督导 | 2.07", "天河旗舰店 | 1.09万", "越秀云店 | 0.98万", "钱督导 | 0.66"));
        performance.findViewById(R.id.rl_performance_detail).performClick();
        SalesListActivity list = Screens.next(performance, SalesListActivity.class);
        assertTrue(Screens.text(list), shows(list, "区域经理销售清单", "张督导", "2.07", "截止至目前，区域经理年度累计业绩8.50万元"));
    }

    @Test
    public void generalManagerSeesManagersAndASupervisorsStores() {
        // 13800000005 sits above manager 4, so its month total is the same 2.73.
        SaleManagementActivity sales = sales("13800000005", 2024, 3);
        shows(sales, "2.73");
        Screens.click(sales, R.id.tv_view_performance);
        SalesPerformanceActivity performance = Screens.next(sales, SalesPerformanceActivity.class);
        assertTrue(Screens.text(performance), shows(performance, "省总经理业绩", "赵经理 | 2.73", "张督导 | 2.07万", "钱督导 | 0.66万"));
        // rl_detail opens another SalesPerformanceActivity one level down, here the supervisor
        // view with its stores.
        performance.findViewById(R.id.rl_detail).performClick();
        SalesPerformanceActivity supervisor = Screens.next(performance, SalesPerformanceActivity.class);
        assertTrue(Screens.text(supervisor), shows(supervisor, "区域经理业绩", "张督导 | 2.07", "天河旗舰店 | 1.09万", "越秀云店 | 0.98万"));
    }
}
