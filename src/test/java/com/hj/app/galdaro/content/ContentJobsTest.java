/*
 * Drives the app's news, message and train screens under Robolectric, together with the push
 * broadcasts and share sheet those screens use. Most tests start the test server with
 * Screens.server(), then either build MainActivity logged out or log in first, switch bottom tabs,
 * and check what the tabs list and which activities they start. Small helpers find a tab's
 * fragment view, find list rows by the joined text of their child views, and send fake
 * push-service broadcasts that carry a JSON extra. Assertions read both the UI (texts, toasts,
 * loaded WebView URLs, started intents) and the server's store tables, such as the per-user
 * notice_flags rows. Loading is asynchronous, so checks made after a click go through
 * Screens.waitFor.
 */
package com.hj.app.galdaro.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.adapter.ArticleListAdapter;
import com.hj.app.galdaro.adapter.MessageAdapter;
import com.hj.app.galdaro.jpush.MsgCountUtil;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleDetailActivity;
import com.hj.app.galdaro.ui.activity.JoinActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.activity.MessageDetailActivity;
import com.hj.app.galdaro.ui.activity.MyCollectionActivity;
import com.hj.app.galdaro.ui.activity.NewsDetailActivity;
import com.hj.app.galdaro.ui.activity.SearchMessageActivity;
import com.hj.app.galdaro.ui.activity.SearchNewsActivity;
import com.hj.app.galdaro.ui.activity.TrainArticleDetailActivity;
import com.hj.app.galdaro.ui.activity.TrainCourseListActivity;
import com.hj.app.galdaro.ui.fragment.main.MessageFragment;
import com.hj.app.galdaro.ui.fragment.main.NewsFragment;
import com.hj.app.galdaro.ui.fragment.main.TrainFragment;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import standin.StandInServer;

