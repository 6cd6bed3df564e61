/*
 * Drives the store-training feature end to end: an organiser account creates trainings, shows a QR
 * code on the detail screen, lists members and finishes a training, while an attendee account
 * joins by scanning a code and views its history. Accounts are reached through login and the mine
 * tab, and results are checked both on screen and in the server's cstrain_trainings and
 * cstrain_members tables. Screens that the app starts for a result, the goods picker and the
 * scanner, are not launched by Robolectric, so the helpers build them by hand from the recorded
 * intent and pass their result back with receiveResult. Screen text is compared as joined by
 * Screens.text, with " | " between pieces.
 */
package com.hj.app.galdaro.cstrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.module.csattendtrain.ui.CSAttendHistoryListActivity;
import com.hj.app.galdaro.module.csattendtrain.ui.CSAttendTrainListActivity;
import com.hj.app.galdaro.module.cstrain.ui.CSTrainCreateActivity;
import com.hj.app.galdaro.module.cstrain.ui.CSTrainDetainActivity;
import com.hj.app.galdaro.module.cstrain.ui.CSTrainFinishActivity;
import com.hj.app.galdaro.module.cstrain.ui.CSTrainListActivity;
import com.hj.app.galdaro.module.cstrain.ui.CSTrainMemberListActivity;
import com.hj.app.galdaro.module.cstrain.ui.SalesGoodsListActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.huawei.hms.hmsscankit.ScanKitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import standin.StandInServer;

/**
 * Cloud-store training, from the mine tab, against the stand-in server's seed: 王店长 (user 1)
 * organises training 1 on 记忆棉枕 (finished, 陈云店 took part) and training 2 on 独立弹簧床垫 (open);
 * 陈云店 (user 6) attends.
 */
