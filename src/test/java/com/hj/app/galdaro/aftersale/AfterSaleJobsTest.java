/*
 * Drives the after-sale screens under Robolectric against a StandInServer, then checks both what
 * the screens show and what the server's store holds afterwards. Each test gets a reset server
 * from Screens.server() in setUp, logs in through the login screen, and walks from the main screen
 * to the list, detail, handle and picker screens. Every screen opened through open() is recorded
 * in SCREENS so that closeScreens can tear it down in reverse order. Screens started for a result
 * are opened by pick(), which hands their result back to the caller and resumes it. Waits loop the
 * main looper until a condition holds, because replies arrive on worker threads.
 */
package com.hj.app.galdaro.aftersale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleApplyCreateActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleApplyHandleActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleDetailActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleListActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleSearchActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleSearchListActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleServiceSubmitActivity;
import com.hj.app.galdaro.module.aftersale.ui.GoodsListActivity;
import com.hj.app.galdaro.module.aftersale.ui.ProcessListActivity;
import com.hj.app.galdaro.module.aftersale.ui.StoreListActivity;
import com.hj.app.galdaro.module.aftersale.ui.UserListActivity;
import com.hj.app.galdaro.module.aftersale.view.AfterSaleDetailView;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.view.imagelayout.ShowImageFragment;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.common.PermissionGroups;
import standin.StandInServer;

