/*
 * Checks the clothing kit end to end under Robolectric. Each test enters the kit as a host does:
 * HTTP login, CCKit init from a plain host activity, then the MainActivity that init starts. It
 * drives the screens by clicks and asserts on views, toasts and rows in the server's store. One
 * server serves the whole class and is reset before every test, and every screen opened through
 * open is destroyed afterwards. Replies arrive on worker threads, so each wait goes through
 * idleUntil.
 */
package com.galdaro.custclothes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.common.remotecall.ApiPaths;
import com.galdaro.custclothes.common.upgrade.ApkUpdater;
import com.galdaro.custclothes.common.upgrade.UpgradeChecker;
import com.galdaro.custclothes.common.utils.ImageUtils;
import com.galdaro.custclothes.common.utils.JsonUtils;
import com.galdaro.custclothes.common.utils.SpUtils;
import com.galdaro.custclothes.module.main.bean.LoginBean;
import com.galdaro.custclothes.module.main.ui.MainActivity;
import com.galdaro.custclothes.module.mall.ui.MakeClothesActivity;
import com.galdaro.custclothes.module.mall.ui.MallSearchActivity;
import com.galdaro.custclothes.module.mall.ui.OrderCommentActivity;
import com.galdaro.custclothes.module.mall.ui.OrderDetailActivity;
import com.galdaro.custclothes.module.mall.ui.SaleGoodsDetailActivity;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ShowImageFragment;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandInServer;

