/*
 * Robolectric tests that log in through Screens, open the cloud-store data hub or one of its
 * screens, and check what each account sees against the records of the server kept in the server
 * field. Some tests first edit those records through server.store, then read them again after a
 * review to check what the app wrote. Navigation works on text: clickRow and tap find a shown
 * TextView with exactly that text and click its nearest ancestor that has a click listener. Month
 * choices go through pick, which reads Robolectric's latest AlertDialog, so it must run right
 * after the click that opens the picker. Registration reviews skip the hub and build each next
 * activity from the intent that the previous one started.
 */
package com.hj.app.galdaro.csdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.module.achievement.ui.CloudStoreAchiListActivity;
import com.hj.app.galdaro.module.csdata.ui.AchiAreaActivity;
import com.hj.app.galdaro.module.csdata.ui.AchiCSActivity;
import com.hj.app.galdaro.module.csdata.ui.AchiGMActivity;
import com.hj.app.galdaro.module.csdata.ui.AchiProvinceActivity;
import com.hj.app.galdaro.module.csdata.ui.AchiStoreActivity;
import com.hj.app.galdaro.module.csdata.ui.AchiStoreSearchActivity;
import com.hj.app.galdaro.module.csdata.ui.ApproveRegisterDetailActivity;
import com.hj.app.galdaro.module.csdata.ui.ApproveRegisterListActivity;
import com.hj.app.galdaro.module.csdata.ui.ApproveRegisterSearchListActivity;
import com.hj.app.galdaro.module.csdata.ui.CSCountAreaActivity;
import com.hj.app.galdaro.module.csdata.ui.CSCountGMActivity;
import com.hj.app.galdaro.module.csdata.ui.CSCountProvinceActivity;
import com.hj.app.galdaro.module.csdata.ui.CSCountStoreActivity;
import com.hj.app.galdaro.module.csdata.ui.CSCountStoreSearchActivity;
import com.hj.app.galdaro.module.csdata.ui.CSDataMainActivity;
import com.hj.app.galdaro.module.csdata.ui.CloudInviterListActivity;
import com.hj.app.galdaro.module.csdata.ui.GoodsSalesActivity;
import com.hj.app.galdaro.module.csdata.ui.GoodsSalesByProvinceActivity;
import com.hj.app.galdaro.module.csdata.ui.InviteCSCountAreaActivity;
import com.hj.app.galdaro.module.csdata.ui.InviteCSCountCSActivity;
import com.hj.app.galdaro.module.csdata.ui.InviteCSCountCSSearchActivity;
import com.hj.app.galdaro.module.csdata.ui.InviteCSCountGMActivity;
import com.hj.app.galdaro.module.csdata.ui.InviteCSCountProvinceActivity;
import com.hj.app.galdaro.module.csdata.ui.InviteCSCountStoreActivity;
import com.hj.app.galdaro.module.csdata.ui.InviteCSCountStoreSearchActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import standin.StandInServer;

