/*
 * Drives the warranty-card screens under Robolectric by logging in through Screens and opening the
 * card entry from the mine tab. It then checks both what the rows show and what the server's store
 * holds afterwards. The helpers read each row as its visible texts joined by spaces, and wait
 * until a list reaches an expected row count, because rows load from the server after the screen
 * appears. Picker, album and scanner screens are handled by building the activity the form asked
 * for and feeding its result back to the form. setUp fetches the server before each test, and
 * card() reads that server's store directly to check what a submit saved.
 */
package com.hj.app.galdaro.warranty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.module.aftersale.ui.GoodsListActivity;
import com.hj.app.galdaro.module.aftersale.ui.StoreListActivity;
import com.hj.app.galdaro.module.warrantycard.ui.UploadWarrCardActivity;
import com.hj.app.galdaro.module.warrantycard.ui.UploadWarrCardDetailActivity;
import com.hj.app.galdaro.module.warrantycard.ui.WarrCardDetailActivity;
import com.hj.app.galdaro.module.warrantycard.ui.WarrCardListActivity;
import com.hj.app.galdaro.module.warrantycard.ui.WarrCardSearchListActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.huawei.hms.hmsscankit.ScanKitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * Warranty cards, from the mine tab, against the stand-in server's seed: six cards in stores 1-3,
 * newest first SN20240601006 (待标记), 005 (已标记), 004 (待标记), 002 (已标记), 001 (待标记), 003 (图片模糊);
 * store 1 (王店长, user 1) holds 005, 001 and 003. The manager (user 4) sees every card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WarrantyJobsTest {
    /**
     * Set in setUp from Screens.server(); card() queries its store.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** Logs in and opens the mine tab's warranty card entry. */
    private static <T extends Activity> T fromMine(String username, Class<T> screen) {
        LoginActivity login = Screens.login(username, "123456");
        MainActivity main = Screens.next(login, MainActivity.class);
        // The warranty entry is clicked only after switching to the mine tab.
        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.rl_warranty_card);
        // The caller names the screen it expects, because the accounts differ: the tests pass
        // WarrCardListActivity for one account and WarrCardSearchListActivity for the others.
        return Screens.next(main, screen);
    }

    private static void allow(String... permissions) {
        // The grant is made on the application's shadow, so permission checks by any activity
        // later in the test see it; tests that skip this call take the path that asks for the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The rows a card list shows, top to bottom, each as its shown texts. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only the laid-out children are read, not the adapter's data, so the result is the rows
        // on screen; the class's h1200dp qualifier gives a tall screen with room for more of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(shown(list.getChildAt(i)));
        }
        return out;
    }

    private static String shown(View view) {
        // A hidden view yields "" for its whole subtree, so a gone button drops out of its row's
        // text; that is why some rows read "SN… 编辑" without "标记".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView's own text comes first, then its children's in layout order; other views
        // start empty.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = shown(((ViewGroup) view).getChildAt(i));
            // A space goes in only when both the text so far and the child's text are non-empty,
            // so parts "SN20240301001", "" and "标记" give "SN20240301001 标记" with no doubled space.
            out.append(out.length() > 0 && !child.isEmpty() ? " " : "").append(child);
        }
        return out.toString();
    }

    /** The card list of a state tab (0 全部, 1 待标记, 2 已标记, 3 图片模糊) once it has the given number of rows. */
    private static RecyclerView tab(WarrCardListActivity cards, int position, int size) {
        // A one-element array lets the lambda pass the found list back out, since a lambda may
        // capture only effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(Screens.waitFor(() -> {
            // This tag has the form FragmentPagerAdapter gives its pages, "android:switcher:<pager
            // id>:<position>"; a page not yet created, or without a view, gives null and the wait
            // tries again.
            androidx.fragment.app.Fragment page = cards.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.listView_rv);
            // The wait is on the exact row count, not just on the list existing, so it covers data
            // that arrives after the page is built.
            return list[0] != null && list[0].getChildCount() == size;
        }));
        return list[0];
    }

    private static RecyclerView list(Activity screen, int size) {
        RecyclerView list = screen.findViewById(R.id.listView_rv);
        // The screen's text is the failure message, so a timed-out wait shows what the screen
        // held.
        assertTrue(Screens.text(screen), Screens.waitFor(() -> list.getChildCount() == size));
        return list;
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose text contains the string wins, so a partial code would match the
            // first of several rows; the tests pass full codes.
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // On failure, the message lists every row seen.
        throw new AssertionError(text + " not in " + rows(list));
    }

    /** Taps the view that shows exactly this text in the latest dialog or the screen. */
    private static void tap(View root, String text) {
        View[] found = new View[1];
        // Only an exact match on the whole text counts, so "已标记" never matches a search for "标记";
        // the assignment inside the lambda keeps the view the wait found.
        assertTrue(text, Screens.waitFor(() -> (found[0] = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()))) != null));
        found[0].performClick();
        // Screens.idle() runs after the click, before the caller's next check.
        Screens.idle();
    }

    /** The first view under root, in layout order, that passes the test. */
    private static View find(View root, Predicate<View> test) {
        // The root is tested before its children, giving a pre-order, depth-first search.
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View dialog() {
        // Only the most recently shown dialog is used, so after a step that opens a new dialog,
        // later calls see that one.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The screen the activity started for a result, created as the system would. */
    private static <T extends Activity> T forResult(Activity from, Class<T> type, Intent extras) {
        // The next intent the activity started for a result; the assertNotNull fails if the
        // previous step started none.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        // Checks the class so that a wrong screen fails here, not later.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The requested intent is copied and the extras are added, for example qrcode_result from
        // scan(); setup() then takes the screen through create, start and resume.
        return Robolectric.buildActivity(type, new Intent(started.intent).putExtras(extras)).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it, which comes to the front again. */
    private static void back(Activity from, Activity finished) {
        // A result is handed back only once the screen has called finish.
        assertTrue(finished.isFinishing());
        // The original request intent goes along with the finished screen's result code and data,
        // so the caller's onActivityResult sees what that screen set.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // The caller is resumed as if it came to the front again, so work it does in onResume runs
        // before the test checks it.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(from);
        Screens.idle();
    }

    /** Scans the text with the camera stand-in the screen opened. */
    private static void scan(Activity from, Class<? extends Activity> scanner, String text) {
        // The scanner starts with qrcode_result holding the text, and back() then asserts that it
        // finished and passes its result on.
        back(from, forResult(from, scanner, new Intent().putExtra("qrcode_result", text)));
    }

    /** Picks the picture in the album and waits for its upload to the stand-in server. */
    private static void uploadPicture(Activity form) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Screens.click(form, R.id.selectWarrantyCard_ll);
        tap(dialog(), "从相册选择");
        // This is the request the form made after "从相册选择" was chosen; the album is built from it.
        ShadowActivity.IntentForResult albumRequest = shadowOf(form).getNextStartedActivityForResult();
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, albumRequest.intent).setup().get();
        // The path is resolved against the working directory into an absolute file URI.
        Intent picked = new Intent().setData(Uri.fromFile(new File("stubs/server/data/splash.png").getAbsoluteFile()));
        // The album itself started a screen for a result; that result carries the picture, and the
        // album's own result is then passed on to the form.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        shadowOf(form).receiveResult(albumRequest.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // The picture area turning visible shows the upload finished; the success toast is checked
        // after it.
        assertTrue(Screens.waitFor(() -> form.findViewById(R.id.warrantyCard_rl).getVisibility() == View.VISIBLE));
        assertEquals("保修卡上传成功", Screens.toast());
    }

    /** Picks the row with this name in the store or goods picker the form opened. */
    private static void pick(Activity form, Class<? extends Activity> picker, String name) {
        // No extras are added; the picker gets the form's intent as it was requested.
        Activity list = forResult(form, picker, new Intent());
        RecyclerView rows = list.findViewById(R.id.listView_rv);
        // Waits for at least one row, since the picker loads its rows from the server.
        assertTrue(Screens.waitFor(() -> rows.getChildCount() > 0));
        row(rows, name).performClick();
        Screens.click(list, R.id.sure_btn);
        back(form, list);
    }

    /** Sets the date picker's year, month and day wheels and confirms. */
    private static void pickDate(int... date) {
        // The parent of the first NumberPicker is taken as the wheel row, and its first three
        // children are set as year, month and day in that order.
        ViewGroup wheels = (ViewGroup) find(dialog(), v -> v instanceof NumberPicker).getParent();
        for (int i = 0; i < 3; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(date[i]);
        }
        tap(dialog(), "确定");
    }

    private JSONObject card(String productSn) {
        // Reads the server's store directly, without going through the app; it gives null when no
        // card has the code, which addCardNeedsAPickedStore relies on.
        return server.store.find("warranty_cards", "productSn", productSn);
    }

    @Test
    public void listShowsCardsByState() {
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        // The manager sees all six cards; only the 待标记 rows show a 标记 button.
        assertEquals("[SN20240601006 标记 编辑, SN20240520005 编辑, SN20240412004 标记 编辑, SN20240305002 编辑, SN20240301001 标记 编辑, SN20240210003 编辑]",
                rows(tab(cards, 0, 6)).toString());
        // The tab is chosen by tapping its title text in the indicator.
        tap(cards.findViewById(R.id.magic_indicator), "待标记");
        assertEquals("[SN20240601006 标记 编辑, SN20240412004 标记 编辑, SN20240301001 标记 编辑]", rows(tab(cards, 1, 3)).toString());
        tap(cards.findViewById(R.id.magic_indicator), "图片模糊");
        assertEquals("[SN20240210003 编辑]", rows(tab(cards, 3, 1)).toString());
    }

    @Test
    public void typedSearchFindsTheFlowCode() {
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        Screens.click(cards, R.id.title_search_et);
        WarrCardSearchListActivity search = Screens.next(cards, WarrCardSearchListActivity.class);
        // The spaces around "0412" still find SN20240412004, so padding does not block the match.
        Screens.type(search, R.id.title_search_et, " 0412 ");
        Screens.click(search, R.id.title_search_btn);
        assertEquals("[SN20240412004 标记 编辑]", rows(list(search, 1)).toString());
        Screens.type(search, R.id.title_search_et, "SN1999");
        Screens.click(search, R.id.title_search_btn);
        // A search with no match shows the empty image and a toast.
        assertTrue(Screens.waitFor(() -> search.findViewById(R.id.empty_iv).getVisibility() == View.VISIBLE));
        assertEquals("暂无数据", Screens.toast());
    }

    @Test
    public void scannedCodeOpensItsSearch() {
        allow(Manifest.permission.CAMERA);
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        Screens.click(cards, R.id.title_scan_iv);
        // A scan from the list screen opens the search screen with the code already typed and its
        // results loaded.
        scan(cards, ScanKitActivity.class, "SN20240305002");
        WarrCardSearchListActivity search = Screens.next(cards, WarrCardSearchListActivity.class);
        assertEquals("SN20240305002", ((EditText) search.findViewById(R.id.title_search_et)).getText().toString());
        assertEquals("[SN20240305002 编辑]", rows(list(search, 1)).toString());
    }

    @Test
    public void searchScanAsksForTheCameraOnlyWhenItLacksIt() {
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        Screens.click(cards, R.id.title_search_btn);
        WarrCardSearchListActivity search = Screens.next(cards, WarrCardSearchListActivity.class);
        Screens.click(search, R.id.title_scan_iv);
        // Without the camera permission, the click starts no screen and shows a dialog first; its
        // 确定 leads to the permission request checked next.
        assertNull(shadowOf(search).getNextStartedActivity());
        tap(dialog(), "确定");
        assertEquals(Manifest.permission.CAMERA, shadowOf(search).getLastRequestedPermission().requestedPermissions[0]);
        allow(Manifest.permission.CAMERA);
        Screens.click(search, R.id.title_scan_iv);
        scan(search, ScanKitActivity.class, "SN20240210003");
        assertEquals("[SN20240210003 编辑]", rows(list(search, 1)).toString());
    }

    @Test
    public void addCardWithStoreGoodsDateAndPicture() throws Exception {
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        // Waiting for the six rows first gives a loaded list, against which the seventh row is
        // counted after the submit.
        tab(cards, 0, 6);
        Screens.click(cards, R.id.add_btn);
        UploadWarrCardDetailActivity form = Screens.next(cards, UploadWarrCardDetailActivity.class);
        uploadPicture(form);
        Screens.type(form, R.id.productSn_et, "SN20240715007");
        Screens.click(form, R.id.storeId_et);
        pick(form, StoreListActivity.class, "海珠店");
        Screens.click(form, R.id.goodsId_et);
        pick(form, GoodsListActivity.class, "乳胶床垫 M2");
        Screens.click(form, R.id.buyTime_et);
        pickDate(2024, 7, 15);
        Screens.click(form, R.id.buyerSex_et);
        tap(dialog(), "先生");
        Screens.type(form, R.id.buyerName_et, "周杰");
        Screens.click(form, R.id.submit_btn);
        assertTrue(Screens.waitFor(form::isFinishing));
        assertEquals("上传保修卡成功", Screens.toast());
        JSONObject card = card("SN20240715007");
        // The server saved the store picked by name, along with that store's address and phone.
        assertEquals(3, card.getIntValue("storeId"));
        assertEquals("江南大道5号", card.getString("storeAddress"));
        assertEquals("020-81110003", card.getString("storePhone"));
        assertEquals(2, card.getIntValue("goodsId"));
        assertEquals("乳胶床垫 M2", card.getString("goodsName"));
        // buyTime is the millisecond value of midnight of the chosen day in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-07-15").getTime(), card.getLongValue("buyTime"));
        // Choosing 先生 is saved as 2; a card added from this form is saved with isCheck 1.
        assertEquals(2, card.getIntValue("buyerSex"));
        assertEquals(1, card.getIntValue("isCheck"));
        assertTrue(card.getString("image").startsWith(server.baseUrl() + "/files/"));
        // The new card comes first and has no 标记 button.
        assertEquals("SN20240715007 编辑", rows(tab(cards, 0, 7)).get(0));
    }

    @Test
    public void addCardNeedsAPickedStore() {
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        Screens.click(cards, R.id.add_btn);
        UploadWarrCardDetailActivity form = Screens.next(cards, UploadWarrCardDetailActivity.class);
        Screens.type(form, R.id.productSn_et, "SN20240715007");
        Screens.click(form, R.id.submit_btn);
        assertEquals("请选择门店", Screens.toast());
        // settle() lets pending work run, so the checks that follow show that the form stayed open
        // and nothing was saved.
        Screens.settle();
        assertFalse(form.isFinishing());
        assertNull(card("SN20240715007"));
    }

    @Test
    public void editKeepsTheCardsMark() {
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        row(tab(cards, 0, 6), "SN20240301001").findViewById(R.id.edit_tv).performClick();
        UploadWarrCardDetailActivity form = Screens.next(cards, UploadWarrCardDetailActivity.class);
        assertEquals("修改保修卡", ((TextView) form.findViewById(R.id.title_tv)).getText().toString());
        // The edit form opens filled from the card.
        assertEquals("[SN20240301001, 天河旗舰店, 智能按摩椅 A1, 2024-03-01, 张敏, 女士, 35, 待标记]", values(form,
                R.id.productSn_et, R.id.storeId_et, R.id.goodsId_et, R.id.buyTime_et, R.id.buyerName_et, R.id.buyerSex_et, R.id.buyerAge_et, R.id.isCheck_et));
        Screens.type(form, R.id.buyerPhone_et, "13900000099");
        Screens.click(form, R.id.submit_btn);
        assertTrue(Screens.waitFor(form::isFinishing));
        assertEquals("修改保修卡成功", Screens.toast());
        JSONObject card = card("SN20240301001");
        assertEquals("13900000099", card.getString("buyerPhone"));
        // The edit changed only the phone, so the card keeps isCheck 0 and store 1.
        assertEquals(0, card.getIntValue("isCheck"));
        assertEquals(1, card.getIntValue("storeId"));
    }

    @Test
    public void detailShowsTheWholeCard() {
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        // Tapping content_ll opens the detail screen, whereas edit_tv opens the form.
        row(tab(cards, 0, 6), "SN20240301001").findViewById(R.id.content_ll).performClick();
        WarrCardDetailActivity detail = Screens.next(cards, WarrCardDetailActivity.class);
        assertEquals("[SN20240301001, 天河旗舰店, 智能按摩椅 A1, 2024-01-20, 2024-02-26, 2024-03-01, 天河路1号, 张敏, 女士, 13900000011, 35, 教师, 待标记]",
                values(detail, R.id.productSn_et, R.id.storeId_et, R.id.goodsId_et, R.id.inStorageTime_et, R.id.outStorageTime_et, R.id.buyTime_et,
                        R.id.storeAddress_et, R.id.buyerName_et, R.id.buyerSex_et, R.id.buyerPhone_et, R.id.buyerAge_et, R.id.buyerJob_et, R.id.isCheck_et));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.warrantyCard_rl).getVisibility());
    }

    @Test
    public void markingABlurredCardMovesItToItsTab() {
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        tap(cards.findViewById(R.id.magic_indicator), "待标记");
        row(tab(cards, 1, 3), "SN20240601006").findViewById(R.id.sign_btn).performClick();
        assertEquals("流水码:SN20240601006", ((TextView) dialog().findViewById(R.id.dialog_message_1)).getText().toString());
        // In this dialog, cancel_btn marks the card as blurred (isCheck 2), while sure_btn opens
        // the form, as the next test shows.
        dialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(Screens.waitFor(() -> "保修卡标记成功".equals(Screens.toast())));
        assertEquals(2, card("SN20240601006").getIntValue("isCheck"));
        assertEquals("[SN20240412004 标记 编辑, SN20240301001 标记 编辑]", rows(tab(cards, 1, 2)).toString());
        tap(cards.findViewById(R.id.magic_indicator), "图片模糊");
        assertEquals("[SN20240601006 编辑, SN20240210003 编辑]", rows(tab(cards, 3, 2)).toString());
    }

    @Test
    public void markingAClearCardGoesThroughItsForm() {
        WarrCardListActivity cards = fromMine("13800000004", WarrCardListActivity.class);
        row(tab(cards, 0, 6), "SN20240412004").findViewById(R.id.sign_btn).performClick();
        dialog().findViewById(R.id.sure_btn).performClick();
        UploadWarrCardDetailActivity form = Screens.next(cards, UploadWarrCardDetailActivity.class);
        Screens.click(form, R.id.isCheck_et);
        tap(dialog(), "已标记");
        Screens.click(form, R.id.submit_btn);
        assertTrue(Screens.waitFor(form::isFinishing));
        assertEquals(1, card("SN20240412004").getIntValue("isCheck"));
        RecyclerView all = tab(cards, 0, 6);
        // The row keeps its place in the list but loses its 标记 button once the card has isCheck 1.
        assertTrue(Screens.waitFor(() -> rows(all).get(2).equals("SN20240412004 编辑")));
    }

    @Test
    public void storeManagerUploadsACardToTheirStore() {
        allow(Manifest.permission.CAMERA);
        WarrCardSearchListActivity own = fromMine("13800000001", WarrCardSearchListActivity.class);
        // This account opens the search list at once and sees only store 1's three cards, whose
        // rows show just the code.
        assertEquals("[SN20240520005, SN20240301001, SN20240210003]", rows(list(own, 3)).toString());
        Screens.click(own, R.id.add_btn);
        UploadWarrCardActivity form = Screens.next(own, UploadWarrCardActivity.class);
        uploadPicture(form);
        Screens.click(form, R.id.barCode_iv);
        // This form scans with CaptureActivity, whereas the list screens use ScanKitActivity.
        scan(form, CaptureActivity.class, "SN20240801008");
        assertEquals("SN20240801008", ((EditText) form.findViewById(R.id.goodsSn_et)).getText().toString());
        Screens.click(form, R.id.submit_btn);
        assertTrue(Screens.waitFor(form::isFinishing));
        assertEquals("上传保修卡成功", Screens.toast());
        JSONObject card = card("SN20240801008");
        assertEquals(1, card.getIntValue("storeId"));
        // A card uploaded from this screen is saved to the account's store with isCheck 0.
        assertEquals(0, card.getIntValue("isCheck"));
        assertEquals("SN20240801008", rows(list(own, 4)).get(0));
    }

    @Test
    public void cloudStoreUploadOfAKnownCodeShowsTheServersReason() {
        // This account sees two cards.
        WarrCardSearchListActivity own = fromMine("13800000006", WarrCardSearchListActivity.class);
        assertEquals("[SN20240601006, SN20240305002]", rows(list(own, 2)).toString());
        Screens.click(own, R.id.add_btn);
        UploadWarrCardActivity form = Screens.next(own, UploadWarrCardActivity.class);
        uploadPicture(form);
        Screens.type(form, R.id.goodsSn_et, "SN20240301001");
        Screens.click(form, R.id.submit_btn);
        // The server refuses a code that already has a card, and its message is shown as a toast;
        // the form stays open and the existing card keeps its store.
        assertTrue(Screens.waitFor(() -> "该流水码已登记保修卡".equals(Screens.toast())));
        assertFalse(form.isFinishing());
        assertEquals(1, card("SN20240301001").getIntValue("storeId"));
    }

    private static String values(Activity screen, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            // Each id must be an EditText, or the cast fails; texts come out in the order the ids
            // are given.
            out.add(((EditText) screen.findViewById(id)).getText().toString());
        }
        return out.toString();
    }
}