/** The clothing kit's jobs, entered as a host does (see ClothingKitStart), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KitJobsTest {
    private static StandInServer server;
    /**
     * Controllers of the screens opened in the current test. open inserts at the front, so
     * teardown destroys them newest first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void resetData() {
        // Restores the server's data, so orders cancelled, received or deleted in one test are
        // back for the next.
        server.reset();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    @Test
    public void initOpensTheKitForTheUserWithTheTokenStoredEncrypted() throws Exception {
        MainActivity main = open(enter("18600000001", "123456"));
        assertEquals("天河定制店", CCKit.getApplication().getStoreBean().getName());
        // SpUtils.getToken gives the plain token the server holds a session for. The raw value
        // stored under "token" differs from it.
        assertNotNull(server.store.find("kitSessions", "token", SpUtils.getToken()));
        assertNotEquals(SpUtils.getToken(), CCKit.sp.getString("token", ""));
        assertEquals("热销, 西装, 衬衫, 大衣", texts(main.findViewById(R.id.listView_rv), R.id.name_tv));
    }

    @Test
    public void mallListsHotGoodsThenPagesACategoryAndOpensAnItem() throws Exception {
        ActivityController<MainActivity> mall = enter("18600000001", "123456");
        open(mall);
        // Turning the phone rebuilds the mall around the lists it had.
        MainActivity main = mall.recreate().get();
        // The recreated screen must show the hot goods again without a new tap.
        idleUntil(() -> goodsList(main, 0) != null && goodsList(main, 0).getChildCount() > 0);
        assertEquals("商务西装, 修身西装, 白衬衫, 羊绒大衣", texts(goodsList(main, 0), R.id.productName_tv));
        ((RecyclerView) main.findViewById(R.id.listView_rv)).getChildAt(1).performClick();
        // Tapping the second category shows its list, whose first page holds 20 goods.
        idleUntil(() -> goodsList(main, 1) != null && goodsList(main, 1).getAdapter().getItemCount() == 20);
        // The hot-goods fragment is kept but hidden behind the category's list.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("SaleGoodsListFragment_0").isVisible());
        // The second page adds 2 goods, 22 in all. A third load finds none, toasts, and leaves the
        // count at 22.
        loadMore(main, 1);
        idleUntil(() -> goodsList(main, 1).getAdapter().getItemCount() == 22);
        loadMore(main, 1);
        idleUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(22, goodsList(main, 1).getAdapter().getItemCount());
        // The third row opens the detail screen with productId 3, whose name and price are then
        // checked.
        goodsList(main, 1).getChildAt(2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SaleGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("productId", 0));
        SaleGoodsDetailActivity screen = open(Robolectric.buildActivity(SaleGoodsDetailActivity.class, detail).setup());
        idleUntil(() -> "双排扣西装".contentEquals(((TextView) screen.findViewById(R.id.productName_tv)).getText()));
        assertEquals("¥2299", ((TextView) screen.findViewById(R.id.price_tv)).getText().toString());
    }

    @Test
    public void theMallSearchListsGoodsMatchingTheKeyword() throws Exception {
        MainActivity main = open(enter("18600000001", "123456"));
        main.findViewById(R.id.title_search_rl).performClick();
        MallSearchActivity search = open(Robolectric.buildActivity(MallSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup());
        ((EditText) search.findViewById(R.id.search_et)).setText("衬衫");
        search.findViewById(R.id.search_btn).performClick();
        RecyclerView list = search.findViewById(R.id.listView_rv);
        // Five goods match. Rows must also be laid out before their texts can be read.
        idleUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
        assertTrue(texts(list, R.id.productName_tv).startsWith("白衬衫, 蓝衬衫, 条纹衬衫"));
    }

    @Test
    public void ordersListByStateAndCancellingOneNeedsAReason() throws Exception {
        MainActivity main = open(enter("18600000001", "123456"));
        main.findViewById(R.id.tab_order_rb).performClick();
        // Opening the orders tab shows the order_0 list with 9 orders. The unpaid tab's list is
        // order_1.
        idleUntil(() -> orderList(main, 0) != null && orderList(main, 0).getAdapter().getItemCount() == 9);
        main.findViewById(R.id.state_unpaid_rb).performClick();
        idleUntil(() -> orderList(main, 1) != null && orderList(main, 1).getChildCount() == 2);
        assertEquals("白衬衫, 商务西装", texts(orderList(main, 1), R.id.productName_tv));
        orderList(main, 1).getChildAt(0).findViewById(R.id.cancel_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no reason picked only toasts, and the dialog stays open.
        dialog.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.reason_2_rb).performClick();
        dialog.findViewById(R.id.submit_btn).performClick();
        // The cancel request has finished once the latest dialog has a submit button but no reason
        // group, meaning a second dialog has replaced the first.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.reason_rg) == null && ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn) != null);
        JSONObject order = server.store.find("kitOrders", "id", 2);
        // The first unpaid row is order 2. It now has status -1 and the text of the second reason.
        assertEquals(-1, order.getIntValue("status"));
        assertEquals("定制信息填写错误，重新定制", order.getString("cancelReason"));
        // Submitting the second dialog reloads the unpaid list, which leaves one order.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn).performClick();
        idleUntil(() -> orderList(main, 1).getChildCount() == 1);
        assertEquals("商务西装", texts(orderList(main, 1), R.id.productName_tv));
    }

    @Test
    public void eachOrderStateOffersItsNextStep() throws Exception {
        MainActivity main = open(enter("18600000001", "123456"));
        main.findViewById(R.id.tab_order_rb).performClick();
        // State tabs use the order status as their tag: shipped 4, received 5, cancelled -1,
        // finished 8.
        main.findViewById(R.id.state_shipped_rb).performClick();
        idleUntil(() -> orderList(main, 4) != null && orderList(main, 4).getChildCount() == 1);
        orderList(main, 4).getChildAt(0).findViewById(R.id.detail_tv).performClick();
        // The detail screen opened from the shipped order shows its order number and its first
        // parcel number.
        OrderDetailActivity detail = open(Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup());
        assertTrue(((TextView) detail.findViewById(R.id.order_info_tv)).getText().toString().startsWith("订单号：CC20240005"));
        ListView express = detail.findViewById(R.id.express_lv);
        assertEquals("SF1000000005", ((TextView) express.getAdapter().getView(0, null, express).findViewById(R.id.expressNo_tv)).getText().toString());
        // Confirming receipt moves order 5 to status 5, the received tab's code.
        orderList(main, 4).getChildAt(0).findViewById(R.id.received_tv).performClick();
        idleUntil(() -> "订单已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, server.store.find("kitOrders", "id", 5).getIntValue("status"));
        main.findViewById(R.id.state_received_rb).performClick();
        idleUntil(() -> orderList(main, 5) != null && orderList(main, 5).getChildCount() == 2);
        orderList(main, 5).getChildAt(0).findViewById(R.id.finish_tv).performClick();
        // Finishing asks for confirmation in a dialog. Its submit sets order 6 to status 8.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn).performClick();
        idleUntil(() -> "订单已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, server.store.find("kitOrders", "id", 6).getIntValue("status"));
        main.findViewById(R.id.state_cancelled_rb).performClick();
        idleUntil(() -> orderList(main, -1) != null && orderList(main, -1).getChildCount() == 1);
        // Deleting the cancelled order removes order 9 from the server's store.
        orderList(main, -1).getChildAt(0).findViewById(R.id.delete_tv).performClick();
        idleUntil(() -> "订单删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store.find("kitOrders", "id", 9));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalledAfterAllowingUnknownSources() throws Exception {
        // Grants storage, mounts external storage and reports free space in the APK folder before
        // the kit starts.
        allowStorage();
        MainActivity main = open(enter("18600000001", "123456"));
        AlertDialog update = upgradeDialog();
        assertTrue(((TextView) update.findViewById(android.R.id.message)).getText().toString().contains("3.7.0"));
        // Accepting the update first asks for the right to install unknown apps, under
        // UpgradeChecker.REQUEST_UNKNOWN_SOURCES.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult settings = request(main, UpgradeChecker.REQUEST_UNKNOWN_SOURCES);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        // Granting the right and returning RESULT_OK lets the kit start the installer for the
        // downloaded file.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through the kit's FileProvider. The saved file must hold exactly the
        // bytes the server sent.
        assertEquals(ApkUpdater.FILE_PROVIDER_AUTHORITY, install.getData().getAuthority());
        assertEquals("CClothes APK", new String(Files.readAllBytes(ApkUpdater.getApkFile().toPath()), "UTF-8"));
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgain() throws Exception {
        open(enter("18600000001", "123456"));
        // Ignoring the offer stores 37 as the ignored version, so the next check skips it.
        upgradeDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(37, SpUtils.getIgnoreVersion());
        // Clears the recorded dialogs, so only those shown after re-entering are checked.
        ShadowDialog.reset();
        open(enter("18600000001", "123456"));
        int[] rounds = {0};
        // No event marks the end of the check, so the wait runs a fixed 10 rounds, 0.5 s of looper
        // time, before the dialogs are inspected.
        idleUntil(() -> ++rounds[0] == 10);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog);
        }
    }

    @Test
    public void commentPicturesArePickedUploadedAndPreviewed() throws Exception {
        OrderCommentActivity comment = commentScreen();
        File photo = File.createTempFile("jacket", ".jpg");
        // Known bytes let the upload be compared byte for byte after downloading it again.
        Files.write(photo.toPath(), "JPEG".getBytes("UTF-8"));
        pick(comment, photo);
        GridView grid = comment.findViewById(R.id.gridView);
        idleUntil(() -> grid.getVisibility() == View.VISIBLE);
        // After the upload, the grid item's path holds the server's URL, and fetching that URL
        // must return the same bytes.
        String url = ((ImageLayoutBean) grid.getAdapter().getItem(0)).getFilePath();
        assertArrayEquals("JPEG".getBytes("UTF-8"), new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
        // Tapping the thumbnail must bring up the preview fragment.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.picture_iv).performClick();
        idleUntil(() -> comment.getFragmentManager().findFragmentByTag("showImageFragment") instanceof ShowImageFragment);
        ((EditText) comment.findViewById(R.id.content_et)).setText("合身");
        // Submitting finishes the screen after the server has saved the comment with the uploaded
        // URL and flagged the order item as commented.
        comment.findViewById(R.id.submit_btn).performClick();
        idleUntil(comment::isFinishing);
        JSONObject saved = server.store.find("kitComments", "content", "合身");
        assertEquals(url, saved.getString("images"));
        assertEquals(1, server.store.find("kitOrders", "id", 7).getJSONArray("orderItemList").getJSONObject(0).getIntValue("isComment"));
    }

    @Test
    public void aPictureThatFailsToUploadIsNotAdded() throws Exception {
        OrderCommentActivity comment = commentScreen();
        // A file that does not exist fails to upload. The kit toasts and keeps the add tile
        // instead of showing the grid.
        pick(comment, new File(comment.getCacheDir(), "missing.jpg"));
        idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, comment.findViewById(R.id.gridView).getVisibility());
        assertEquals(View.VISIBLE, comment.findViewById(R.id.addPhoto_rl).getVisibility());
    }

    @Test
    public void aTokenTheServerDoesNotKnowClosesTheKit() throws Exception {
        LoginBean login = login("18600000002", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes a token the server never issued. init still opens the kit, and the first request
        // on the orders tab makes the kit finish with a toast.
        CCKit.getApplication().init(host, "0123456789abcdef", login.getUser());
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup());
        main.findViewById(R.id.tab_order_rb).performClick();
        idleUntil(main::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOptionWithoutAPriceShowsOnlyItsHint() throws Exception {
        MainActivity main = open(enter("18600000001", "123456"));
        // The make button on the first hot good opens MakeClothesActivity for that good.
        goodsList(main, 0).getChildAt(0).findViewById(R.id.go2Make_btn).performClick();
        Intent make = shadowOf(main).getNextStartedActivity();
        assertEquals(MakeClothesActivity.class.getName(), make.getComponent().getClassName());
        MakeClothesActivity screen = open(Robolectric.buildActivity(MakeClothesActivity.class, make).setup());
        ListView options = screen.findViewById(R.id.attr_lv);
        idleUntil(() -> options.getAdapter() != null);
        TextView priced = options.getAdapter().getView(0, null, options).findViewById(R.id.attrValue_tv);
        TextView unpriced = options.getAdapter().getView(1, null, options).findViewById(R.id.attrValue_tv);
        // An option with a price shows its name and price. One without a price shows no text, only
        // its hint.
        assertEquals("意大利羊毛(¥800)", priced.getText().toString());
        assertEquals("", unpriced.getText().toString());
        assertEquals("选择纽扣", unpriced.getHint().toString());
    }

    /** The 已完成 tab's 评价 on the order not commented yet, opened as the comment screen. */
    private OrderCommentActivity commentScreen() throws Exception {
        // Storage is granted before the kit starts, for the album picker that the comment tests go
        // through.
        allowStorage();
        MainActivity main = open(enter("18600000001", "123456"));
        main.findViewById(R.id.tab_order_rb).performClick();
        main.findViewById(R.id.state_finished_rb).performClick();
        idleUntil(() -> orderList(main, 8) != null && orderList(main, 8).getChildCount() == 2);
        // Row 1 of the finished list is the order without a comment. Its item is checked later as
        // order 7's.
        orderList(main, 8).getChildAt(1).findViewById(R.id.comment_tv).performClick();
        return open(Robolectric.buildActivity(OrderCommentActivity.class, shadowOf(main).getNextStartedActivity()).setup());
    }

    /** Taps the add tile and picks the file in the album, as the user does. */
    private void pick(OrderCommentActivity comment, File file) throws InterruptedException {
        comment.findViewById(R.id.addPhoto_rl).performClick();
        // The add tile starts the album with ImageUtils.REQUEST_CODE. That request's intent is
        // used to build the album screen.
        ShadowActivity.IntentForResult albumRequest = request(comment, ImageUtils.REQUEST_CODE);
        EasyPhotosActivity album = open(Robolectric.buildActivity(EasyPhotosActivity.class, albumRequest.intent).setup());
        // The album's own request with code 1 is answered with the file's URI, as if the user
        // picked it there. The album's result is then handed back to the comment screen.
        shadowOf(album).receiveResult(request(album, 1).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(comment).receiveResult(albumRequest.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** The next activity the screen started for this request code. */
    private static ShadowActivity.IntentForResult request(Activity screen, int requestCode) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes each intent it returns, so requests with other
        // codes seen while waiting are dropped.
        idleUntil(() -> (found[0] = shadowOf(screen).getNextStartedActivityForResult()) != null && found[0].requestCode == requestCode);
        return found[0];
    }

    private <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(0, screen);
        return screen.get();
    }

    private static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Reports 1000 total, free and available blocks for the APK folder, so a free-space query
        // on it finds room.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(ApkUpdater.APK_DIR), 1000, 1000, 1000);
    }

    private static AlertDialog upgradeDialog() throws InterruptedException {
        AlertDialog[] found = new AlertDialog[1];
        idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Keeps the last showing AlertDialog and skips the kit's other dialog types.
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void loadMore(MainActivity main, int position) throws InterruptedException {
        SmartRefreshLayout layout = main.getSupportFragmentManager().findFragmentByTag("SaleGoodsListFragment_" + position).getView().findViewById(R.id.refreshLayout_srl);
        // Waits until no refresh or load is running before starting the next load.
        idleUntil(() -> layout.getState() == RefreshState.None);
        layout.autoLoadMore();
    }

    private static RecyclerView goodsList(MainActivity main, int position) {
        return list(main, "SaleGoodsListFragment_" + position);
    }

    private static RecyclerView orderList(MainActivity main, int state) {
        return list(main, "order_" + state);
    }

    private static RecyclerView list(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Null until the fragment exists and has a view, which is why wait conditions check for
        // null first.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.listView_rv);
    }

    /** The kit's login, done by the host with its own HTTP client. */
    public static LoginBean login(String username, String password) throws Exception {
        // The JSON body is built by concatenation and posted with a new OkHttpClient, not the
        // kit's own client.
        String body = "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}";
        Request request = new Request.Builder().url(ApiPaths.getBaseUrl() + ApiPaths.LOGIN)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // The reply is parsed straight into LoginBean, which gives the token and user that init
        // needs.
        return JsonUtils.parseObject(new OkHttpClient().newCall(request).execute().body().string(), LoginBean.class);
    }

    /** A host's entry: logs in, calls CCKit init from its screen and starts the MainActivity init asks for; returns once the mall's first list has loaded. */
    public static ActivityController<MainActivity> enter(String username, String password) throws Exception {
        LoginBean login = login(username, password);
        // A bare Activity plays the host's screen. init starts MainActivity from it, and the
        // intent is read back with getNextStartedActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CCKit.getApplication().init(host, login.getToken(), login.getUser());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Returns the controller rather than the activity, so tests can recreate the screen or
        // register it with open.
        idleUntil(() -> goodsList(main.get(), 0) != null && goodsList(main.get(), 0).getChildCount() > 0);
        return main;
    }

    /** Runs the main looper, moving its clock on, until the condition holds (replies arrive from worker threads); at most 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round gives 50 ms of looper time and then a 50 ms real sleep. 200 rounds mean 10 s
        // of looper time, and about 10 s of wall time, before giving up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            // The real sleep gives worker threads time to post their replies to the looper.
            Thread.sleep(50);
        }
        // The last toast is included to show where the flow stopped.
        throw new AssertionError("timed out; last toast " + ShadowToast.getTextOfLatestToast());
    }

    /** The texts of one view in each row a list shows. */
    public static String texts(RecyclerView list, int textId) {
        StringBuilder out = new StringBuilder();
        // Only rows the list has laid out are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(textId)).getText());
        }
        return out.toString();
    }
}