/** News, messages, train, push and share, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    /** MsgCountUtil keeps the prefs of the first app it saw; each test has an app of its own. */
    @Before
    public void forgetThePrefsOfEarlierTests() throws Exception {
        // The two static fields are cleared by name through reflection. Passing null as the target
        // works only because they are static. If either field is renamed, getDeclaredField throws
        // and every test fails in setup.
        for (String name : new String[]{"sharedPreferences", "editor"}) {
            Field field = MsgCountUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The flag is static, so a true left by an earlier login would survive into later tests.
        // The push test asserts that its own login turns it on.
        MainActivity.bindJPushFlag = false;
    }

    /**
     * Returns the MainActivity that a successful login with the first test account starts. Tests
     * that need a logged-in user, and the bound push flag, start from here.
     */
    private static MainActivity loggedIn() {
        LoginActivity login = Screens.login("13800000001", "123456");
        return Screens.next(login, MainActivity.class);
    }

    /**
     * Looks only at fragments currently attached to the support fragment manager and returns the
     * first match's root view, which may still be null if the fragment has not built it. A missing
     * fragment throws instead of returning null, so the failure names the tab.
     */
    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the list row whose texts contain the given text. */
    private static void tapRow(RecyclerView list, String text) {
        // Rows arrive asynchronously, so the test first waits until the row exists. It then looks
        // the row up again, because the lambda's result is not kept.
        assertTrue("no row " + text, Screens.waitFor(() -> row(list, text) != null));
        row(list, text).performClick();
        // Lets the click's posted work run, so the caller's next check can see the started
        // activity.
        Screens.idle();
    }

    /**
     * Only the children attached to the RecyclerView are scanned, so a row that has not been laid
     * out or has scrolled off is not found. Matching is by substring on the joined texts, and the
     * first hit wins.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Flattens a view tree depth-first. A TextView, which includes an EditText or a Button, yields
     * its text; a ViewGroup yields each child's flattened text followed by '|'; any other view
     * yields "". For example, a row holding TextViews "A" and a group with "B" gives "A|B||".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return out.toString();
    }

    /** The broadcast the push service sends for a notification with the given target. */
    private static void push(String action, String target, String id) {
        // With "NOTIFICATION_OPENED" the action becomes
        // "cn.jpush.android.intent.NOTIFICATION_OPENED". setPackage limits delivery to the app's
        // own receivers.
        Intent intent = new Intent("cn.jpush.android.intent." + action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The JSON is concatenated without escaping, so target and id must not contain quotes.
        // With "notice" and "5" the extra is
        // {"actionType":"TYPE_ACTIVITY","target":"notice","id":"5"}.
        intent.putExtra("cn.jpush.android.EXTRA", "{\"actionType\":\"TYPE_ACTIVITY\",\"target\":\"" + target + "\",\"id\":\"" + id + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Runs the receiver and whatever it posts before returning, so callers can read started
        // intents and prefs at once.
        Screens.idle();
    }

    /**
     * When no flags row exists yet for userId 1 and the notice, this returns an empty object.
     * getBooleanValue on that object gives false, so waitFor keeps polling instead of throwing.
     */
    private static JSONObject flags(StandInServer server, int noticeId) {
        List<JSONObject> rows = server.store.where("notice_flags", f -> f.getIntValue("userId") == 1 && f.getIntValue("noticeId") == noticeId);
        return rows.isEmpty() ? new JSONObject() : rows.get(0);
    }

    @Test
    public void newsTabListsArticlesOfACategoryAndOpensOneToShare() {
        Screens.server();
        // setup() runs create, start and resume, so the tabs and their fragments exist. No login
        // happens, so the news tab is checked as a logged-out user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_news);
        View news = tab(main, NewsFragment.class);
        assertTrue(Screens.waitFor(() -> Screens.text(main).contains("家居行业春季展会开幕")));
        assertTrue(Screens.text(main).contains("行业动态 | 公司新闻"));
        // A title from the train tab's content must not appear among the news tab's articles.
        assertFalse(Screens.text(main).contains("新店开业"));

        tapRow(news.findViewById(R.id.rcv), "家居行业春季展会开幕");
        NewsDetailActivity detail = Screens.next(main, NewsDetailActivity.class);
        WebView page = detail.findViewById(R.id.webView);
        // Only the path and query are checked, so the server's host and port do not matter.
        // Article 1 is the row that was tapped.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/index/app/articleinfo?article_id=1&show=1"));

        Screens.click(detail, R.id.ll_top_bar_right);
        // getLatestDialog is the dialog shown most recently, which here is the share sheet opened
        // by the top bar button.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_share_wx).performClick();
        assertTrue(Screens.waitFor(() -> "微信 分享成功".equals(Screens.toast())));
        assertFalse(share.isShowing());
    }

    @Test
    public void newsListLoadsTheNextPageAtTheEndAndThenSaysAllIsLoaded() {
        Screens.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_news);
        // The pages come once the categories have arrived.
        assertTrue(Screens.waitFor(() -> tab(main, NewsFragment.class).findViewById(R.id.rcv) != null));
        RecyclerView list = tab(main, NewsFragment.class).findViewById(R.id.rcv);
        // The pull-to-load view wraps the app's adapter, so the counts and items below come from
        // the inner ArticleListAdapter.
        ArticleListAdapter rows = (ArticleListAdapter) ((PullToLoadRecyclerView) list).getInnerAdapter();
        // The first page holds 10 rows. The category has 11 articles, so the next page brings
        // exactly one.
        assertTrue(Screens.waitFor(() -> rows.getItemCount() == 10));
        assertEquals("家居行业春季展会开幕", rows.getItem(0).getTitle());
        assertEquals("家居展会闭幕", rows.getItem(9).getTitle());
        // Scrolling far past any possible list height reaches the end, which triggers the load of
        // the next page.
        list.scrollBy(0, 100000);
        assertTrue(Screens.waitFor(() -> rows.getItemCount() == 11));
        assertEquals("健康睡眠讲座回顾", rows.getItem(10).getTitle());
        // Scrolling up a little and back to the end triggers load-more again. This time no rows
        // come back, so the toast appears and the count stays at 11.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        assertEquals("已加载全部", Screens.toast());
        assertEquals(11, rows.getItemCount());
    }

    @Test
    public void messageTabAsksALoggedOutUserToLogIn() {
        Screens.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_message);
        View tab = tab(main, MessageFragment.class);
        // Logged out, the tab shows its login prompt and hides the message content.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_no_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.child_container).getVisibility());
        tab.findViewById(R.id.btn_go_login).performClick();
        // getNextStartedActivity only reads the queued intent; LoginActivity is not actually
        // launched.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsSearchFindsArticlesByKeywordAndKeepsTheKeywordInHistory() {
        Screens.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_news);
        View news = tab(main, NewsFragment.class);
        // Submitting with an empty keyword box only shows a toast and starts nothing.
        news.findViewById(R.id.iv_search).performClick();
        news.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入关键字", Screens.toast());

        ((EditText) news.findViewById(R.id.edt_keywords)).setText("展会");
        news.findViewById(R.id.tv_search).performClick();
        SearchNewsActivity search = Screens.next(main, SearchNewsActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(search).contains("家居展会闭幕")));
        assertTrue(Screens.text(search).contains("家居行业春季展会开幕"));
        // The keyword filters the titles: "健康睡眠讲座回顾" is on the news list but lacks "展会".
        assertFalse(Screens.text(search).contains("睡眠"));

        news.findViewById(R.id.iv_search).performClick();
        ViewGroup history = news.findViewById(R.id.fl_last_search);
        // Reopening the search bar shows the saved keyword as the first history chip.
        assertEquals("展会", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals("展会", shadowOf(main).getNextStartedActivity().getStringExtra("keywords"));
    }

    @Test
    public void trainTabShowsBannerArticlesAndCoursesThatOpenTheirPages() {
        Screens.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_train);
        View train = tab(main, TrainFragment.class);
        // The train sections load asynchronously. The joined text also checks the new-shop header
        // and its rows in their order.
        assertTrue(Screens.waitFor(() -> Screens.text(main).contains("导购课程")
                && Screens.text(main).contains("新店开业 | 天河旗舰店盛大开业 | 越秀云店开业")));

        tapRow(train.findViewById(R.id.recyclerView_new_shop_opens), "越秀云店开业");
        TrainArticleDetailActivity article = Screens.next(main, TrainArticleDetailActivity.class);
        // The trailing "&" makes sure the id is exactly 21 and not a longer number that starts
        // with 21.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl().contains("article_id=21&"));

        // Tapping a course category opens a course list filtered to that category.
        tapRow(train.findViewById(R.id.recyclerView_course), "店长课程");
        TrainCourseListActivity courses = Screens.next(main, TrainCourseListActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(courses).contains("门店管理基础")));
        assertTrue(Screens.text(courses).contains("店长课程"));
        assertFalse(Screens.text(courses).contains("导购话术入门"));

        // The single banner opens the join page for article 20, which has its own share button.
        train.findViewById(R.id.iv_only_one_banner).performClick();
        JoinActivity join = Screens.next(main, JoinActivity.class);
        assertTrue(shadowOf((WebView) join.findViewById(R.id.webView_join)).getLastLoadedUrl().contains("article_id=20&"));
        Screens.click(join, R.id.ll_top_bar_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq).performClick();
        assertTrue(Screens.waitFor(() -> "QQ 分享成功".equals(Screens.toast())));
    }

    @Test
    public void messageSearchByKeywordOrTypeAndHistoryKeepsEachKeywordOnce() {
        Screens.server();
        MainActivity main = loggedIn();
        Screens.click(main, R.id.tab_message);
        View tab = tab(main, MessageFragment.class);
        // "三月" is searched twice to test history. Each search's intent is read off the queue so it
        // does not stand in for later started activities.
        for (String keywords : new String[]{"三月", "新品", "三月"}) {
            tab.findViewById(R.id.iv_search).performClick();
            ((EditText) tab.findViewById(R.id.edt_message)).setText(keywords);
            tab.findViewById(R.id.tv_search).performClick();
            shadowOf(main).getNextStartedActivity();
        }
        // The history is comma-joined with the newest first. The second "三月" is neither added
        // again nor moved to the front, so after 三月, 新品, 三月 it reads "新品,三月".
        assertEquals("新品,三月", main.getSharedPreferences("userInfo", 0).getString("history_notice", ""));

        tab.findViewById(R.id.iv_search).performClick();
        ((ViewGroup) tab.findViewById(R.id.fl_last_search)).getChildAt(0).performClick();
        SearchMessageActivity search = Screens.next(main, SearchMessageActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(search).contains("智能床垫新品上市")));
        assertFalse(Screens.text(search).contains("三月销售冲刺活动"));

        // Closes the search bar, which brings back the message list that holds the type labels.
        tab.findViewById(R.id.iv_back).performClick();
        RecyclerView list = tab.findViewById(R.id.rcv);
        assertTrue(Screens.waitFor(() -> row(list, "春季市场推广方案") != null));
        // Tapping the type label, not the row, starts a search by that type. Its results begin
        // with the type name.
        row(list, "春季市场推广方案").findViewById(R.id.tv_message_type).performClick();
        SearchMessageActivity byType = Screens.next(main, SearchMessageActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(byType).contains("春季市场推广方案")));
        assertTrue(Screens.text(byType).startsWith("市场通知"));
        assertFalse(Screens.text(byType).contains("智能床垫新品上市"));
    }

    @Test
    public void messageTabShowsNoticesNewestFirstPageByPage() {
        StandInServer server = Screens.server();
        // Adds notices 5 to 15 a day apart: createTime is the base plus id*86400000, so notice 15
        // at 1710806400000 is the newest. The later checks show the store's notices 1 to 4 sort
        // after them.
        for (int id = 5; id <= 15; id++) {
            server.store.table("notices").add(JSONObject.parseObject("{\"noticeId\":" + id + ",\"type\":1,\"typeName\":\"销售通知\",\"title\":\"通知"
                    + id + "\",\"contentIntro\":\"\",\"createTime\":" + (1709510400000L + id * 86400000L) + "}"));
        }
        MainActivity main = loggedIn();
        Screens.click(main, R.id.tab_message);
        PullToLoadRecyclerView list = tab(main, MessageFragment.class).findViewById(R.id.rcv);
        // The inner adapter can be null until the first reply arrives, so it is checked before its
        // count.
        assertTrue(Screens.waitFor(() -> list.getInnerAdapter() != null && list.getInnerAdapter().getItemCount() == 10));
        MessageAdapter rows = (MessageAdapter) list.getInnerAdapter();
        assertEquals(15, rows.getItem(0).getNoticeId());
        assertEquals(6, rows.getItem(9).getNoticeId());
        // Reaching the end loads the second page: the remaining 5 of 15, still newest first, down
        // to notice 1.
        list.scrollBy(0, 100000);
        assertTrue(Screens.waitFor(() -> rows.getItemCount() == 15));
        for (int i = 0; i < 15; i++) {
            assertEquals(15 - i, rows.getItem(i).getNoticeId());
        }
        // Another user logs in on this phone: the list starts again from their first page.
        Screens.login("13800000002", "123456");
        Screens.answered();
        // After the second login the list holds 10 rows again. The 15 rows of earlier pages were
        // dropped, not kept.
        assertEquals(10, rows.getItemCount());
        assertEquals(15, rows.getItem(0).getNoticeId());
    }

    @Test
    public void pushReceivedCountsTheNoticeAndRefreshesTheMessageTab() {
        StandInServer server = Screens.server();
        MainActivity main = loggedIn();
        // The login bound push and set the static flag that @Before had cleared.
        assertTrue(MainActivity.bindJPushFlag);
        Screens.click(main, R.id.tab_message);
        RecyclerView list = tab(main, MessageFragment.class).findViewById(R.id.rcv);
        assertTrue(Screens.waitFor(() -> row(list, "智能床垫新品上市") != null));
        JSONObject notice = JSONObject.parseObject("{\"noticeId\":5,\"type\":1,\"typeName\":\"销售通知\",\"title\":\"五一促销\",\"contentIntro\":\"五一全场八折\",\"createTime\":1709600000000}");
        // Adding to the store alone does not change the list. The received-push broadcast is what
        // makes the tab reload.
        server.store.table("notices").add(notice);

        push("NOTIFICATION_RECEIVED", "notice", "5");
        // The unread counter in the "userInfo" prefs goes from 0 to 1 for one received
        // notification.
        assertEquals(1, main.getSharedPreferences("userInfo", 0).getInt("notice_msg", 0));
        MessageAdapter rows = (MessageAdapter) ((PullToLoadRecyclerView) list).getInnerAdapter();
        assertTrue(Screens.waitFor(() -> rows.getDatas().stream().anyMatch(m -> m.getTitle().equals("五一促销"))));
    }

    @Test
    public void pushOpenedWhenLoggedOutAsksForLoginAndThenShowsTheNotice() {
        StandInServer server = Screens.server();
        // Logged out, opening a notice push starts LoginActivity. Its intent is passed to
        // buildActivity so the login screen keeps the pending target.
        push("NOTIFICATION_OPENED", "notice", "2");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        Screens.type(login, R.id.edt_username, "13800000001");
        Screens.type(login, R.id.edt_password, "123456");
        ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        Screens.click(login, R.id.btn_login);
        // Once login succeeds, the login screen finishes and starts two activities, read in order:
        // the notice detail first, then MainActivity.
        assertTrue(Screens.waitFor(login::isFinishing));
        MessageDetailActivity detail = Screens.next(login, MessageDetailActivity.class);
        Screens.next(login, MainActivity.class);
        // Opening notice 2's detail marks it read in the server's flags for userId 1.
        assertTrue(Screens.waitFor(() -> flags(server, 2).getBooleanValue("read")));
        assertTrue(Screens.text(detail).contains("春季市场推广方案"));
    }

    @Test
    public void pushOpenedWhenLoggedInGoesOnceToItsTarget() {
        Screens.server();
        loggedIn();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every intent that login queued, idling between reads, so the next read returns
        // only what the push starts.
        while (app.getNextStartedActivity() != null) {
            Screens.idle();
        }
        push("NOTIFICATION_OPENED", "afterSaleAlarm", "7");
        Intent started = app.getNextStartedActivity();
        assertEquals(AfterSaleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("id"));
        assertTrue(started.getBooleanExtra("isFromPush", false));
        // A null here shows one opened push starts exactly one activity.
        assertNull(app.getNextStartedActivity());

        // Notice 99 is not in the store, so the detail screen shows a toast and leaves its title
        // empty.
        push("NOTIFICATION_OPENED", "notice", "99");
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, app.getNextStartedActivity()).setup().get();
        assertTrue(Screens.waitFor(() -> "消息不存在".equals(Screens.toast())));
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_message_title)).getText().toString());
    }

    @Test
    public void messageTabOpensNoticeMarksItReadAndItsFavouriteShowsInMyCollection() {
        StandInServer server = Screens.server();
        MainActivity main = loggedIn();
        Screens.click(main, R.id.tab_message);
        RecyclerView list = tab(main, MessageFragment.class).findViewById(R.id.rcv);
        tapRow(list, "智能床垫新品上市");
        MessageDetailActivity detail = Screens.next(main, MessageDetailActivity.class);
        // Notice 3 is the row that was tapped; opening it stores read in its flags.
        assertTrue(Screens.waitFor(() -> flags(server, 3).getBooleanValue("read")));
        assertTrue(Screens.text(detail).contains("智能床垫新品上市"));
        MessageAdapter rows = (MessageAdapter) ((PullToLoadRecyclerView) list).getInnerAdapter();
        // The row turns read when the reply reaches the app, a little after the server stored it.
        assertTrue(Screens.waitFor(() -> rows.getDatas().stream().anyMatch(m -> m.getNoticeId() == 3 && m.is_read())));

        // The top bar button favourites the notice, shows a toast and sets favorite in the
        // server's flags.
        Screens.click(detail, R.id.ll_top_bar_right);
        assertTrue(Screens.waitFor(() -> "收藏成功".equals(Screens.toast())));
        assertTrue(flags(server, 3).getBooleanValue("favorite"));

        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.rl_my_collection);
        MyCollectionActivity collection = Screens.next(main, MyCollectionActivity.class);
        assertTrue(Screens.waitFor(() -> Screens.text(collection).contains("智能床垫新品上市")));
        // My collection lists only favourited notices, so the unfavourited sales notice stays out.
        assertFalse(Screens.text(collection).contains("三月销售冲刺活动"));
    }
}