@RunWith(RobolectricTestRunner.class)
public class CsTrainJobsTest {
    /**
     * Phone numbers used as login names; the assertions show them as user 1, the organiser, and
     * user 6, the attendee.
     */
    private static final String ORGANISER = "13800000001";
    private static final String ATTENDEE = "13800000006";
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.server();
        // Scanning needs the camera permission, so it is granted before any test opens the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Logs in and opens the mine tab. */
    private static MainActivity mine(String username) {
        // Both accounts use the same password.
        MainActivity main = Screens.next(Screens.login(username, "123456"), MainActivity.class);
        Screens.click(main, R.id.tab_mine);
        return main;
    }

    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> screen) {
        Screens.click(main, entry);
        return Screens.next(main, screen);
    }

    /**
     * Polls until every given text is part of the screen's joined text, and returns false if the
     * wait gives up; with no texts it succeeds at once.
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

    /** Taps the row (or dialog item) that shows the text, as a finger on it would. */
    private static void tap(View root, String text) {
        // The failure message names the missing text, so a wrong label is easy to spot.
        View view = find(root, text);
        assertTrue("no " + text, view != null);
        // A label is usually not clickable itself, so the loop climbs to the nearest clickable
        // ancestor, the row or dialog item that owns the click listener.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle();
    }

    private static View find(View view, String text) {
        // Depth-first search that needs the whole text to match exactly, not a substring; the
        // first match in child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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

    private static void confirm() {
        // Takes the positive button of the newest dialog, the confirmation that submitting or
        // finishing opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Screens.idle();
    }

    /** Waits for the success dialog of a join or a finish and taps its button. */
    private static void closeSuccessDialog() {
        // The success dialog appears only after the server answers, so the test waits for its
        // button before tapping it.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        Screens.idle();
    }

    private static ActivityController<CSTrainCreateActivity> create(CSTrainListActivity list) {
        Screens.click(list, R.id.add_btn);
        // The list only records the intent for the create screen, so the screen is built from that
        // intent, with a controller so that its lifecycle can be driven.
        return Robolectric.buildActivity(CSTrainCreateActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** Fills the create form: goods picked from the list by name, place, the picker's time, people. */
    private static CSTrainCreateActivity fill(ActivityController<CSTrainCreateActivity> controller, String goodsName, String place, String people) {
        CSTrainCreateActivity create = controller.get();
        Screens.click(create, R.id.productId_et);
        // The goods picker is started for a result; the create screen is paused while the picker
        // runs, receives the picker's result code and intent, then resumes, in the order a real
        // device would follow.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        controller.pause();
        SalesGoodsListActivity goods = Robolectric.buildActivity(SalesGoodsListActivity.class, pick.intent).setup().get();
        assertTrue(shows(goods, goodsName));
        tap(goods.getWindow().getDecorView(), goodsName);
        shadowOf(create).receiveResult(pick.intent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        controller.resume();
        Screens.click(create, R.id.address_et);
        // The place is chosen from the list dialog that the address field opens.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), place);
        Screens.click(create, R.id.startTime_et);
        // Accepting the time picker unchanged keeps its preset time, which the caller can read
        // back from the field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Screens.type(create, R.id.peopleNum_et, people);
        return create;
    }

    private static String field(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String qrText(CSTrainDetainActivity detail) throws Exception {
        // Copies the shown bitmap's pixels into an int array and decodes them as a QR code;
        // PURE_BARCODE tells the reader that the image holds only the code, and an image it cannot
        // decode makes the call throw.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.qrCode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** Taps "扫一扫" and points the camera at a code showing the text. */
    private static void scan(CSAttendTrainListActivity attend, String text) {
        Screens.click(attend, R.id.add_btn);
        ShadowActivity.IntentForResult scan = shadowOf(attend).getNextStartedActivityForResult();
        // The test puts the text under the extra qrcode_result on a copy of the scan intent, then
        // passes back whatever result code and intent the camera screen sets.
        ScanKitActivity camera = Robolectric.buildActivity(ScanKitActivity.class,
                new Intent(scan.intent).putExtra("qrcode_result", text)).setup().get();
        shadowOf(attend).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private List<JSONObject> members(int trainId) {
        // Reads the members of one training from the server table, filtered on trainId.
        return server.store.where("cstrain_members", m -> m.getIntValue("trainId") == trainId);
    }

    private static long nowSeconds() {
        // Whole seconds since the epoch, the unit of the timestamp at the end of a code.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void organiserCreatesATrainingOnChosenGoods() {
        CSTrainListActivity list = open(mine(ORGANISER), R.id.rl_cs_train, CSTrainListActivity.class);
        // The screen text is the failure message, so a wrong list is visible in the report.
        assertTrue(Screens.text(list), shows(list, "独立弹簧床垫 | 二维码 | 参加地点:专卖店", "记忆棉枕 | 参加地点:酒店会议厅"));
        ActivityController<CSTrainCreateActivity> controller = create(list);
        Screens.click(controller.get(), R.id.productId_et);
        SalesGoodsListActivity goods = Screens.next(controller.get(), SalesGoodsListActivity.class);
        assertTrue(shows(goods, "无主讲产品", "乳胶床垫", "记忆棉枕"));
        // Searching with an empty keyword is refused with a toast.
        Screens.click(goods, R.id.title_right_tv);
        assertEquals("请输入关键字进行搜索", Screens.toast());
        Screens.type(goods, R.id.title_search_et, "床垫");
        Screens.click(goods, R.id.title_right_tv);
        // Searching for the keyword must drop goods whose names lack it and keep those that have
        // it.
        assertTrue(Screens.waitFor(() -> !Screens.text(goods).contains("记忆棉枕") && Screens.text(goods).contains("独立弹簧床垫")));

        CSTrainCreateActivity create = fill(controller, "乳胶床垫", "酒店会议厅", "30");
        assertEquals("乳胶床垫", field(create, R.id.productId_et));
        // The chosen time is kept so that the new list row can be matched in full.
        String time = field(create, R.id.startTime_et);
        Screens.click(create, R.id.submit_btn);
        confirm();
        assertTrue(Screens.waitFor(create::isFinishing));
        assertEquals("发起培训成功", Screens.toast());
        // Seeded trainings use ids 1 and 2, so the new one gets id 3; it belongs to user 1, uses
        // product 1 and starts with status 1, the value the open training has before it is
        // finished.
        JSONObject stored = server.store.find("cstrain_trainings", "id", 3);
        assertEquals(1, stored.getIntValue("userId"));
        assertEquals(1, stored.getIntValue("productId"));
        assertEquals(1, stored.getIntValue("status"));
        assertTrue(shows(list, "乳胶床垫 | 二维码 | 参加地点:酒店会议厅 | 培训时间:" + time + " | 参会人数:30 | 独立弹簧床垫"));
    }

    @Test
    public void createRefusesFewerThanOnePersonAndMayHaveNoProduct() {
        CSTrainListActivity list = open(mine(ORGANISER), R.id.rl_cs_train, CSTrainListActivity.class);
        // Picking the no-product entry and typing 0 people prepares both edge cases in one form.
        CSTrainCreateActivity create = fill(create(list), "无主讲产品", "其他", "0");
        Screens.click(create, R.id.submit_btn);
        // Zero people is refused on the device before any request.
        assertEquals("参会人数不能少于1人", Screens.toast());
        Screens.type(create, R.id.peopleNum_et, "2");
        Screens.click(create, R.id.submit_btn);
        confirm();
        assertTrue(Screens.waitFor(create::isFinishing));
        JSONObject stored = server.store.find("cstrain_trainings", "id", 3);
        // With no product chosen, the stored training has no productId key and a null title.
        assertFalse(stored.containsKey("productId"));
        assertNull(stored.get("title"));
        assertEquals("其他", stored.getString("address"));
        assertEquals(2, stored.getIntValue("peopleNum"));
    }

    @Test
    public void attendeeJoinsByScanningTheOrganisersQrCodeAndSeesItInTheHistory() throws Exception {
        CSTrainListActivity list = open(mine(ORGANISER), R.id.rl_cs_train, CSTrainListActivity.class);
        assertTrue(shows(list, "独立弹簧床垫"));
        tap(list.getWindow().getDecorView(), "独立弹簧床垫");
        CSTrainDetainActivity detail = Screens.next(list, CSTrainDetainActivity.class);
        assertEquals("独立弹簧床垫", field(detail, R.id.goods_tv));
        String code = qrText(detail);
        // The code must look like 0;2;<ten digits>, where 2 is the id of the open training;
        // substring(4) skips the four characters "0;2;" and the timestamp must lie within 5 s of
        // now.
        assertTrue(code, code.matches("0;2;\\d{10}") && Math.abs(nowSeconds() - Long.parseLong(code.substring(4))) < 5);

        MainActivity main = mine(ATTENDEE);
        CSAttendTrainListActivity attend = open(main, R.id.rl_cs_attend_train, CSAttendTrainListActivity.class);
        // The attendee's list holds only the open training; the finished one must not appear.
        assertTrue(shows(attend, "独立弹簧床垫 | 参加地点:专卖店 | 培训时间:2030-01-01"));
        assertFalse(Screens.text(attend).contains("记忆棉枕"));
        scan(attend, code);
        closeSuccessDialog();
        // A successful join closes the list screen once the dialog is dismissed.
        assertTrue(attend.isFinishing());
        JSONObject member = members(2).get(0);
        assertEquals(6, member.getIntValue("userId"));
        assertEquals("陈云店", member.getString("realName"));

        // The earlier list screen finished, so a new one is opened to reach the history.
        attend = open(main, R.id.rl_cs_attend_train, CSAttendTrainListActivity.class);
        Screens.click(attend, R.id.title_right_tv);
        CSAttendHistoryListActivity history = Screens.next(attend, CSAttendHistoryListActivity.class);
        assertTrue(Screens.text(history), shows(history, "独立弹簧床垫 | 培训时间:2030-01-01", "权益待发放 | 记忆棉枕", "权益已发放:2024-06-01"));
    }

    @Test
    public void scanRefusesForeignAndExpiredCodesFinishedTrainingsAndASecondJoin() {
        CSAttendTrainListActivity attend = open(mine(ATTENDEE), R.id.rl_cs_attend_train, CSAttendTrainListActivity.class);
        // A code whose first field is 1 is refused as invalid at once, without waiting for a
        // reply.
        scan(attend, "1;2;" + nowSeconds());
        assertEquals("无效二维码", Screens.toast());
        // A code 301 seconds old is refused as expired, while a fresh code passes this check.
        scan(attend, "0;2;" + (nowSeconds() - 301));
        assertEquals("二维码已过期", Screens.toast());
        // Toasts are cleared so that the wait below ends only when the server's answer arrives,
        // not on the earlier toast.
        ShadowToast.reset();
        scan(attend, "0;1;" + nowSeconds());
        assertTrue(Screens.waitFor(() -> Screens.toast() != null));
        // Training 1 is finished, so the server refuses the join with code 6104, and neither
        // training gains a member.
        assertEquals("培训已结束.(CODE:6104)", Screens.toast());
        assertEquals(1, members(1).size());
        assertTrue(members(2).isEmpty());
        // A membership row for user 6 in training 2 is inserted first, so the next scan is a
        // second join.
        server.store.insert("cstrain_members", JSONObject.parseObject("{\"trainId\":2,\"userId\":6}"));
        ShadowToast.reset();
        scan(attend, "0;2;" + nowSeconds());
        assertTrue(Screens.waitFor(() -> Screens.toast() != null));
        // The server refuses the duplicate with code 6105 and adds no second row.
        assertEquals("您已参加该培训.(CODE:6105)", Screens.toast());
        assertEquals(1, members(2).size());
    }

    @Test
    public void organiserSeesTheMemberAndFinishesTheTraining() {
        // The same object is read again after finishing, so the isGive check sees the store's
        // change only if the store keeps the inserted instance.
        JSONObject joined = JSONObject.parseObject("{\"trainId\":2,\"userId\":6,\"storeId\":2,\"realName\":\"陈云店\",\"phone\":\"13800000006\",\"isGive\":0}");
        server.store.insert("cstrain_members", joined);
        CSTrainListActivity list = open(mine(ORGANISER), R.id.rl_cs_train, CSTrainListActivity.class);
        assertTrue(shows(list, "独立弹簧床垫"));
        tap(list.getWindow().getDecorView(), "独立弹簧床垫");
        CSTrainDetainActivity detail = Screens.next(list, CSTrainDetainActivity.class);
        Screens.click(detail, R.id.title_right_tv);
        CSTrainMemberListActivity members = Screens.next(detail, CSTrainMemberListActivity.class);
        assertTrue(Screens.text(members), shows(members, "参会人员 | 陈云店 | 13800000006 | 结束发放权益"));
        // On the member list, add_btn finishes the training and hands out the benefits after
        // confirmation.
        Screens.click(members, R.id.add_btn);
        confirm();
        closeSuccessDialog();
        assertTrue(members.isFinishing());
        JSONObject training = server.store.find("cstrain_trainings", "id", 2);
        // Finishing sets status 2 and a nonzero endTime, and marks the member's benefit as given.
        assertEquals(2, training.getIntValue("status"));
        assertTrue(training.getLongValue("endTime") > 0);
        assertEquals(1, joined.getIntValue("isGive"));

        // Once finished, the row loses its QR label, and tapping it opens the finish screen
        // instead of the detail screen.
        assertTrue(Screens.waitFor(() -> !Screens.text(list).contains("独立弹簧床垫 | 二维码") && Screens.text(list).contains("独立弹簧床垫")));
        tap(list.getWindow().getDecorView(), "独立弹簧床垫");
        CSTrainFinishActivity finished = Screens.next(list, CSTrainFinishActivity.class);
        assertTrue(Screens.text(finished), shows(finished, "独立弹簧床垫", "陈云店 | 13800000006"));
    }

    @Test
    public void qrCodeRefreshesWhileTheDetailIsOpenAndTheTimerStopsWhenItCloses() throws Exception {
        CSTrainListActivity list = open(mine(ORGANISER), R.id.rl_cs_train, CSTrainListActivity.class);
        assertTrue(shows(list, "独立弹簧床垫"));
        tap(list.getWindow().getDecorView(), "独立弹簧床垫");
        // The detail screen is built with a controller so that the test can later take it through
        // pause, stop and destroy.
        ActivityController<CSTrainDetainActivity> controller = Robolectric.buildActivity(CSTrainDetainActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        CSTrainDetainActivity detail = controller.get();
        // The refresh task is read through reflection and run directly, so the test does not wait
        // for the timer's period.
        TimerTask refresh = (TimerTask) member(detail, "refreshTask");
        Bitmap shown = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.qrCode_iv)).getDrawable()).getBitmap();
        refresh.run();
        Screens.idle();
        // A refresh must replace the bitmap with a new object.
        assertNotSame(shown, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.qrCode_iv)).getDrawable()).getBitmap());

        refresh.run();
        // Running the task again queues message 0 on the UI handler; closing the screen must
        // remove it.
        assertTrue(detail.uiHandler.hasMessages(0));
        Screens.click(detail, R.id.title_left_iv);
        controller.pause().stop().destroy();
        assertFalse(detail.uiHandler.hasMessages(0));
        Timer timer = (Timer) member(detail, "refreshTimer");
        // A cancelled java.util.Timer refuses any new schedule with this IllegalStateException,
        // which proves that closing the screen cancelled the timer.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
        assertEquals("Timer already cancelled.", refused.getMessage());
    }

    private static Object member(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the name is absent.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