/**
 * The cloud-store data centre and the cloud-store achievement list, from the mine tab, against the
 * stand-in server's seed: store manager 1 (天河旗舰店, under supervisor 3, manager 4, general manager 5)
 * holds the cloud stores 越秀云店 (user 6's), 番禺云店, 南宁云店 and 佛山云店; June 2025 sold 9000元.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CsDataJobsTest {
    /**
     * Tests use this field to seed rows before logging in, such as extra cloud stores or a foreign
     * application, and to read users and cs_cloud_stores rows after a review.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /**
     * The username picks the role: the tests use 13800000001 for the store manager, 3 for the
     * supervisor, 5 for the general manager, 6 for a cloud store and 9 for a user without a data
     * role. The password is the same for all of them.
     */
    private static CSDataMainActivity hub(String username) {
        LoginActivity login = Screens.login(username, "123456");
        MainActivity main = Screens.next(login, MainActivity.class);
        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.rl_cs_data);
        return Screens.next(main, CSDataMainActivity.class);
    }

    /**
     * Returns true once the screen text contains every given string, checked one by one with no
     * order between them; it returns false if Screens.waitFor gives up first. With no strings it
     * returns true at once.
     */
    private static boolean shows(Activity activity, String... texts) {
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

    /** Picks a year and month in the month picker that is showing, once the screen's first load is in. */
    private static void pick(int year, int month) {
        // Reading the dialog before the screen's pending requests are answered could pick up an
        // older dialog, or set values that a late reply then replaces.
        Screens.answered();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The custom view's first child holds the year and month NumberPickers in that order, and
        // setValue takes the plain numbers, so pick(2025, 6) sets 2025 and 6.
        LinearLayout wheels = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        // Only the positive button applies the chosen month; Screens.idle then lets the screen
        // reload for it before the caller reads the text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /**
     * A cloud-store user sees only the results entry, and it opens that store's own results; June
     * 2025 gives 4000元 from 2 orders, the same 4000元 that 越秀云店 shows at store level in the
     * drill-down test.
     */
    @Test
    public void hubShowsTheEntriesOfTheRoleAndOpensItsScreens() {
        CSDataMainActivity hub = hub("13800000006");
        assertEquals(View.GONE, hub.findViewById(R.id.csCount_tv).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.goodsSale_tv).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.approveRegister_tv).getVisibility());
        Screens.click(hub, R.id.achievement_tv);
        AchiCSActivity results = Screens.next(hub, AchiCSActivity.class);
        Screens.click(results, R.id.statDate_tv);
        pick(2025, 6);
        assertTrue(Screens.text(results), shows(results, "2025年06月 | 4000元 | 2单"));
    }

    /**
     * Without a data role, the results entry only shows a toast; getNextStartedActivity being null
     * proves that no screen was opened.
     */
    @Test
    public void hubRefusesAUserWithoutADataRole() {
        CSDataMainActivity hub = hub("13800000009");
        Screens.click(hub, R.id.achievement_tv);
        assertEquals("当前用户无查看权限", Screens.toast());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    /**
     * Each level from general manager down to store shows the same 9000元 and 1350元 for June 2025,
     * because every seeded sale lies under one store. The expected figures agree with each other:
     * 1350 is 15% of 9000, and the rows 600 of 4000 and 450 of 3000 are each 15% as well.
     */
    @Test
    public void resultsDrillDownFromProvinceManagersToCloudStores() {
        CSDataMainActivity hub = hub("13800000005");
        assertEquals(View.VISIBLE, hub.findViewById(R.id.goodsSale_tv).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.approveRegister_tv).getVisibility());
        Screens.click(hub, R.id.achievement_tv);
        AchiGMActivity gm = Screens.next(hub, AchiGMActivity.class);
        Screens.click(gm, R.id.statDate_tv);
        pick(2025, 6);
        assertTrue(Screens.text(gm), shows(gm, "2025年06月 | 9000元 | 1350元", "赵经理 | 9000元 | 1350元"));
        clickRow(gm, "赵经理");
        AchiProvinceActivity province = Screens.next(gm, AchiProvinceActivity.class);
        assertTrue(Screens.text(province), shows(province, "2025年06月", "张督导 | 9000元 | 1350元"));
        clickRow(province, "张督导");
        AchiAreaActivity area = Screens.next(province, AchiAreaActivity.class);
        assertTrue(Screens.text(area), shows(area, "天河旗舰店 | 9000元 | 1350元"));
        clickRow(area, "天河旗舰店");
        AchiStoreActivity stores = Screens.next(area, AchiStoreActivity.class);
        assertTrue(Screens.text(stores), shows(stores, "2025年06月 | 9000元 | 1350元",
                "越秀云店 | 4000元 | 7折 | 0% | 600元", "番禺云店 | 3000元 | 7.5折 | 5% | 450元"));
    }

    /**
     * A supervisor's results open straight at the area level, and clicking a store row there
     * starts no activity.
     */
    @Test
    public void supervisorSeesHisStoresButCannotOpenThem() {
        CSDataMainActivity hub = hub("13800000003");
        Screens.click(hub, R.id.achievement_tv);
        AchiAreaActivity area = Screens.next(hub, AchiAreaActivity.class);
        clickRow(area, "天河旗舰店");
        assertNull(shadowOf(area).getNextStartedActivity());
    }

    /**
     * A store manager lands directly on the cloud-store list, where the achievement_ll summary is
     * hidden. Searching with an empty field only shows a toast. With no month picked, 番禺云店 shows
     * 0元, against 3000元 for June 2025 elsewhere.
     */
    @Test
    public void storeManagerSearchesHisCloudStoresByName() {
        CSDataMainActivity hub = hub("13800000001");
        Screens.click(hub, R.id.achievement_tv);
        AchiStoreActivity stores = Screens.next(hub, AchiStoreActivity.class);
        assertEquals(View.GONE, stores.findViewById(R.id.achievement_ll).getVisibility());
        Screens.click(stores, R.id.title_right_iv);
        AchiStoreSearchActivity search = Screens.next(stores, AchiStoreSearchActivity.class);
        Screens.click(search, R.id.title_right_tv);
        assertEquals("请输入云店名称", Screens.toast());
        Screens.type(search, R.id.title_search_et, "番禺");
        Screens.click(search, R.id.title_right_tv);
        assertTrue(Screens.text(search), shows(search, "番禺云店 | 0元 | 7.5折 | 5%"));
        assertFalse(Screens.text(search).contains("越秀云店"));
    }

    @Test
    public void aNewMonthAfterLoadingMoreStartsAgainFromTheFirstPage() {
        for (int i = 0; i < 10; i++) {
            // Ten more cloud stores under superior 1 give the store manager 4 + 10 = 14, which is
            // more than one first page of 10 rows. Their phones end in 100 to 109, so they don't
            // clash with the seeded ones.
            server.store.insert("cs_cloud_stores", JSONObject.parseObject("{\"name\":\"新云店" + i + "\",\"phone\":\"1390000010" + i
                    + "\",\"superiorId\":1,\"priceDiscount\":0.8,\"inviterGainRatio\":0,\"province\":\"广东省\",\"createTime\":0}"));
        }
        CSDataMainActivity hub = hub("13800000001");
        Screens.click(hub, R.id.achievement_tv);
        AchiStoreActivity stores = Screens.next(hub, AchiStoreActivity.class);
        // The first page holds 10 rows, and one load-more brings the list to all 14.
        assertTrue(Screens.waitFor(() -> rows(stores) == 10));
        loadMore(stores);
        assertTrue(Screens.waitFor(() -> rows(stores) == 14));
        Screens.click(stores, R.id.statDate_tv);
        pick(2025, 6);
        assertTrue(Screens.text(stores), shows(stores, "2025年06月 | 9000元", "越秀云店 | 4000元"));
        // After the month changes the list is back to 10 rows, so the new month was loaded from
        // page one rather than added to the 14 already shown.
        assertEquals(10, rows(stores));
    }

    /**
     * All four seeded cloud stores sit under 天河旗舰店, so every level from general manager down shows
     * 4家. Search on the store level keeps only the store whose name matches.
     */
    @Test
    public void cloudStoreCountsDrillDownToAStoresCloudStores() {
        CSDataMainActivity hub = hub("13800000005");
        Screens.click(hub, R.id.csCount_tv);
        CSCountGMActivity gm = Screens.next(hub, CSCountGMActivity.class);
        assertTrue(Screens.text(gm), shows(gm, "全部 | 4家", "赵经理 | 4家"));
        clickRow(gm, "赵经理");
        CSCountProvinceActivity province = Screens.next(gm, CSCountProvinceActivity.class);
        assertTrue(Screens.text(province), shows(province, "赵经理", "4家", "张督导 | 4家"));
        clickRow(province, "张督导");
        CSCountAreaActivity area = Screens.next(province, CSCountAreaActivity.class);
        assertTrue(Screens.text(area), shows(area, "天河旗舰店 | 4家"));
        clickRow(area, "天河旗舰店");
        CSCountStoreActivity stores = Screens.next(area, CSCountStoreActivity.class);
        assertTrue(Screens.text(stores), shows(stores, "天河旗舰店", "4家", "越秀云店", "番禺云店", "南宁云店 | 8折 | 10% | 13900000952", "佛山云店"));
        Screens.click(stores, R.id.title_right_iv);
        CSCountStoreSearchActivity search = Screens.next(stores, CSCountStoreSearchActivity.class);
        Screens.type(search, R.id.title_search_et, "佛山");
        Screens.click(search, R.id.title_right_tv);
        assertTrue(Screens.text(search), shows(search, "佛山云店"));
        assertFalse(Screens.text(search).contains("南宁云店"));
    }

    @Test
    public void countsKeepToThePeriodChosen() {
        // Setting store 953's createTime to now makes it the only cloud store created today, so
        // choosing 今天 must drop the count from 4家 to 1家.
        server.store.find("cs_cloud_stores", "id", 953).put("createTime", System.currentTimeMillis());
        CSDataMainActivity hub = hub("13800000005");
        Screens.click(hub, R.id.csCount_tv);
        CSCountGMActivity gm = Screens.next(hub, CSCountGMActivity.class);
        assertTrue(Screens.text(gm), shows(gm, "赵经理 | 4家"));
        Screens.click(gm, R.id.timeDuring_tv);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "今天");
        // The expected date is today formatted as MM月dd日, taken when the assertion runs.
        assertTrue(Screens.text(gm), shows(gm, "今天", new SimpleDateFormat("MM月dd日").format(new Date()), "赵经理 | 1家"));
    }

    @Test
    public void pickingAnotherRangeBeforeTheReplyShowsOnlyTheLastRange() {
        CSDataMainActivity hub = hub("13800000005");
        Screens.click(hub, R.id.inviteCS_tv);
        InviteCSCountGMActivity gm = Screens.next(hub, InviteCSCountGMActivity.class);
        // 3家 is the count for 全部, which is the range the screen must show again at the end.
        assertTrue(Screens.text(gm), shows(gm, "赵经理 | 3家"));
        Screens.answered();
        // The stand-in server counts under the lock of its cloud-store table, so holding it keeps the replies back.
        synchronized (server.store.table("cs_cloud_stores")) {
            Screens.click(gm, R.id.timeDuring_tv);
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "今天");
            // Waiting here until at least one request is unanswered ensures the 今天 request has
            // been sent and is held before 全部 is picked, so both replies are pending at once.
            assertTrue(Screens.waitFor(() -> !Screens.unanswered().isEmpty()));
            Screens.click(gm, R.id.timeDuring_tv);
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全部");
        }
        // Once the lock is released both replies come in; only the one for the last range may be
        // shown.
        Screens.answered();
        String shown = Screens.text(gm);
        // split with limit -1 keeps a trailing empty piece, so the number of pieces minus one
        // counts every 赵经理, even at the end of the text; for example "x赵经理" gives 2 pieces and a
        // count of 1. Exactly one means the rows of the two replies were not both added.
        assertEquals(shown, 1, shown.split("赵经理", -1).length - 1);
        assertTrue(shown, shown.contains("赵经理 | 3家"));
    }

    /**
     * 越秀云店 invited 2 stores and 番禺云店 invited 1, which makes the 3家 shown at every higher level.
     */
    @Test
    public void inviteCountsDrillDownToTheCloudStoresThatInvited() {
        CSDataMainActivity hub = hub("13800000005");
        Screens.click(hub, R.id.inviteCS_tv);
        InviteCSCountGMActivity gm = Screens.next(hub, InviteCSCountGMActivity.class);
        assertTrue(Screens.text(gm), shows(gm, "3家", "赵经理 | 3家"));
        clickRow(gm, "赵经理");
        InviteCSCountProvinceActivity province = Screens.next(gm, InviteCSCountProvinceActivity.class);
        assertTrue(Screens.text(province), shows(province, "张督导 | 3家"));
        clickRow(province, "张督导");
        InviteCSCountAreaActivity area = Screens.next(province, InviteCSCountAreaActivity.class);
        assertTrue(Screens.text(area), shows(area, "天河旗舰店 | 3家"));
        clickRow(area, "天河旗舰店");
        InviteCSCountStoreActivity stores = Screens.next(area, InviteCSCountStoreActivity.class);
        assertTrue(Screens.text(stores), shows(stores, "天河旗舰店", "3家", "越秀云店", "2家", "番禺云店", "1家"));
        Screens.click(stores, R.id.title_right_iv);
        InviteCSCountStoreSearchActivity search = Screens.next(stores, InviteCSCountStoreSearchActivity.class);
        Screens.type(search, R.id.title_search_et, "越秀");
        Screens.click(search, R.id.title_right_tv);
        assertTrue(Screens.text(search), shows(search, "越秀云店"));
        assertFalse(Screens.text(search).contains("番禺云店"));
    }

    /**
     * The cloud-store user 6 (越秀云店) sees the 2 stores it invited, each with its phone, and can
     * search among them by name.
     */
    @Test
    public void cloudStoreSeesTheStoresItInvited() {
        CSDataMainActivity hub = hub("13800000006");
        Screens.click(hub, R.id.inviteCS_tv);
        InviteCSCountCSActivity invited = Screens.next(hub, InviteCSCountCSActivity.class);
        assertTrue(Screens.text(invited), shows(invited, "2家", "番禺云店", "13900000951", "南宁云店"));
        Screens.click(invited, R.id.title_right_iv);
        InviteCSCountCSSearchActivity search = Screens.next(invited, InviteCSCountCSSearchActivity.class);
        Screens.type(search, R.id.title_search_et, "南宁");
        Screens.click(search, R.id.title_right_tv);
        assertTrue(Screens.text(search), shows(search, "南宁云店"));
        assertFalse(Screens.text(search).contains("番禺云店"));
    }

    /**
     * In June 2025, 乳胶枕 sold 6 across provinces, which the province screen splits as 广东省 2 and
     * 广西壮族自治区 4. Picking May there reloads the same product for that month, and only 广东省 remains.
     */
    @Test
    public void goodsSalesOfAMonthAndOneProductByProvince() {
        CSDataMainActivity hub = hub("13800000005");
        Screens.click(hub, R.id.goodsSale_tv);
        GoodsSalesActivity goods = Screens.next(hub, GoodsSalesActivity.class);
        Screens.click(goods, R.id.statDate_tv);
        pick(2025, 6);
        assertTrue(Screens.text(goods), shows(goods, "乳胶枕 | 6 | 床垫 | 2"));
        clickRow(goods, "乳胶枕");
        GoodsSalesByProvinceActivity provinces = Screens.next(goods, GoodsSalesByProvinceActivity.class);
        assertTrue(Screens.text(provinces), shows(provinces, "乳胶枕", "2025年06月", "广东省 | 2", "广西壮族自治区 | 4"));
        Screens.click(provinces, R.id.statDate_tv);
        pick(2025, 5);
        assertTrue(Screens.text(provinces), shows(provinces, "2025年05月", "广东省 | 1"));
        assertFalse(Screens.text(provinces).contains("广西"));
    }

    /** Opens the registration applications as their intent does (the hub hides their entry), as store manager 1. */
    private static ApproveRegisterListActivity applications() {
        // Logs in without going on to MainActivity, since the list is built directly below.
        Screens.login("13800000001", "123456");
        return Robolectric.buildActivity(ApproveRegisterListActivity.class).setup().get();
    }

    /**
     * Returns only the detail activity, for tests that don't need to pause or resume it.
     */
    private static ApproveRegisterDetailActivity review(ApproveRegisterListActivity list, String name) {
        return reviewing(list, name).get();
    }

    /**
     * Returns the controller so a caller can pause and resume the detail around the inviter list
     * it opens.
     */
    private static ActivityController<ApproveRegisterDetailActivity> reviewing(ApproveRegisterListActivity list, String name) {
        assertTrue(Screens.text(list), shows(list, name));
        View row = find(list.getWindow().getDecorView(), name);
        // Climbs from the name's TextView to the first ancestor that contains approve_btn, which
        // is that application's row, so the button clicked belongs to the named applicant.
        while (row.findViewById(R.id.approve_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.approve_btn).performClick();
        ActivityController<ApproveRegisterDetailActivity> detail = Robolectric.buildActivity(ApproveRegisterDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        assertTrue(Screens.text(detail.get()), shows(detail.get(), name));
        return detail;
    }

    /** Picks a ratio ("30%") in the field's list of 0% to 45%. */
    private static void choose(Activity detail, int field, String ratio) {
        Screens.click(detail, field);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RecyclerView) dialog.findViewById(R.id.rv_dialog_items)).scrollToPosition(Integer.parseInt(ratio.replace("%", "")));
        tap(dialog, ratio);
    }

    /**
     * Clicks sure_btn in the latest alert dialog, which is the confirm step that follows both
     * agree and disagree.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_btn).performClick();
    }

    @Test
    public void storeManagerAgreesToARegistrationWithAnIntroducer() {
        ApproveRegisterListActivity list = applications();
        assertTrue(Screens.text(list), shows(list, "陈申请 | 13900000961 | 审核", "林申请 | 13900000962 | 审核"));
        ActivityController<ApproveRegisterDetailActivity> reviewing = reviewing(list, "林申请");
        ApproveRegisterDetailActivity detail = reviewing.get();
        assertTrue(Screens.text(detail), shows(detail, "审核优选云店注册申请", "广西壮族自治区 南宁市", "民族大道2号", "王店长"));
        choose(detail, R.id.priceRatio_tv, "30%");
        Screens.click(detail, R.id.cloudUserName_tv);
        // The detail is paused before the inviter list is created and is resumed only after it
        // gets the result, the same lifecycle order as a real start-for-result.
        reviewing.pause();
        CloudInviterListActivity inviters = Screens.next(detail, CloudInviterListActivity.class);
        assertTrue(Screens.text(inviters), shows(inviters, "无", "越秀云店", "番禺云店"));
        clickRow(inviters, "番禺云店");
        // Picking an inviter finishes the list on its own; its result intent is then handed to the
        // detail by hand.
        assertTrue(inviters.isFinishing());
        // receiveResult delivers the list's result intent to the detail with RESULT_OK, as
        // onActivityResult would receive it.
        shadowOf(detail).receiveResult(inviters.getIntent(), Activity.RESULT_OK, shadowOf(inviters).getResultIntent());
        reviewing.resume();
        assertTrue(Screens.text(detail), shows(detail, "番禺云店 | 13900000951"));
        choose(detail, R.id.inviterGainRatio_tv, "10%");
        Screens.click(detail, R.id.agree_btn);
        confirm();
        assertTrue(Screens.waitFor(detail::isFinishing));
        assertEquals("审核成功", Screens.toast());
        // Agreeing makes user 962 NORMAL and creates a cloud store with the same id 962 under
        // superior 1. inviterId 951 is 番禺云店, the store picked as introducer.
        assertEquals("NORMAL", server.store.find("users", "id", 962).getString("status"));
        JSONObject cloudStore = server.store.find("cs_cloud_stores", "id", 962);
        assertEquals(1, cloudStore.getIntValue("superiorId"));
        assertEquals(951, cloudStore.getIntValue("inviterId"));
        // A price ratio of 30% is stored as a discount of 0.7, that is 1 - 0.30.
        assertEquals(0.7, cloudStore.getDoubleValue("priceDiscount"), 0.001);
        assertTrue(Screens.text(list), shows(list, "陈申请 | 13900000961 | 审核", "林申请 | 13900000962 | 已审核"));
    }

    /**
     * Refusing marks user 961 REFUSED and creates no cloud store, and the list row changes to 已审核.
     */
    @Test
    public void storeManagerRefusesARegistration() {
        ApproveRegisterListActivity list = applications();
        ApproveRegisterDetailActivity detail = review(list, "陈申请");
        assertTrue(Screens.text(detail), shows(detail, "越秀云店", "13800000006"));
        Screens.click(detail, R.id.disAgree_btn);
        confirm();
        assertTrue(Screens.waitFor(detail::isFinishing));
        assertEquals("REFUSED", server.store.find("users", "id", 961).getString("status"));
        assertNull(server.store.find("cs_cloud_stores", "id", 961));
        assertTrue(Screens.text(list), shows(list, "陈申请 | 13900000961 | 已审核"));
    }

    /**
     * The checks run in order: empty price ratio, then empty introducer ratio, then the sum, here
     * 40% + 10% = 50% > 45%. Each failure leaves the detail open and the user PENDING.
     */
    @Test
    public void agreeingNeedsTheRatiosWithinTheirSum() {
        ApproveRegisterListActivity list = applications();
        ApproveRegisterDetailActivity detail = review(list, "陈申请");
        Screens.click(detail, R.id.agree_btn);
        assertEquals("授权云店权益不能为空", Screens.toast());
        choose(detail, R.id.priceRatio_tv, "40%");
        Screens.click(detail, R.id.agree_btn);
        assertEquals("授权介绍云店权益不能为空", Screens.toast());
        choose(detail, R.id.inviterGainRatio_tv, "10%");
        Screens.click(detail, R.id.agree_btn);
        assertEquals("云店权益和介绍云店权益总和不能超过45%", Screens.toast());
        assertFalse(detail.isFinishing());
        assertEquals("PENDING", server.store.find("users", "id", 961).getString("status"));
    }

    @Test
    public void ratiosOfExactly45PercentAreAgreedAndOnlyTheCallersApplicationsListed() {
        // This applicant belongs to another special user (202), so store manager 1's list must not
        // show it.
        server.store.insert("users", JSONObject.parseObject("{\"realName\":\"周申请\",\"phone\":\"13900000963\",\"status\":\"PENDING\",\"specialUserId\":202}"));
        ApproveRegisterListActivity list = applications();
        ApproveRegisterDetailActivity detail = review(list, "陈申请");
        // Lets the list's request finish before its text is checked.
        Screens.answered();
        assertTrue(Screens.text(list), shows(list, "林申请"));
        assertFalse(Screens.text(list).contains("周申请"));
        choose(detail, R.id.priceRatio_tv, "30%");
        // 30% + 20% = 50% is over the limit; the step to 15% below gives exactly 45%, which is
        // accepted.
        choose(detail, R.id.inviterGainRatio_tv, "20%");
        Screens.click(detail, R.id.agree_btn);
        assertEquals("云店权益和介绍云店权益总和不能超过45%", Screens.toast());
        choose(detail, R.id.inviterGainRatio_tv, "15%");
        Screens.click(detail, R.id.agree_btn);
        confirm();
        assertTrue(Screens.waitFor(detail::isFinishing));
        JSONObject cloudStore = server.store.find("cs_cloud_stores", "id", 961);
        // The price ratio is stored as 1 - 0.30 = 0.7, but the introducer ratio is stored as the
        // plain fraction 0.15.
        assertEquals(0.7, cloudStore.getDoubleValue("priceDiscount"), 0.001);
        assertEquals(0.15, cloudStore.getDoubleValue("inviterGainRatio"), 0.001);
    }

    @Test
    public void aSecondReviewOfTheSameApplicationIsRefused() {
        ApproveRegisterListActivity list = applications();
        ApproveRegisterDetailActivity detail = review(list, "陈申请");
        // The application is marked REFUSED on the server after the detail has loaded, so the
        // screen still offers a review.
        server.store.find("users", "id", 961).put("status", "REFUSED");
        Screens.click(detail, R.id.disAgree_btn);
        confirm();
        // The server answers with code 1302 for an application that was already reviewed, and the
        // detail stays open.
        assertTrue(Screens.waitFor(() -> "该申请已审核.(CODE:1302)".equals(Screens.toast())));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void applicationsAreSearchedByNameOrPhone() {
        ApproveRegisterListActivity list = applications();
        Screens.click(list, R.id.title_right_search_iv);
        ApproveRegisterSearchListActivity search = Screens.next(list, ApproveRegisterSearchListActivity.class);
        Screens.click(search, R.id.title_right_tv);
        assertEquals("请输入关键字进行搜索", Screens.toast());
        // "0962" is only part of a phone number, so the search matches on phone as well as on
        // name: 13900000962 matches and 13900000961 does not.
        Screens.type(search, R.id.title_search_et, "0962");
        Screens.click(search, R.id.title_right_tv);
        assertTrue(Screens.text(search), shows(search, "林申请 | 13900000962"));
        assertFalse(Screens.text(search).contains("陈申请"));
    }

    /**
     * The mine tab's cloud-store achievement list for store manager 1 shows the same June 2025
     * figures as the store level of the data-centre drill-down.
     */
    @Test
    public void cloudStoreAchievementListOfTheStoreManager() {
        LoginActivity login = Screens.login("13800000001", "123456");
        MainActivity main = Screens.next(login, MainActivity.class);
        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.rl_cloud_store_achievement);
        CloudStoreAchiListActivity achievements = Screens.next(main, CloudStoreAchiListActivity.class);
        Screens.click(achievements, R.id.statDate_tv);
        pick(2025, 6);
        assertTrue(Screens.text(achievements), shows(achievements, "2025年06月 | 9000元",
                "越秀云店 | 4000元 | 7折 | 0% | 600元", "番禺云店 | 3000元 | 7.5折 | 5% | 450元"));
    }

    private static int rows(Activity activity) {
        // The adapter's count includes rows that are loaded but not laid out, so it measures how
        // many pages were loaded.
        return ((RecyclerView) activity.findViewById(R.id.listView_rv)).getAdapter().getItemCount();
    }

    private static void loadMore(Activity activity) {
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout_srl);
        // Waits until the layout is idle, so autoLoadMore isn't called while the first load is
        // still running.
        Screens.waitFor(() -> layout.getState() == RefreshState.None);
        layout.autoLoadMore();
        // Advances the main looper's clock by one second so that delayed steps of the load-more
        // run before the caller counts the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the list row that shows the text. */
    private static void clickRow(Activity activity, String text) {
        assertTrue(Screens.text(activity), shows(activity, text));
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the clickable view that holds the text. */
    private static void tap(View root, String text) {
        // Waits for the text to appear first, because rows arrive after their request is answered.
        assertTrue(text, Screens.waitFor(() -> find(root, text) != null));
        View view = find(root, text);
        // The climb stops at the first view with a click listener, which for a list row is the row
        // itself rather than its label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle();
    }

    /**
     * Searches depth first in child order and returns the first match. It needs an exact,
     * whole-text match on a TextView whose isShown is true, so views under a hidden parent are
     * skipped.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
