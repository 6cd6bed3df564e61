/*
 * Drives the insurance screens under Robolectric against the StandInServer from Screens.server(),
 * checking both what the screens show and what the server's store records. Tests chain through
 * private helpers: insuranceTab opens the main screen's insurance tab, detail logs in (unless the
 * user is null) and opens a product, cardScreen passes the buy gate and the health statement, and
 * form enters a card password to reach the insured-person form. myOrders opens the order list,
 * whose status tabs page and rows reach. Views are located by a depth-first walk over visible
 * views in find and tapped through clickText, which climbs to the nearest ancestor that has a
 * click listener.
 */
package com.hj.app.galdaro.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceStatementBean;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.activity.insurance.CardPwdActivity;
import com.hj.app.galdaro.ui.activity.insurance.ElectronicInsuranceActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuranceAccountActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuranceDetailActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuranceInfoInputActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuranceStatementActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuredApplyResultActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuredListActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuredOrderDetailActivity;
import com.hj.app.galdaro.ui.activity.insurance.SearchInsuredListActivity;
import com.hj.app.galdaro.ui.download.FileUtils;
import com.hj.app.galdaro.ui.fragment.main.InsuranceFragment;
import com.hj.app.galdaro.ui.fragment.main.MineFragment;
import com.mrw.wzmrecyclerview.HeaderAndFooter.HeaderAndFooterRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import standin.StandInServer;