/** After-sale cases: list and search, filing, handling each step, service submit, detail and withdraw, pickers. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobsTest {
    /**
     * Usernames passed to login(); which cases each one sees and may handle comes from the
     * server's seed data.
     */
    private static final String CS = "13800000700";
    private static final String TECHNICIAN = "13800000702";
    private static final String RECEIVER = "13800000705";
    /**
     * Static so that the static open() can add to it; holds a controller for every screen opened
     * through open(), in opening order, and closeScreens empties it after each test.
     */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    /**
     * Set anew in each setUp; because Screens.server() resets its data, stored() sees only the
     * seed data plus this test's changes.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Must run before any screen opens: Screens.server() waits for earlier requests and drops
        // their posted replies, so nothing left over from a previous test reaches this one.
        server = Screens.server();
        // Screens that check these permissions find them granted;
        // searchAsksForStorageAndRefusesAnEmptyScan denies storage again inside the test to see
        // the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Reports external storage as mounted to any code that reads
        // Environment.getExternalStorageState().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void closeScreens() {
        // Going backwards destroys the newest screen first, as back navigation would, so a screen
        // is never destroyed while one it started is still alive. Finished screens still go
        // through pause, stop and destroy here, because calling finish() does not drive the
        // controller's lifecycle.
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            SCREENS.get(i).pause().stop().destroy();
        }
        // The list is static, so without this clear the next test would try to destroy these
        // controllers a second time.
        SCREENS.clear();
    }

    /** Starts the screen as the system would; it is closed after the test, so that it hears no later test's events. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is showing
        // before the test touches it; login() passes a null intent here.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    /** The screen that `from` started last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call pops the next started intent, so every started screen can be opened once, in
        // the order it was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a wrong screen fail with both names in the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Same steps as Screens.login, but registers the screen in SCREENS and asserts that the login
     * finished; every login in this class uses the same password.
     */
    private static LoginActivity login(String username) {
        LoginActivity login = open(LoginActivity.class, null);
        Screens.type(login, R.id.edt_username, username);
        Screens.type(login, R.id.edt_password, "123456");
        ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        Screens.click(login, R.id.btn_login);
        // The login screen finishing is the sign the reply was handled; openList then reads the
        // screen it started.
        assertTrue(Screens.waitFor(login::isFinishing));
        return login;
    }

    /** Logs in and opens 售后服务 from the mine tab. */
    private static AfterSaleListActivity openList(String username) {
        LoginActivity login = login(username);
        MainActivity main = next(login, MainActivity.class);
        // Each Screens.click idles the main looper, so the tab switch has run before the row
        // inside it is tapped.
        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.rl_after_sale);
        return next(main, AfterSaleListActivity.class);
    }

    /** The list of a tab (0 待处理, 1 处理中, 2 已结束), once it holds that many rows. */
    private static RecyclerView tab(AfterSaleListActivity list, int index, int rows) {
        // Setting the current item makes the pager build that tab's page; its list fills in later,
        // so the wait below keeps looping until the page has a view that holds listView_rv.
        ViewPager pager = list.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        // A one-slot array lets the lambda hand the list out, since a lambda may only capture
        // effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        assertTrue("tab " + index, Screens.waitFor(() -> {
            View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
            found[0] = root == null ? null : root.findViewById(R.id.listView_rv);
            // An exact count rather than "at least": tab(list, 0, 2) in
            // detailShowsHistoryAndWithdrawsTheLastStep thus proves the withdrawn case is back on
            // the first tab beside the other pending one.
            return found[0] != null && found[0].getAdapter().getItemCount() == rows;
        }));
        return found[0];
    }

    /**
     * Waits for the screen's listView_rv to hold exactly count rows; rows(found, 0) also passes
     * for an empty result list.
     */
    private static RecyclerView rows(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.listView_rv);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == count));
        return list;
    }

    /** The row's view, laid out as the screen would. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout; measuring and laying out at
        // exactly 1080 by 6000 pixels gives the rows the tests tap room to be laid out, so
        // findViewHolderForAdapterPosition returns a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the first case of the 待处理 tab and waits for the handle screen's detail. */
    private static AfterSaleApplyHandleActivity handleFirst(String username, int pending) {
        AfterSaleListActivity list = openList(username);
        // content_ll inside the row is the view tapped throughout this class to open a case.
        row(tab(list, 0, pending), 0).findViewById(R.id.content_ll).performClick();
        // The handle screen fetches its detail after setup, so loaded() waits for it before a test
        // reads or taps the step views.
        return loaded(next(list, AfterSaleApplyHandleActivity.class));
    }

    private static <T extends Activity> T loaded(T screen) {
        // A non-null getAfterSaleDetailBean() on the screen's detail view is taken as the sign
        // that the detail reply has been bound.
        AfterSaleDetailView detail = screen.findViewById(R.id.afterSaledetail_view);
        assertTrue(Screens.waitFor(() -> detail.getAfterSaleDetailBean() != null));
        return screen;
    }

    /** Opens the screen `from` started for a result, lets `use` work in it, and hands its result back. */
    private static <T extends Activity> void pick(Activity from, Class<T> type, Consumer<T> use) {
        // Pops the next startActivityForResult intent, matching one call per pick in start order.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Opened through open(), so the picker is destroyed with the other screens after the test.
        T screen = open(type, started.intent);
        use.accept(screen);
        // The picker has to finish itself, after sure_btn or a scan result; if it never does, the
        // wait gives up after about ten seconds and the test fails.
        assertTrue(Screens.waitFor(screen::isFinishing));
        // Delivers the picker's result code and intent to from, which runs its onActivityResult,
        // as it would when the picker closes.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Resuming from lets any code it runs in onResume act as it would on a device, and idle
        // then runs what both steps posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(from);
        Screens.idle();
    }

    /** Picks the row in a picker list and confirms it. */
    private static void choose(Activity picker, int rows, int index) {
        // Tapping item_rl marks the row; sure_btn confirms, and the picker finishes with that
        // choice.
        row(rows(picker, rows), index).findViewById(R.id.item_rl).performClick();
        Screens.click(picker, R.id.sure_btn);
    }

    /** The scanner the screen opened reads this code. */
    private static void scan(Activity from, String code) {
        // peek leaves the started intent in place so that pick() can still pop it; the code is put
        // as an extra on the very intent the scanner is opened with, and the empty consumer means
        // the scanner is expected to finish with that code without further input.
        shadowOf(from).peekNextStartedActivityForResult().intent.putExtra(CaptureActivity.RESULT_EXTRA, code);
        pick(from, CaptureActivity.class, scanner -> { });
    }

    /** Picks a small picture in the album the screen opened. */
    private static void album(Activity from) {
        // nanoTime in the name gives each call its own file, so fileCase's two album picks,
        // warranty card and fault picture, don't overwrite one another; an 8 by 8 PNG is enough
        // for an upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fault" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The album screen has itself started a screen for a result; answering that one with
        // RESULT_OK and the file's Uri makes the album finish, and pick() then relays the album's
        // own result to from.
        pick(from, EasyPhotosActivity.class, album -> shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))));
    }

    private static String dialogText() {
        // Reads the message of the latest dialog, which must use the app's dialog layout with
        // tv_dialog_message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    private static void confirm() {
        // Taps the positive button of whatever dialog was shown last, then idles so the click's
        // work runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Screens.idle();
    }

    private static void dialogItem(int index) {
        // The dialog's list has no view holders until laid out, so the row is reached through
        // row(), which measures and lays it out first.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_items);
        row(items, index).findViewById(R.id.item_tv).performClick();
        Screens.idle();
    }

    /** Taps a button, confirms the dialog and waits for the screen to close after the reply. */
    private static void send(Activity screen, int button) {
        // Buttons sent this way open a confirmation dialog first; the toast is checked only after
        // the screen finishes, so it is the reply's toast and not one from an earlier step.
        Screens.click(screen, button);
        confirm();
        assertTrue(Screens.waitFor(screen::isFinishing));
        assertEquals("操作成功", Screens.toast());
    }

    /**
     * Reads the case record from the server's store; tests also change the returned object before
     * a screen loads it, as theRepairSheetOpensWithoutAWarrantyCard does with stored(3).
     */
    private JSONObject stored(int id) {
        return server.store.find("aftersale_cases", "id", id);
    }

    private static JSONObject process(JSONObject c, int index) {
        return c.getJSONArray("processList").getJSONObject(index);
    }

    /** The store manager files a case for goods picked in the list, with a scanned code, a card photo and a fault picture. */
    private static void fileCase() {
        // Filed under the user ending in 001; the case gets id 4, after the three seeded cases the
        // other tests read as ids 1 to 3.
        AfterSaleListActivity list = openList("13800000001");
        Screens.click(list, R.id.title_right_iv);
        // The create screen is started for a result but opened directly, as the list's result is
        // never delivered in these tests.
        AfterSaleApplyCreateActivity create = open(AfterSaleApplyCreateActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        assertEquals("天河旗舰店", ((EditText) create.findViewById(R.id.storeName_et)).getText().toString());
        Screens.click(create, R.id.goodsName_et);
        // The goods picker shows three rows and the second is taken; storeManagerFilesACase checks
        // that goods name on the stored case.
        pick(create, GoodsListActivity.class, goods -> choose(goods, 3, 1));
        Screens.click(create, R.id.barCode_iv);
        scan(create, "SN20240601009");
        Screens.type(create, R.id.phone_et, "13912345678");
        Screens.type(create, R.id.faultInfo_et, "床垫加热不工作");
        // Submitting before a warranty card is uploaded must be refused with a toast, so this is
        // tried before adding one.
        Screens.click(create, R.id.submit_btn);
        assertEquals("请上传保修卡", Screens.toast());
        Screens.click(create, R.id.selectWarrantyCard_ll);
        dialogItem(1);
        album(create);
        // The upload runs after the album result, so the wait is on its success toast and not on
        // the pick alone.
        assertTrue(Screens.waitFor(() -> "保修卡上传成功".equals(Screens.toast())));
        GridView grid = create.findViewById(R.id.gridView);
        // Builds cell 0 straight from the grid's adapter and taps its picture_iv, which opens the
        // item dialog again, this time for the fault picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.picture_iv).performClick();
        dialogItem(0);
        album(create);
        // The grid reports two cells once the fault picture is in; waiting on it keeps the submit
        // from running before the upload reply.
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getCount() == 2));
        Screens.click(create, R.id.submit_btn);
        confirm();
        assertTrue(Screens.waitFor(create::isFinishing));
        assertEquals("售后申请单创建成功", Screens.toast());
    }

    @Test
    public void listShowsCasesByStateAndSearchFiltersThem() {
        AfterSaleListActivity list = openList(CS);
        assertEquals(View.VISIBLE, list.findViewById(R.id.title_right_iv).getVisibility());
        // Tabs are read in the order 0, 2, 1; tab() switches the pager each time, so any order
        // works.
        View pending = row(tab(list, 0, 1), 0);
        assertEquals("服务单号:1", text(pending, R.id.id_tv));
        assertEquals("进展:申请单初步研判", text(pending, R.id.lastProcessTitle_tv));
        assertEquals("服务单号:3", text(row(tab(list, 2, 1), 0), R.id.id_tv));
        assertEquals("越秀云店", text(row(tab(list, 1, 1), 0), R.id.storeName_tv));

        Screens.click(list, R.id.title_right_search_iv);
        AfterSaleSearchActivity search = next(list, AfterSaleSearchActivity.class);
        // The last tab shown was index 1, and the search title names that tab.
        assertEquals("筛选工单(处理中)", ((TextView) search.findViewById(R.id.title_tv)).getText().toString());
        Screens.click(search, R.id.storeName_et);
        // Filters the store picker by keyword, taps title_right_tv to search, and takes the single
        // match.
        pick(search, StoreListActivity.class, stores -> {
            rows(stores, 3);
            Screens.type(stores, R.id.title_search_et, "天河");
            Screens.click(stores, R.id.title_right_tv);
            choose(stores, 1, 0);
        });
        Screens.click(search, R.id.submit_btn);
        AfterSaleSearchListActivity found = next(search, AfterSaleSearchListActivity.class);
        // A search with no match gives a toast and leaves the list empty rather than showing old
        // rows.
        assertTrue(Screens.waitFor(() -> "暂无数据".equals(Screens.toast())));
        assertEquals(0, rows(found, 0).getAdapter().getItemCount());

        // The search screen is still open beneath the result list, so clearing it and submitting
        // again starts a fresh result screen.
        Screens.click(search, R.id.clear_btn);
        Screens.type(search, R.id.goodsSn_et, "SN20240305002");
        Screens.click(search, R.id.submit_btn);
        found = next(search, AfterSaleSearchListActivity.class);
        row(rows(found, 1), 0).findViewById(R.id.content_ll).performClick();
        AfterSaleDetailActivity detail = loaded(next(found, AfterSaleDetailActivity.class));
        // The detail's title names the case's current step.
        assertEquals("技术判断故障", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void storeManagerFilesACase() {
        fileCase();
        // The new case follows the three seeded ones, so it is stored with id 4.
        JSONObject filed = stored(4);
        assertEquals("cs_determine", filed.getString("status"));
        assertEquals("乳胶床垫 M2", filed.getJSONObject("goods").getString("goodsName"));
        assertEquals("SN20240601009", filed.getString("goodsSn"));
        assertEquals("天河路1号", filed.getString("address"));
        // Uploaded pictures come back as URLs under the server's /files/ path.
        assertTrue(filed.getString("warrantyCard").startsWith(server.baseUrl() + "/files/"));
        assertTrue(filed.getString("images").startsWith(server.baseUrl() + "/files/"));
        // The first step of a new case is assigned by role, not to a named user.
        assertEquals("ROLE_AFTER_SALES", process(filed, 0).getJSONArray("assignList").getJSONObject(0).getString("role"));
    }

    @Test
    public void aFiledCaseIsCarriedThroughTheSimpleRepairBranch() {
        fileCase();
        // Each handleFirst logs in afresh as the user of that step; the pending count is two when
        // the filed case sits beside a seeded one and one when it is alone.
        AfterSaleApplyHandleActivity handle = handleFirst(CS, 2);
        assertEquals(View.VISIBLE, handle.findViewById(R.id.determine_ll).getVisibility());
        send(handle, R.id.determineRepair_btn);
        assertEquals("te_determine_in", stored(4).getString("status"));

        handle = handleFirst(TECHNICIAN, 2);
        View judge = handle.findViewById(R.id.handleTeDetermineIn_view);
        // Submitting with no judgement chosen is refused only after the confirmation dialog, with
        // a toast naming the missing choice.
        Screens.click(handle, R.id.submit_btn);
        confirm();
        assertEquals("请选择故障判断是否明确", Screens.toast());
        ((RadioButton) judge.findViewById(R.id.yes_rb)).setChecked(true);
        ((EditText) judge.findViewById(R.id.content_et)).setText("加热线圈断开,更换线圈");
        send(handle, R.id.submit_btn);

        handle = handleFirst(CS, 2);
        // Answering yes leads straight to another handle screen for the next step, for the same
        // user, without going back through the list.
        send(handle, R.id.askRepair_yes_btn);
        handle = loaded(next(handle, AfterSaleApplyHandleActivity.class));
        assertEquals(View.VISIBLE, handle.findViewById(R.id.choosePlan_ll).getVisibility());
        send(handle, R.id.choosePlanSimple_btn);

        handle = handleFirst(RECEIVER, 1);
        View deliver = handle.findViewById(R.id.handleTeDeliverPartsSimple_view);
        ((EditText) deliver.findViewById(R.id.cost_et)).setText("12");
        ((EditText) deliver.findViewById(R.id.remark_et)).setText("加热线圈一个");
        // factoryNum_iv opens the scanner; scan() then feeds it the express number checked below
        // on step 4.
        deliver.findViewById(R.id.factoryNum_iv).performClick();
        scan(handle, "SF1234567890");
        send(handle, R.id.submit_btn);

        handle = handleFirst(CS, 2);
        View feedback = handle.findViewById(R.id.handleCsFeedbackSimple_view);
        ((EditText) feedback.findViewById(R.id.cost_et)).setText("50");
        ((EditText) feedback.findViewById(R.id.content_et)).setText("客户确认加热恢复");
        send(handle, R.id.submit_btn);

        JSONObject done = stored(4);
        assertEquals("completed", done.getString("status"));
        // The full step history in order; logs holds each step's log, and the last step has none.
        String[] steps = {"cs_determine", "te_determine_in", "cs_ask_repair_in", "cs_choose_plan", "te_deliver_parts_simple", "cs_feedback_simple", "completed"};
        String[] logs = {"维修", "明确", "维修", "简单维修", "", "", null};
        for (int i = 0; i < steps.length; i++) {
            assertEquals(steps[i], process(done, i).getString("status"));
            assertEquals(logs[i], process(done, i).getString("log"));
        }
        // The acting user is recorded on the te_determine_in step.
        assertEquals(702, process(done, 1).getJSONObject("user").getIntValue("id"));
        assertEquals("SF1234567890", process(done, 4).getJSONArray("expressList").getJSONObject(0).getString("number"));
        assertEquals("50", process(done, 5).getString("fee"));
    }

    @Test
    public void aStepAssignedElsewhereIsNotOffered() {
        login(TECHNICIAN);
        // Opened as from a push with case id 1 while logged in as TECHNICIAN, a user the case's
        // current step is not assigned to.
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), AfterSaleApplyHandleActivity.class).putExtra("id", "1").putExtra("isFromPush", true);
        AfterSaleApplyHandleActivity handle = open(AfterSaleApplyHandleActivity.class, pushed);
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("当前流程已被其他用户处理,请退出后刷新列表", dialogText());
        confirm();
        assertTrue(handle.isFinishing());
        // Confirming the dialog only closes the screen: the case still has one step.
        assertEquals(1, stored(1).getJSONArray("processList").size());
    }

    @Test
    public void phoneSolutionIsSubmittedAndEndsTheCase() {
        AfterSaleApplyHandleActivity handle = handleFirst(CS, 1);
        // Ending the case at determination leads to the service submit screen instead of closing
        // the flow.
        send(handle, R.id.determineFinish_btn);
        AfterSaleServiceSubmitActivity submit = loaded(next(handle, AfterSaleServiceSubmitActivity.class));
        assertEquals("客服回访", ((TextView) submit.findViewById(R.id.title_tv)).getText().toString());
        Screens.click(submit, R.id.submit_btn);
        assertEquals("请输入解决方案", Screens.toast());
        Screens.type(submit, R.id.content_et, "指导客户重新配对遥控器");
        send(submit, R.id.submit_btn);
        JSONObject done = stored(1);
        assertEquals("completed", done.getString("status"));
        assertEquals("指导客户重新配对遥控器", process(done, 1).getString("content"));
    }

    @Test
    public void serviceSubmitSendsNothingWithoutTheDetail() {
        AfterSaleApplyHandleActivity handle = handleFirst(CS, 1);
        // After this step is sent, the case is removed from the server before the submit screen
        // opens, so that screen's detail request finds no case.
        send(handle, R.id.determineReturn_ll);
        server.store.table("aftersale_cases").remove(stored(1));
        // Must follow the removal: open() runs setup, which starts the detail load.
        AfterSaleServiceSubmitActivity submit = next(handle, AfterSaleServiceSubmitActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.toast().startsWith("售后单不存在")));
        Screens.type(submit, R.id.content_et, "客户要求换货");
        Screens.click(submit, R.id.submit_btn);
        // The latest dialog is still the one send() confirmed, so a new confirmation would have
        // shown here; with no detail the submit sends nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailShowsHistoryAndWithdrawsTheLastStep() {
        AfterSaleListActivity list = openList(CS);
        // Case 3 is the finished one; its detail shows the service call view with the recorded
        // solution.
        row(tab(list, 2, 1), 0).findViewById(R.id.content_ll).performClick();
        AfterSaleDetailActivity finished = loaded(next(list, AfterSaleDetailActivity.class));
        View call = finished.findViewById(R.id.afterSaleServiceCall_view);
        assertEquals(View.VISIBLE, call.getVisibility());
        assertEquals("电话指导复位遥控器后恢复升降", text(call, R.id.content_et));

        row(tab(list, 1, 1), 0).findViewById(R.id.content_ll).performClick();
        AfterSaleDetailActivity detail = loaded(next(list, AfterSaleDetailActivity.class));
        assertTrue(Screens.text(detail).contains("申请单初步研判(维修)"));
        // The withdraw button shows for the user who acted last on the case.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.title_right_tv).getVisibility());
        Screens.click(detail, R.id.title_right_tv);
        confirm();
        assertTrue(Screens.waitFor(detail::isFinishing));
        assertEquals("撤回成功", Screens.toast());
        JSONObject back = stored(2);
        assertEquals("cs_determine", back.getString("status"));
        assertEquals(1, back.getJSONArray("processList").size());
        // An endTime of 0 marks the reopened first step as not yet ended.
        assertEquals(0, process(back, 0).getLongValue("endTime"));
        tab(list, 0, 2);
    }

    @Test
    public void onlyWhoActedLastMayWithdraw() {
        // A user who did not act last on case 2 sees the withdraw button made INVISIBLE rather
        // than GONE.
        AfterSaleListActivity list = openList("13800000006");
        row(tab(list, 1, 1), 0).findViewById(R.id.content_ll).performClick();
        AfterSaleDetailActivity detail = loaded(next(list, AfterSaleDetailActivity.class));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.title_right_tv).getVisibility());
    }

    @Test
    public void pickersListFilterAndHandBackTheChoice() {
        AfterSaleListActivity list = openList(CS);
        tab(list, 1, 1);
        Screens.click(list, R.id.title_right_search_iv);
        AfterSaleSearchActivity search = next(list, AfterSaleSearchActivity.class);
        Screens.click(search, R.id.techUid_et);
        pick(search, UserListActivity.class, users -> {
            // Pressing sure_btn with nothing marked is refused with a toast and keeps the picker
            // open.
            rows(users, 2);
            Screens.click(users, R.id.sure_btn);
            assertEquals("请选择人员", Screens.toast());
            Screens.type(users, R.id.title_search_et, "冯");
            Screens.click(users, R.id.title_right_tv);
            choose(users, 1, 0);
        });
        assertEquals("冯技术员", ((EditText) search.findViewById(R.id.techUid_et)).getText().toString());
        Screens.click(search, R.id.clear_btn);
        Screens.click(search, R.id.process_et);
        pick(search, ProcessListActivity.class, processes -> {
            // The full process list holds 33 entries; filtering by a status code leaves two, and
            // the first is taken.
            rows(processes, 33);
            Screens.type(processes, R.id.title_search_et, "te_determine_in");
            Screens.click(processes, R.id.title_right_tv);
            choose(processes, 2, 0);
        });
        assertEquals("技术员判断故障", ((EditText) search.findViewById(R.id.process_et)).getText().toString());
        Screens.click(search, R.id.submit_btn);
        AfterSaleSearchListActivity found = next(search, AfterSaleSearchListActivity.class);
        assertEquals("服务单号:2", text(row(rows(found, 1), 0), R.id.id_tv));
    }

    @Test
    public void searchAsksForStorageAndRefusesAnEmptyScan() {
        // Storage is denied before the search screen opens, so its start-up check finds it refused
        // and shows the explaining dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AfterSaleListActivity list = openList(CS);
        Screens.click(list, R.id.title_right_search_iv);
        AfterSaleSearchActivity search = next(list, AfterSaleSearchActivity.class);
        assertEquals("为了让您完整体验查询功能,请允许应用读取您手机本地的文件.", dialogText());
        confirm();
        // Confirming the dialog requests the app's storage permission group.
        assertArrayEquals(PermissionGroups.storagePermissions, shadowOf(search).getLastRequestedPermission().requestedPermissions);
        Screens.type(search, R.id.goodsSn_et, "SN20240305002");
        Screens.click(search, R.id.barCode_iv);
        ShadowActivity.IntentForResult scanner = shadowOf(search).getNextStartedActivityForResult();
        // An empty scan result is refused with a toast and leaves the typed code in place.
        shadowOf(search).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.RESULT_EXTRA, ""));
        assertEquals("无效的流水码", Screens.toast());
        assertEquals("SN20240305002", ((EditText) search.findViewById(R.id.goodsSn_et)).getText().toString());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        // Ten more stores plus the three seeded make thirteen; the first page shows ten, so the
        // rest need a load-more.
        for (int i = 4; i <= 13; i++) {
            JSONObject store = new JSONObject();
            store.put("name", "分店" + i);
            store.put("address", "");
            store.put("code", "GZ0" + i);
            server.store.insert("warranty_stores", store);
        }
        AfterSaleListActivity list = openList("13800000001");
        Screens.click(list, R.id.title_right_iv);
        Activity create = open(AfterSaleApplyCreateActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        Screens.click(create, R.id.storeName_et);
        StoreListActivity stores = open(StoreListActivity.class, shadowOf(create).getNextStartedActivityForResult().intent);
        rows(stores, 10);
        SmartRefreshLayout refresh = stores.findViewById(R.id.refreshLayout_srl);
        // An empty store record makes the next page's reply fail, which the screen reports with a
        // network error toast.
        JSONObject broken = server.store.insert("warranty_stores", new JSONObject());
        refresh.autoLoadMore();
        assertTrue(Screens.waitFor(() -> Screens.toast().startsWith("网络异常")));
        // Two seconds of looper time let the refresh layout end its load-more, so its state is
        // None again and not stuck loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
        server.store.table("warranty_stores").remove(broken);
        // With the empty record gone, the next load-more brings the remaining three stores,
        // showing the failed page was asked for again and not skipped.
        refresh.autoLoadMore();
        rows(stores, 13);
    }

    @Test
    public void theProcessPickerFinishesItsRefresh() {
        AfterSaleListActivity list = openList(CS);
        Screens.click(list, R.id.title_right_search_iv);
        AfterSaleSearchActivity search = next(list, AfterSaleSearchActivity.class);
        Screens.click(search, R.id.process_et);
        ProcessListActivity processes = open(ProcessListActivity.class, shadowOf(search).getNextStartedActivityForResult().intent);
        SmartRefreshLayout refresh = processes.findViewById(R.id.refreshLayout_srl);
        refresh.autoRefresh();
        // The refresh must end by itself once the reply arrives, leaving all 33 entries.
        assertTrue(Screens.waitFor(() -> refresh.getState() == RefreshState.None));
        assertEquals(33, processes.<RecyclerView>findViewById(R.id.listView_rv).getAdapter().getItemCount());
    }

    @Test
    public void theRepairSheetOpensWithoutAWarrantyCard() {
        JSONObject repair = new JSONObject();
        // A repair step with pictures but no warranty card, inserted at index 2 of case 3 with a
        // fixed endTime so it reads as ended.
        repair.put("status", "te_repair_out");
        repair.put("title", "上门维修反馈");
        repair.put("content", "更换升降电机");
        repair.put("images", server.baseUrl() + "/files/sheet.png");
        repair.put("endTime", 1707600000000L);
        repair.put("assignList", new JSONArray());
        repair.put("expressList", new JSONArray());
        stored(3).getJSONArray("processList").add(2, repair);
        AfterSaleListActivity list = openList(CS);
        row(tab(list, 2, 1), 0).findViewById(R.id.content_ll).performClick();
        AfterSaleDetailActivity detail = loaded(next(list, AfterSaleDetailActivity.class));
        View sheet = detail.findViewById(R.id.afterSaleTeRepairIn_view);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // Tapping the warranty card spot on this step still opens the image fragment rather than
        // failing on the missing card.
        sheet.findViewById(R.id.warrantyCard_iv).performClick();
        Screens.idle();
        assertTrue(detail.getFragmentManager().findFragmentByTag("showImageFragment") instanceof ShowImageFragment);
    }
}