/** Insurance: tab, product detail and buy gate, card password, insured-person form, orders, e-policy, balance. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {
    /**
     * Phone numbers used as usernames with password 123456; MANAGER may buy, while EMPLOYEE gets
     * the store-manager-only toast.
     */
    private static final String MANAGER = "13800000001";
    private static final String EMPLOYEE = "13800000002";
    /**
     * An 18-character ID used for the passing form; fill derives the birthday and the woman radio
     * from it, and the malformed-ID test changes only its last character.
     */
    private static final String VALID_ID = "11010519491231002X";
    /**
     * Assigned in setUp; its store is queried directly to check the orders and cards the app
     * writes.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    @Test
    public void insuranceTabShowsBannersAndRecommendedProducts() {
        MainActivity main = insuranceTab();
        String shown = Screens.text(main);
        // The expected strings join adjacent labels of a product card with ' | ', the form these
        // assertions expect from Screens.text.
        assertTrue(shown, shown.contains("健康保障 | 安心健康卡 | 电话医生 专家陪诊 就医绿通 | 99.0元 | 家庭守护卡"));
        assertTrue(shown, shown.contains("出行保障 | 出行意外卡"));
        ViewPager banners = (ViewPager) find(main.getWindow().getDecorView(), v -> v instanceof ViewPager);
        // The banners come with a reply of their own.
        assertTrue(Screens.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4));
        // Taps the banner page in view: ViewPager lays pages side by side, so the direct child
        // whose left edge equals the pager's scroll offset is the current one.
        find(banners, v -> v.getParent() == banners && v.getLeft() == banners.getScrollX()).performClick();
        // The first banner opens product 1; 0 is only the default if the extra is missing.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("insuranceId", 0));
        clickText(main, "家庭守护卡");
        InsuranceDetailActivity detail = Screens.next(main, InsuranceDetailActivity.class);
        // Detail content arrives after the activity starts, hence the wait rather than a direct
        // check.
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("请查阅 | 《保险条款》 | 199.0元")));
    }

    @Test
    public void productAndTermsPagesAreServedByTheStandInWithTheirOwnText() throws Exception {
        // served asserts the web view loaded the expected path, then fetches that same URL to
        // check the body.
        InsuranceDetailActivity health = detail(null, "安心健康卡");
        assertTrue(served(health, "/index/bjb/show/id/1").contains("<p>电话医生 专家陪诊 就医绿通</p>"));
        assertTrue(served(detail(null, "家庭守护卡"), "/index/bjb/show/id/2").contains("<p>为家人投保 含社保选项</p>"));
        // The notice link on the detail page opens the statement screen with its own document.
        clickText(health, "《投保须知》");
        InsuranceStatementActivity terms = Screens.next(health, InsuranceStatementActivity.class);
        assertTrue(served(terms, "/index/bjb/index/id/3").contains("投保年龄、等待期与理赔方式。"));
    }

    @Test
    public void buyAsksGuestsToLogInAndIsForStoreManagersOnly() {
        InsuranceDetailActivity guest = detail(null, "安心健康卡");
        Screens.click(guest, R.id.tv_buy);
        // A guest's buy tap starts the login screen instead of the purchase flow.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        InsuranceDetailActivity employee = detail(EMPLOYEE, "安心健康卡");
        Screens.click(employee, R.id.tv_buy);
        assertEquals("购买功能只对店长开放", Screens.toast());
        // Clears queued starts so the null check below sees only what the plain '请查阅' text opens,
        // which must be nothing.
        shadowOf(employee).clearNextStartedActivities();
        clickText(employee, "请查阅");
        assertNull(shadowOf(employee).getNextStartedActivity());
        clickText(employee, "《保险条款》");
        InsuranceStatementActivity statement = Screens.next(employee, InsuranceStatementActivity.class);
        assertEquals("保险条款", ((TextView) statement.findViewById(R.id.tv_top_bar_title)).getText().toString());
        // Opened as terms, the statement hides the fit and not-fit row that the buy flow shows.
        assertEquals(View.GONE, statement.findViewById(R.id.ll_fit).getVisibility());
    }

    @Test
    public void statementThenCardPasswordCheckedAgainstStoredCards() {
        InsuranceDetailActivity detail = detail(MANAGER, "安心健康卡");
        Screens.click(detail, R.id.tv_buy);
        InsuranceStatementActivity statement = Screens.next(detail, InsuranceStatementActivity.class);
        // Reached through buy, the same statement screen carries a different title and its fit
        // buttons.
        assertEquals("健康告知", ((TextView) statement.findViewById(R.id.tv_top_bar_title)).getText().toString());
        Screens.click(statement, R.id.tv_not_fit);
        AlertDialog notFit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing the not-fit dialog with its negative button keeps the statement open.
        notFit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(statement.isFinishing());
        Screens.click(statement, R.id.tv_fit);
        CardPwdActivity card = Screens.next(statement, CardPwdActivity.class);
        // Choosing fit finishes the statement and replaces it with the card screen.
        assertTrue(statement.isFinishing());
        EditText password = card.findViewById(R.id.edt_password);
        // The hint is set after the product loads, so it is waited for.
        assertTrue(Screens.waitFor(() -> "请输入健康卡密".equals(String.valueOf(password.getHint()))));

        Screens.click(card, R.id.btn_confirm);
        assertEquals("请先输入卡密", Screens.toast());
        // A stored card that belongs to another product is refused with a toast and the screen
        // stays; the matching card then finishes it and passes its number and product id 1 to the
        // form.
        Screens.type(card, R.id.edt_password, "JT2026000001");
        Screens.click(card, R.id.btn_confirm);
        assertTrue(Screens.waitFor(() -> "该卡密不适用于此产品".equals(Screens.toast())));
        Screens.type(card, R.id.edt_password, "JK2026000001");
        Screens.click(card, R.id.btn_confirm);
        assertTrue(Screens.waitFor(card::isFinishing));
        Intent form = shadowOf(card).getNextStartedActivity();
        assertEquals(InsuranceInfoInputActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("JK2026000001", form.getStringExtra("cardPwd"));
        assertEquals(1, form.getIntExtra("insuranceId", 0));
    }

    @Test
    public void insuredPersonFormAppliesAndTheOrderIsStored() {
        InsuranceInfoInputActivity form = form("JK2026000001");
        String shown = Screens.text(form);
        assertTrue(shown, shown.contains("安心健康卡") && shown.contains("基础版") && shown.contains("99.0元"));
        assertTrue(shown, shown.contains("我已认真阅读《保险条款》《投保须知》，"));
        TextView agreement = form.findViewById(R.id.tv_insurance_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[1].onClick(agreement);
        Intent terms = shadowOf(form).getNextStartedActivity();
        assertEquals("《投保须知》", ((InsuranceStatementBean) terms.getSerializableExtra("statement")).getName());
        // The default true makes the assertion fail if the extra is absent.
        assertFalse(terms.getBooleanExtra("showFit", true));
        // Typing the ID fills the birthday and gender from it before submit.
        fill(form, "王小明", VALID_ID);
        assertEquals("1949-12-31", ((TextView) form.findViewById(R.id.tv_birthday)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.rb_woman_left)).isChecked());
        Screens.click(form, R.id.tv_confirm);
        // Submitting without the agreement box checked is refused with a toast.
        assertEquals("请先阅读并同意相关条款", Screens.toast());
        Screens.click(form, R.id.cb_insurance_agreement);
        Screens.click(form, R.id.tv_confirm);
        assertTrue(Screens.waitFor(form::isFinishing));

        InsuredApplyResultActivity result = Screens.next(form, InsuredApplyResultActivity.class);
        assertTrue(Screens.text(result).contains("激活成功"));
        // The result screen's insId extra keys the stored order; the insured record's gender 2
        // goes with the woman radio checked above.
        JSONObject order = server.store.find("ins_orders", "insId", result.getIntent().getIntExtra("insId", 0));
        JSONObject insured = order.getJSONObject("insured");
        assertEquals("王小明|" + VALID_ID + "|2|1949-12-31|13912345678", insured.getString("insuredName") + "|" + insured.getString("identityCode")
                + "|" + insured.get("gender") + "|" + insured.getString("birthday") + "|" + insured.getString("phone"));
        // The card is marked used after a successful application; the failing test asserts it
        // stays unused.
        assertTrue(server.store.find("ins_cards", "cardNo", "JK2026000001").getBooleanValue("used"));

        Screens.click(result, R.id.btn_show_order);
        InsuredOrderDetailActivity detail = Screens.next(result, InsuredOrderDetailActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains(order.getString("orderNum"))));
        shown = Screens.text(detail);
        // A new order shows status 待生效 and relation 本人.
        assertTrue(shown, shown.contains("王小明") && shown.contains("待生效") && shown.contains("本人"));
    }

    @Test
    public void malformedIdCardNumberIsFlaggedAndTheApplicationRefused() {
        InsuranceInfoInputActivity form = form("JK2026000001");
        // Same birth digits as VALID_ID but a different final character; the form toasts the error
        // and does not take the birthday from this ID.
        fill(form, "王小明", "110105194912310021");
        assertEquals("身份证输入有误", Screens.toast());
        assertEquals("1980-10-01", ((TextView) form.findViewById(R.id.tv_birthday)).getText().toString());
        Screens.click(form, R.id.cb_insurance_agreement);
        // The application is still submitted despite the bad ID, so the result screen shows the
        // server's refusal.
        Screens.click(form, R.id.tv_confirm);
        // The login's start of the main screen is still on the list, under the result screen.
        assertTrue(Screens.waitFor(() -> shadowOf(form).peekNextStartedActivity().getComponent().getClassName()
                .equals(InsuredApplyResultActivity.class.getName())));

        // peekNextStartedActivity above leaves the intent queued, so Screens.next can still take
        // it here.
        InsuredApplyResultActivity result = Screens.next(form, InsuredApplyResultActivity.class);
        assertTrue(Screens.text(result), Screens.text(result).contains("激活失败 | 被保险人证件号码有误"));
        Screens.click(result, R.id.btn_buy_again);
        // Buy-again finishes only the result screen, returning to the still-open form.
        assertTrue(result.isFinishing());
        assertFalse(form.isFinishing());
        assertFalse(server.store.find("ins_cards", "cardNo", "JK2026000001").getBooleanValue("used"));
        // The order table must stay at 13 rows, so no order was added for the refused application.
        assertEquals(13, server.store.table("ins_orders").size());
    }

    @Test
    public void formStaysOpenWhenTheProductFailsToLoad() {
        CardPwdActivity card = cardScreen();
        // Closing product 1 in the store after the card screen is open makes the form's product
        // request fail.
        server.store.find("ins_products", "productId", 1).put("open", 0);
        Screens.type(card, R.id.edt_password, "JK2026000001");
        Screens.click(card, R.id.btn_confirm);
        assertTrue(Screens.waitFor(card::isFinishing));
        InsuranceInfoInputActivity form = Screens.next(card, InsuranceInfoInputActivity.class);
        // Cleared so the null check below catches any screen the failure might start.
        shadowOf(form).clearNextStartedActivities();
        assertTrue(Screens.waitFor(() -> "产品不存在或已下架".equals(Screens.toast())));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void myOrdersListEachStatusInItsTab() {
        InsuredListActivity list = myOrders();
        // Tab 0 shows the first page of 10 rows; the next test scrolls to load the rest.
        assertEquals(10, rows(list, 0).getItemCount());
        clickText(list, "生效中");
        assertTrue(Screens.waitFor(() -> rows(list, 1).getItemCount() == 1));
        assertNotNull(find(page(list, 1), v -> v instanceof TextView && "家庭守护卡".equals(((TextView) v).getText().toString())));
        clickText(list, "待生效");
        // An empty tab shows tv_null rather than rows.
        assertTrue(Screens.waitFor(() -> page(list, 2).findViewById(R.id.tv_null).getVisibility() == View.VISIBLE));
        clickText(list, "已过期");
        assertTrue(Screens.waitFor(() -> rows(list, 3).getItemCount() == 10));

        clickText(list, "生效中");
        clickText(page(list, 1), "再次购买");
        // 再次购买 on the family product's row starts a purchase of product 2.
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("insuranceId", 0));
    }

    @Test
    public void myOrdersLoadTheNextPageUntilAllAreShown() {
        InsuredListActivity list = myOrders();
        RecyclerView rcv = page(list, 0).findViewById(R.id.rcv);
        // Scrolling far past the end triggers the next page load; the second scroll finds nothing
        // left and toasts instead.
        rcv.scrollBy(0, 100000);
        assertTrue(Screens.waitFor(() -> rows(list, 0).getItemCount() == 12));
        rcv.scrollBy(0, 100000);
        Screens.idle();
        assertEquals("已加载全部", Screens.toast());
        assertEquals(12, rows(list, 0).getItemCount());
    }

    @Test
    public void searchMyOrdersByKeywordAndKeepTheHistory() {
        InsuredListActivity list = myOrders();
        // Search with empty keywords is refused before any screen opens.
        Screens.click(list, R.id.iv_search);
        Screens.click(list, R.id.tv_search);
        assertEquals("请输入关键字", Screens.toast());
        Screens.type(list, R.id.edt_keywords, "王店长");
        Screens.click(list, R.id.tv_search);
        SearchInsuredListActivity search = Screens.next(list, SearchInsuredListActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(search).contains("王店长 | 家庭守护卡 | 生效中")));
        assertTrue(Screens.text(search).contains("安心健康卡 | 已过期"));
        // getInnerAdapter counts only the result rows, two for this keyword.
        assertEquals(2, ((HeaderAndFooterRecyclerView) search.findViewById(R.id.rcv)).getInnerAdapter().getItemCount());

        // Back then reopening search shows the keyword saved in the fl_last_search history;
        // tapping it searches again with that keyword.
        Screens.click(list, R.id.iv_back);
        Screens.click(list, R.id.iv_search);
        clickText(list.findViewById(R.id.fl_last_search), "王店长");
        assertEquals("王店长", shadowOf(list).getNextStartedActivity().getStringExtra("keywords"));
    }

    @Test
    public void orderDetailOpensTheEPolicyWhichDownloadsAsPdf() {
        InsuredListActivity list = myOrders();
        clickText(list, "生效中");
        assertTrue(Screens.waitFor(() -> rows(list, 1).getItemCount() == 1));
        clickText(page(list, 1), "家庭守护卡");
        InsuredOrderDetailActivity detail = Screens.next(list, InsuredOrderDetailActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("INS202401010002")));
        String shown = Screens.text(detail);
        // Each label of the seeded order must appear in the joined screen text; the message names
        // the missing one and the full text.
        for (String part : new String[]{"199元", "王店长", "配偶", "李芳", "护照", "可使用", "术后随访", "PJT20240101002", "2024-01-02 至 2099-12-31"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        Screens.click(detail, R.id.tv_electronic_insurance);
        ElectronicInsuranceActivity policy = Screens.next(detail, ElectronicInsuranceActivity.class);
        String url = policy.getIntent().getStringExtra("url");
        // The e-policy URL points at the server with the policy number as the no parameter.
        assertEquals(server.baseUrl() + "/ins/epolicy?no=PJT20240101002", url);

        // Waits until some .pdf in the activity's cache dir holds the policy text, which shows the
        // viewer fetched the file.
        assertTrue("the viewer gets the policy", Screens.waitFor(() -> pdfIn(policy.getCacheDir()).contains("(Policy PJT20240101002)")));

        Screens.click(policy, R.id.iv_download);
        assertTrue(Screens.waitFor(() -> "文件已下载到目录appDownload".equals(Screens.toast())));
        // FileUtils gives the download folder the toast names; the saved file must start with the
        // PDF header and carry the policy text.
        String saved = pdfIn(new File(FileUtils.getSaveFilePathDirectory(policy)));
        assertTrue(saved, saved.startsWith("%PDF") && saved.contains("(Policy PJT20240101002)"));
    }

    @Test
    public void insuranceAccountShowsTheBalanceOfStoredRecords() {
        Screens.login(MANAGER, "123456");
        // Built directly after login rather than taken from the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_mine);
        fragmentView(main, MineFragment.class).findViewById(R.id.rl_insurance_account).performClick();
        InsuranceAccountActivity account = Screens.next(main, InsuranceAccountActivity.class);
        TextView balance = account.findViewById(R.id.tv_insurance_balance);
        assertTrue(Screens.waitFor(() -> "401.0".equals(balance.getText().toString())));
        Screens.click(account, R.id.iv_show_hide_balance);
        // Hiding the balance swaps in a password transformation rather than clearing the text.
        assertTrue(balance.getTransformationMethod() instanceof PasswordTransformationMethod);
        Screens.click(account, R.id.rl_order_record);
        Screens.next(account, InsuredListActivity.class);
    }

    private MainActivity insuranceTab() {
        // Each call builds a fresh main screen, so detail and myOrders each start from a new tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_insurance);
        // 出行意外卡 appears once the tab's products have loaded.
        assertTrue(Screens.waitFor(() -> Screens.text(main).contains("出行意外卡")));
        return main;
    }

    /** The product's detail page, opened from the insurance tab, by the given user (null: nobody logged in). */
    private InsuranceDetailActivity detail(String user, String product) {
        // Logging in first makes the main screen open as that user; null keeps the guest state.
        if (user != null) {
            Screens.login(user, "123456");
        }
        MainActivity main = insuranceTab();
        clickText(main, product);
        InsuranceDetailActivity detail = Screens.next(main, InsuranceDetailActivity.class);
        // Waits for the price and notice link rendered from the product reply.
        assertTrue(Screens.waitFor(() -> Screens.text(detail).contains("元") && Screens.text(detail).contains("请查阅")));
        return detail;
    }

    private CardPwdActivity cardScreen() {
        // Only a manager passes the buy gate; fit on the statement then leads to the card screen.
        InsuranceDetailActivity detail = detail(MANAGER, "安心健康卡");
        Screens.click(detail, R.id.tv_buy);
        InsuranceStatementActivity statement = Screens.next(detail, InsuranceStatementActivity.class);
        Screens.click(statement, R.id.tv_fit);
        return Screens.next(statement, CardPwdActivity.class);
    }

    private InsuranceInfoInputActivity form(String cardNo) {
        CardPwdActivity card = cardScreen();
        // The card must be valid for product 1, or the card screen never finishes and the wait
        // assertion fails.
        Screens.type(card, R.id.edt_password, cardNo);
        Screens.click(card, R.id.btn_confirm);
        assertTrue(Screens.waitFor(card::isFinishing));
        InsuranceInfoInputActivity form = Screens.next(card, InsuranceInfoInputActivity.class);
        // Both the agreement text and the plan name appear only after the product loads.
        assertTrue(Screens.waitFor(() -> Screens.text(form).contains("我已认真阅读") && Screens.text(form).contains("基础版")));
        return form;
    }

    private static void fill(InsuranceInfoInputActivity form, String name, String idNumber) {
        Screens.type(form, R.id.edt_name, name);
        Screens.type(form, R.id.edt_id_number, idNumber);
        // Saved as the insured person's phone, which the successful test checks in the stored
        // order.
        Screens.type(form, R.id.edt_phone, "13912345678");
        Screens.type(form, R.id.edt_email, "wxm@example.com");
        // Lets pending work such as the ID-derived birthday and any toast settle before callers
        // assert.
        Screens.idle();
    }

    private InsuredListActivity myOrders() {
        Screens.login(MANAGER, "123456");
        MainActivity main = insuranceTab();
        // ll_top_bar_right on the insurance fragment opens the order list.
        fragmentView(main, InsuranceFragment.class).findViewById(R.id.ll_top_bar_right).performClick();
        InsuredListActivity list = Screens.next(main, InsuredListActivity.class);
        // Returns once the all tab's first page of 10 rows is in.
        assertTrue(Screens.waitFor(() -> rows(list, 0).getItemCount() == 10));
        return list;
    }

    /** The view of the order list's status tab (0 全部, 1 生效中, 2 待生效, 3 已过期). */
    private static View page(InsuredListActivity list, int tab) {
        // FragmentPagerAdapter tags its fragments 'android:switcher:<pager id>:<position>', so
        // this tag finds the tab's fragment; the fragment must already exist, or findFragmentByTag
        // returns null.
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView();
    }

    private static RecyclerView.Adapter<?> rows(InsuredListActivity list, int tab) {
        // Counts the inner adapter, leaving out any header and footer wrappers.
        return ((HeaderAndFooterRecyclerView) page(list, tab).findViewById(R.id.rcv)).getInnerAdapter();
    }

    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the type wins; when none matches, an AssertionError names the
        // missing type as a test failure.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** What the stand-in serves at the address the screen's web view loaded, which must be the path on the stand-in. */
    private String served(Activity screen, String path) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + path, url);
        // Fetches the same URL outside the app and decodes the body as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The content of the PDF files in the folder. */
    private static String pdfIn(File dir) {
        StringBuilder content = new StringBuilder();
        // Each .pdf file's bytes are appended; with no file the contains checks fail, so the
        // callers' waitFor keeps polling.
        for (File file : dir.listFiles((d, name) -> name.endsWith(".pdf"))) {
            try {
                // ISO-8859-1 maps each byte to one char, so binary PDF content survives and ASCII
                // markers such as %PDF match.
                content.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
            } catch (java.io.IOException e) {
                // Wraps the checked exception so pdfIn can be called inside waitFor's lambda.
                throw new AssertionError(e);
            }
        }
        return content.toString();
    }

    private static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the row or button that shows the text, as a finger would. */
    private static void clickText(View root, String text) {
        // Matches the exact text of a visible TextView, the first in depth-first order.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull("nothing shows " + text, view);
        // Climbs from the label to the first ancestor with a click listener, such as a list row
        // whose text itself is not clickable.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted before returning, so callers can assert right away.
        Screens.idle();
    }

    private static View find(View view, Predicate<View> test) {
        // Views not VISIBLE are skipped with their whole subtree, so only what a user could see is
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A parent is tested before its children, so the search is pre-order and the first match
        // wins.
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
