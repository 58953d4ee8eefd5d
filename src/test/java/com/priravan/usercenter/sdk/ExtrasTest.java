package com.priravan.usercenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.priravan.usercenter.sdk.Screens.started;
import static com.priravan.usercenter.sdk.Screens.tap;
import static com.priravan.usercenter.sdk.Screens.until;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.priravan.stub.StandInServer;
import com.priravan.usercenter.market.db.TableAdvertInfo;
import com.priravan.usercenter.sdk.db.MsgDB;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UpdateInfo;
import com.priravan.usercenter.sdk.protocol.RegisterProtocol;
import com.priravan.usercenter.sdk.util.ThreadPools;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Float menu, gift bags, messages, notices and the other after-login screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {
    /**
     * The single centre that every test configures. Its CPInfo, callback and logged-in flag carry
     * over between tests unless logIn sets them again.
     */
    final AnzhiUserCenter center = AnzhiUserCenter.getInstance();
    /**
     * Collects the JSON string of each callback from the centre; the reminder test waits for two
     * entries, one for each login.
     */
    final List<String> callbacks = new CopyOnWriteArrayList<>();
    Activity game;
    /**
     * Both are filled by logIn. uid is parsed as a long by several tests and is put into seeded
     * ids and texts, so each test matches only its own rows.
     */
    String name, uid;

    @Before
    public void logIn() throws Exception {
        // A bare Activity stands in for the game; the float windows are added through its window
        // manager, which inWindows searches.
        game = Robolectric.setupActivity(Activity.class);
        CPInfo cp = new CPInfo();
        cp.setAppKey("extras");
        cp.setSecret("extras-secret-24-bytes!!");
        // Each test starts from this plain CPInfo; the single-player tests replace it with
        // soloGame afterwards.
        center.setCPInfo(cp);
        center.setCallback((info, json) -> callbacks.add(json));
        StandInServer.point(game, cp);
        name = Screens.fresh("ex");
        assertEquals(200, new RegisterProtocol(game, cp, "pass123", "0", name, "", "", "").execute2());
        uid = center.getUserInfo().getUid();
        // Set directly rather than through a login screen, so menu taps open their screens; the
        // message test clears it on purpose to get the login prompt.
        AnzhiUserCenter.islogin = true;
        // Clearing the static instance means the float windows of an earlier test are not reused
        // in this one.
        FloatWindowManager.instance = null;
    }

    /** What a test gave the stand-in is not left for other tests. */
    @After
    public void forget() {
        for (JSONArray given : new JSONArray[] {StandInServer.gifts, StandInServer.sysMessages, StandInServer.marketGifts,
                StandInServer.notices, StandInServer.articles, StandInServer.ranks, StandInServer.personalMessages}) {
            while (given.length() > 0) given.remove(0);
        }
        // With no ad left, a later login in another test fetches no exit ad.
        StandInServer.ad = null;
        FloaticonMgr.getInstance().removeView(); // the ball and its menu go with the game's screen
    }

    @Test
    public void sentMessageLightsTheMenuShowsInTheListAndItsDotClearsOnceRead() throws Exception {
        // beginTime is the current time in milliseconds, so the message counts as already begun;
        // msgId and content carry the uid so the list row can be matched exactly.
        StandInServer.sysMessages.put(new JSONObject().put("appId", "extras").put("content", "Maintenance at 8 for " + uid)
                .put("beginTime", String.valueOf(System.currentTimeMillis())).put("endTime", "").put("msgId", "m" + uid).put("repleaseId", "1"));
        View menu = floatMenu();
        // message_txt_5 is the red dot on the menu's message item; it must go visible once the
        // timer has fetched the message.
        View dot = find(menu, "message_txt_5");
        // The timer is started by hand because logIn does not go through the login handlers that
        // would start it.
        FloatIconControl.getInstance(game).startMessageTimer(); // as the login handlers do
        until(() -> dot.getVisibility() == View.VISIBLE);
        Thread.sleep(300); // the message is stored right after the reminder

        // While logged out, the message item must lead to LogoActivity instead of the message
        // list.
        AnzhiUserCenter.islogin = false; // a logged-out tap asks for login instead
        tap(find(menu, "anzhi_image_05"));
        started(LogoActivity.class);
        AnzhiUserCenter.islogin = true;
        // The first tap closed the menu, so tapLogo opens it again before the second tap.
        tap(find(tapLogo(), "anzhi_image_05"));
        AnzhiMessageActivity list = open(AnzhiMessageActivity.class);
        // Opening the list is what hides the dot again.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        ListView rows = (ListView) find(list.getWindow().getDecorView(), "message_list");
        assertEquals("Maintenance at 8 for " + uid, ((TextView) find(rows.getChildAt(0), "tv_msg_content")).getText().toString());
        // The unread row shows its new-message tip before it is clicked.
        assertEquals(View.VISIBLE, find(rows.getChildAt(0), "iv_new_msg_tip").getVisibility());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        list.finish();
        Thread.sleep(300); // it is marked read off the UI thread
        // A new instance reloads the rows from storage, so its tip shows whether the click above
        // was saved as read.
        AnzhiMessageActivity again = Robolectric.setupActivity(AnzhiMessageActivity.class);
        ListView rows2 = (ListView) find(again.getWindow().getDecorView(), "message_list");
        // A read row's tip is drawn from the anzhi_new_msg_tiped drawable, compared by resource
        // id.
        assertEquals(again.getDrawableId("anzhi_new_msg_tiped"),
                shadowOf(find(rows2.getChildAt(0), "iv_new_msg_tip").getBackground()).getCreatedFromResId());
    }

    @Test
    public void claimedGiftShowsItsKeyInTheRecordsAndSoldOutOneIsRefused() throws Exception {
        String id = "g" + uid;
        // Each gift is a positional nine-element row; the two rows differ in the name and in the
        // seventh element (1 here, 0 for the sold-out one).
        StandInServer.gifts.put(new JSONArray().put(id).put("").put("Starter " + uid).put("50 gold").put("2027-01-01")
                .put("立即领取").put(1).put("").put(0));
        StandInServer.gifts.put(new JSONArray().put(id + "x").put("").put("Gone " + uid).put("-").put("2027-01-01")
                .put("立即领取").put(0).put("").put(0));
        tap(find(floatMenu(), "anzhi_image_03"));
        GameGiftActivity gifts = open(GameGiftActivity.class);
        View root = gifts.getWindow().getDecorView();
        until(() -> withText(root, "Starter " + uid) != null && withText(root, "Gone " + uid) != null);

        // The sold-out row still shows its claim button, and a tap on it must bring up an alert
        // instead of a claim.
        View claim = find(row(withText(root, "Gone " + uid)), "bt_gift_status");
        assertTrue(claim.isShown());
        tap(claim);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list refreshes itself 200 ms after showing; that comes first
        View starter = row(withText(root, "Starter " + uid));
        assertTrue(find(starter, "bt_gift_status").isShown()); // a row showing its claim button opens its detail too
        tap(starter);
        View detail = open(GiftBagDetailActivity.class).getWindow().getDecorView();
        assertTrue(find(detail, "bt_gift_status").isShown());
        tap(find(detail, "bt_gift_status"));
        until(() -> "已领取".equals(((TextView) find(detail, "tv_gift_status")).getText().toString()));

        Thread.sleep(200); // the record is written off the UI thread
        tap(find(detail, "gift_bag_icon"));
        GiftbagRecordActivity records = open(GiftbagRecordActivity.class);
        ListView keys = (ListView) find(records.getWindow().getDecorView(), "lv_gift");
        until(() -> keys.getChildCount() > 0);
        assertEquals(records.getString("anzhi_gift_key", "KEY-" + id + "-" + uid),
                ((TextView) find(keys.getChildAt(0), "tv_gift_key")).getText().toString());
    }

    @Test
    public void floatMenuItemsOpenTheirScreens() throws Exception { // its gift and message items: the tests above
        // Each item tap starts its screen and closes the menu, which is why later items are
        // reached through a new tapLogo.
        tap(find(floatMenu(), "anzhi_image_01"));
        started(LoadingActivity.class);
        tap(find(tapLogo(), "anzhi_image_02"));
        started(FeedbackWebViewActivity.class);
        tap(find(tapLogo(), "anzhi_image_04"));
        started(AnzhiGameBbsActivity.class);
    }

    @Test
    public void floatBallTapShowsTheMenuAndEachItemOpensItsScreen() throws Exception {
        // The ball is created before login and is only expected to show once newLogin has
        // completed.
        FloaticonMgr.getInstance().createFloatView(game);
        newLogin(); // the ball shows once the player is logged in
        tapBall();
        // items and screens are paired by index, so the two arrays must keep the same order and
        // length.
        String[] items = {"ll_person", "ll_gift_bag", "ll_strategy", "ll_forum", "ll_msg"};
        Class<?>[] screens = {UserCenterStandaloneActivity.class, GiftBagActivity.class, StrategyActivity.class,
                AnzhiGameBbsActivity.class, MessageActivitty.class};
        for (int i = 0; i < items.length; i++) {
            View item = inWindows(items[i]);
            assertTrue(items[i], item.isShown());
            tap(item);
            started(screens[i]);
        }
    }

    @Test
    public void newGiftScreenClaimsThisGamesGiftListsItsKeyUnderMineAndOffersDownloadForOthers() throws Exception {
        // The seeded gift ids are derived from the uid: id for the Hero pack, id+1, id+2 and id+3
        // for the other three.
        long id = Long.parseLong(uid);
        PackageInfo installed = game.getPackageManager().getPackageInfo(game.getPackageName(), 0);
        installed.versionCode = 1; // the game is installed; gifts of apps that are not need a download first
        shadowOf(game.getPackageManager()).installPackage(installed);
        StandInServer.marketGifts.put(marketGift(id, "Hero pack " + uid, game.getPackageName()));
        StandInServer.marketGifts.put(marketGift(id + 1, "Other pack " + uid, "com.other.game"));
        StandInServer.marketGifts.put(marketGift(id + 2, "Second pack " + uid, game.getPackageName()));
        // In marketGift, index 7 holds 5 and index 10 holds 10; setting both to 0 gives a gift
        // with no keys left.
        StandInServer.marketGifts.put(marketGift(id + 3, "Empty pack " + uid, game.getPackageName()).put(7, 0).put(10, 0));
        FloatIconAction.action(1, game); // the new float menu's gift item
        GiftBagActivity gifts = open(GiftBagActivity.class);
        View root = gifts.getWindow().getDecorView();
        until(() -> withText(root, "Other pack " + uid) != null && withText(root, "Hero pack " + uid) != null
                && withText(root, "Empty pack " + uid) != null); // one with no keys at all

        // com.other.game is not installed, so this claim must first offer a download in a dialog.
        tap(find(row(withText(root, "Other pack " + uid)), "get_gift_ly")); // its app is not installed
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(find(row(withText(root, "Hero pack " + uid)), "get_gift_ly"));
        // The installed game's gift is claimed directly and confirmed with the obtained toast.
        until(() -> gifts.getString("azuc_gift_obtained_toast").equals(ShadowToast.getTextOfLatestToast()));

        View hero = row(withText(root, "Hero pack " + uid));
        ((ListView) hero.getParent()).performItemClick(hero, ((ListView) hero.getParent()).indexOfChild(hero), 0);
        GiftDetailsActivity detail = open(GiftDetailsActivity.class);
        // The Hero pack was seeded with 5 of 10 and one was just claimed, so the detail must read
        // 4 of 10.
        until(() -> withText(detail.getWindow().getDecorView(), "剩余：4/10") != null);
        assertEquals("Gold x100", ((TextView) find(detail.getWindow().getDecorView(), "tv_details")).getText().toString());
        tap(withText(detail.getWindow().getDecorView(), "Second pack " + uid)); // the game's other gift
        // Tapping the game's other gift opens its own detail, carrying id+2 as the GIFT_ID extra.
        assertEquals(id + 2, started(GiftDetailActivity.class).getLongExtra(GiftDetailActivity.GIFT_ID, 0));

        tap(find(root, "tv_my_tab"));
        // The "mine" tab lists the claimed key as KEY-<id>-<uid> after the label prefix.
        until(() -> withText(root, "激活码：KEY-" + id + "-" + uid) != null);
    }

    @Test
    public void urgentNoticeShowsAtStartOpensItsPageAndIsNotShownAgain() throws Exception {
        // content_url is a relative path; only its ending is checked on the detail intent.
        StandInServer.notices.put(new JSONObject().put("id", Long.parseLong(uid)).put("sub_content", "Servers move tonight " + uid)
                .put("content_url", "/notice" + uid + ".html"));
        // A non-silent login goes through LogoActivity and LoginActivity, and the notice dialog
        // shows over the latter.
        center.login(game, false);
        open(LogoActivity.class);
        open(LoginActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Servers move tonight " + uid, ((TextView) find(dialog.getWindow().getDecorView(), "notice_tv")).getText().toString());
        assertEquals(0xFF494949, ((TextView) find(dialog.getWindow().getDecorView(), "txt_title")).getCurrentTextColor()); // not see-through
        tap(find(dialog.getWindow().getDecorView(), "bt_look_detail"));
        // The detail button starts NoticeDetailActivity with the notice's content_url.
        Intent page = started(NoticeDetailActivity.class);
        assertTrue(page.getStringExtra("content_url").endsWith("/notice" + uid + ".html"));

        Thread.sleep(200); // the notice is marked read off the UI thread
        // The second login must not bring the same notice back: either nothing starts, or the
        // started screen carries no notice extra.
        center.login(game, false);
        open(LogoActivity.class);
        // The sleep and the idle give the notice lookup time to run before the next started
        // activity is read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next == null || next.getParcelableExtra("notice") == null);
    }

    @Test
    public void guidesListLoadsItsNextPageAndOpensTheTappedOnesPage() throws Exception {
        // 29 filler rows, then the uid row as the 30th; the first page holds 20, so the uid row
        // only arrives with the second page.
        for (int i = 0; i < 29; i++) StandInServer.articles.put(new JSONArray().put("f" + i).put("Guide " + i).put("").put("").put("1").put(""));
        StandInServer.articles.put(new JSONArray().put("a" + uid).put("Boss guide " + uid).put("guides.example/" + uid).put("Dodge left")
                .put("12").put("2026-12-16")); // the 30th, on the second page
        FloatIconAction.action(2, game);
        StrategyActivity guides = open(StrategyActivity.class);
        View root = guides.getWindow().getDecorView();
        ListView list = (ListView) find(root, "strategy_list");
        // 21 is 20 rows plus the footer; after the next page it is 30 plus the footer, 31.
        until(() -> list.getCount() == 21); // 20 and the footer
        nextPage(list, guides);
        until(() -> list.getCount() == 31);
        // withText only matches shown views, so the 30th row is scrolled into view first.
        list.setSelection(29);
        until(() -> withText(root, "Boss guide " + uid) != null);
        View item = row(withText(root, "Boss guide " + uid));
        list.performItemClick(item, list.getPositionForView(item), 0);
        Intent page = started(NoticeDetailActivity.class);
        // The row's third field becomes the content_url extra unchanged.
        assertEquals("guides.example/" + uid, page.getStringExtra("content_url"));
    }

    @Test
    public void vipPageShowsTheAccountsRechargeAndRefusesServiceToNonVip() throws Exception {
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        View root = vip.getWindow().getDecorView();
        // Loading is done once the recharge label starts with its resource text.
        until(() -> ((TextView) find(root, "tv_current_rechange")).getText().toString().startsWith(vip.getString("azuc_accumulative_recharge")));
        // The contact-completeness label must end in a whole-number percentage.
        assertTrue(((TextView) find(root, "tv_current_connection")).getText().toString().matches("完善联系方式：\\d+%"));
        tap(find(root, "ll_account"));
        // The fresh test account is not VIP, so the account item only shows a refusal toast.
        assertEquals("当前账号不可使用该功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateNeedsANetworkAsksFirstOffWifiThenStartsTheDownload() throws Exception {
        // The fields are written in the order UpdateInfo.CREATOR reads them: name, version,
        // package type, size, a second long, notes, URL and a final string.
        Parcel p = Parcel.obtain();
        p.writeString("Dragon Saga");
        p.writeString("2.0");
        p.writeInt(0); // full package
        // 5242880 bytes is 5 × 1048576, shown as 5.00MB with two decimals.
        p.writeLong(5242880);
        p.writeLong(0);
        p.writeString("New maps");
        p.writeString("http://127.0.0.1/game-2.0.apk");
        p.writeString("");
        p.setDataPosition(0);
        Intent intent = new Intent(game, UpdateActivity.class).putExtra("UPDATEINFO", UpdateInfo.CREATOR.createFromParcel(p));
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = update.getWindow().getDecorView();
        assertEquals("大小：5.00MB", ((TextView) find(root, "tv_size")).getText().toString());
        ConnectivityManager net = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network, the download button only shows a toast.
        shadowOf(net).setActiveNetworkInfo(null);
        tap(find(root, "btn_down"));
        assertEquals("当前无网络请稍候链接", ShadowToast.getTextOfLatestToast());

        // A connected mobile network is not Wi-Fi, so the button asks for confirmation before it
        // downloads.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        tap(find(root, "btn_down"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(find(dialog, "btn_confirm"));
        assertEquals("开始更新Dragon Saga", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming must queue exactly one request with the DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void exitAdFetchedAtLoginIsShownAndReportedAndClosingItDoesNotExitTheGame() throws Exception {
        // Times are in seconds; the ad runs from a minute ago to an hour ahead, so it is current
        // at login.
        long now = System.currentTimeMillis() / 1000, adId = Long.parseLong(uid);
        // The third element is a JSON array passed as a string inside the outer array; adId reuses
        // the numeric uid.
        StandInServer.ad = new JSONArray().put(1).put(adId).put(new JSONArray().put("").put(1).put("ads.example/" + uid).toString())
                .put(now - 60).put(now + 3600).put("Winter event");
        int[] exits = {0};
        // A one-element array lets the lambda count exit calls.
        center.setmAzOutGameInter(() -> exits[0]++);
        newLogin();
        // newLogin fetches the ad in the background; the test waits until it is stored locally
        // before opening the ad screen.
        until(() -> TableAdvertInfo.getInstance(game).findOne(null) != null);

        OutGameAdActivity ad = Robolectric.setupActivity(OutGameAdActivity.class);
        until(() -> reported(adId, "1"));
        tap(find(ad.getWindow().getDecorView(), "iv_close"));
        // Closing the ad must not call the exit hook.
        assertEquals(0, exits[0]);
        OutGameAdActivity again = Robolectric.setupActivity(OutGameAdActivity.class);
        tap(find(again.getWindow().getDecorView(), "btn_out_game"));
        assertEquals(1, exits[0]);
        // The exit button calls the hook once and reports action 4 with id -1.
        until(() -> reported(-1, "4"));
    }

    @Test
    public void rankShowsThePlayersPlaceAndTheListAndNoLastWeekAsNone() throws Exception {
        StandInServer.ranks.put(new JSONObject().put("account", "top" + uid).put("nickname", "Ace").put("score", 900)
                .put("curranking", 1).put("des", "900").put("lwcurranking", 3));
        StandInServer.ranks.put(new JSONObject().put("account", name).put("nickname", "Me").put("score", 500)
                .put("curranking", 2).put("des", "500").put("lwcurranking", 0));
        // Players 3 to 21 add 19 rows, so with the two above there are 21 in all.
        for (int i = 3; i <= 21; i++) StandInServer.ranks.put(new JSONObject().put("account", "p" + i).put("score", 100).put("curranking", i));
        // soloGame(true) makes the ball appear without a login and adds its rank item.
        center.setCPInfo(soloGame(true)); // a ranked single-player game's ball shows at once, with its rank item
        FloaticonMgr.getInstance().createFloatView(game);
        tapBall();
        View item = inWindows("ll_rank");
        assertTrue(item.isShown());
        tap(item);
        GameRankActivity rank = open(GameRankActivity.class);
        View root = rank.getWindow().getDecorView();
        until(() -> withText(root, "(top" + uid + ")") != null);
        // rank_tv shows the current player's place, taken from the entry whose account matches
        // name.
        assertEquals("2", ((TextView) find(root, "rank_tv")).getText().toString());
        assertEquals("上周排名: 无", ((TextView) find(root, "last_rank")).getText().toString());
        assertEquals("Weekly ranking", ((TextView) find(root, "index_txt")).getText().toString());
        ListView list = (ListView) find(root, "rank_list");
        nextPage(list, rank);
        // After the next page, all 21 players are listed, plus the footer.
        until(() -> list.getCount() == 22); // 21 players and the footer
    }

    @Test
    public void messageSentAfterLoginShowsOnTheMessageScreenAndIsNoLongerNewOnceRead() throws Exception {
        StandInServer.personalMessages.put(new JSONObject().put("id", Long.parseLong(uid)).put("title", "Welcome " + uid)
                .put("detail", "A gift is waiting").put("detailUtrl", "").put("beginTime", "2026-12-16 08:00").put("from_id", "0")
                .put("to_id", uid).put("appkey", "extras").put("summary", "Welcome").put("updTime", 1));
        // The login starts the polling that stores the seeded message, and until waits for it to
        // be flagged as new.
        newLogin();
        MsgDB store = MsgDB.getInstance(game);
        until(() -> store.isNewMsg("extras", uid));
        FloatIconAction.action(4, game);
        MessageActivitty screen = open(MessageActivitty.class);
        View root = screen.getWindow().getDecorView();
        until(() -> withText(root, "Welcome " + uid) != null);
        ListView list = (ListView) find(root, "message_list");
        View item = row(withText(root, "Welcome " + uid));
        assertEquals(View.VISIBLE, find(item, "iv_new_msg_tip").getVisibility());
        list.performItemClick(item, list.indexOfChild(item), 0);
        // The click clears the new flag at once, before the detail screen is opened.
        assertTrue(!store.isNewMsg("extras", uid));
        MessageDetailsActivity detail = open(MessageDetailsActivity.class);
        assertEquals("A gift is waiting", ((TextView) find(detail.getWindow().getDecorView(), "msg_content")).getText().toString());

        // The long-click listener is called directly; it offers a delete dialog for a message that
        // is not pinned.
        list.getOnItemLongClickListener().onItemLongClick(list, item, 0, 0); // not pinned, so it can be deleted
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "anzhi_del_zer"));
        // Deleting removes the message from the store, so the uid's query comes back empty.
        assertTrue(store.queryMessages(uid, "extras").isEmpty());
    }

    @Test
    public void gameCentreLoadsMorePagesAndDropsItsFooterPastTheLimit() throws Exception {
        GameCenterActivity centre = Robolectric.setupActivity(GameCenterActivity.class);
        ListView games = (ListView) find(centre.getWindow().getDecorView(), "lv_game");
        // The footer must still be there before each of four loads; once the fourth has finished
        // it must be gone.
        for (int page = 1; page <= 4; page++) {
            assertEquals(1, games.getFooterViewsCount());
            tap(centre.loadMoreButton);
            // The load posts its result later, so the looper is advanced by half a second before
            // the footer is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(0, games.getFooterViewsCount());
    }

    @Test
    public void singlePlayerGameShowsTheReminderAtLoginOnlyAsOftenAsAllowed() throws Exception {
        // soloGame(false) is a single-player game without ranking, which shows the reminder at
        // login.
        center.setCPInfo(soloGame(false));
        newLogin();
        GameReminderActivity reminder = open(GameReminderActivity.class);
        tap(find(reminder.getWindow().getDecorView(), "confirm"));
        assertTrue(reminder.isFinishing());

        newLogin();
        // The second login's callback must arrive before the started activities are drained;
        // otherwise a late reminder could be missed.
        until(() -> callbacks.size() == 2);
        Intent i;
        // Every activity started since then is drained, and none may be the reminder.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertTrue(!GameReminderActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    // ---- helpers ----

    /** Logs the registered account in on the newer login screen, whose success handler starts the polling and the ad fetch. */
    void newLogin() {
        // A fresh screen each time, so repeated logins in one test do not share state.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((TextView) find(login.getWindow().getDecorView(), "et_account")).setText(name);
        ((TextView) find(login.getWindow().getDecorView(), "et_pwd")).setText("pass123");
        tap(find(login.getWindow().getDecorView(), "login_btn"));
    }

    /** Whether the stand-in got an exit-ad report for this ad id and action. */
    static boolean reported(long adId, String action) {
        // Each statistics body is checked for a device object whose bz_id and bz_action match,
        // both compared as strings, so -1 becomes "-1".
        for (JSONObject body : StandInServer.statistics) {
            JSONObject d = body.optJSONObject("device");
            if (d != null && String.valueOf(adId).equals(d.optString("bz_id")) && action.equals(d.optString("bz_action"))) return true;
        }
        return false;
    }

    /**
     * A positional 23-element row. Index 3 is the package that decides whether a download is
     * needed, and indexes 7 and 10 are the counts the detail shows as remaining and total.
     */
    static JSONArray marketGift(long id, String name, String pkg) {
        return new JSONArray().put(id).put("").put(name).put(pkg).put("2026-12-01").put("2027-01-01").put("领取").put(5)
                .put(0).put(0).put(10).put(1024).put(1).put(0).put("").put(id).put("").put("Game " + id).put("1.0").put("")
                .put("Gold x100").put("Enter the key in the game").put("All servers");
    }

    /** The view showing exactly this text, or null. */
    static View withText(View v, String text) {
        // Only shown TextViews match, so hidden or scrolled-off rows are skipped; the search is
        // depth-first and returns the first match in child order.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Brings the list to rest at its end, as a fling does, and waits for the next page's request. */
    static void nextPage(ListView list, AbsListView.OnScrollListener screen) throws Exception {
        // The screens run their page requests on this shared pool; its completed count is the
        // signal that a request has finished.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPools.getCachedPool();
        long done = pool.getCompletedTaskCount();
        // Half-height steps, at most 50, until the last item is visible.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight() / 2);
        // The screen's own scroll listener is told that the list came to rest, which is where it
        // asks for the next page.
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The loop waits at most 500 × 10 ms, about five seconds, for one more task to complete
        // with none still active.
        for (int i = 0; i < 500 && (pool.getCompletedTaskCount() == done || pool.getActiveCount() > 0); i++) Thread.sleep(10);
        assertEquals(list.getCount(), list.getAdapter().getCount()); // the page is not added behind the list's back
    }

    /** The list row holding this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        // v is now the direct child of the ListView, that is, the row itself.
        return v;
    }

    /** A single-player game (type 1), ranked or not, as its CPInfo arrives. */
    static CPInfo soloGame(boolean ranked) {
        // Written in the order CPInfo.CREATOR reads it: key, secret, two names, a byte, the game
        // type, another byte and the ranked flag.
        Parcel p = Parcel.obtain();
        p.writeString("extras");
        p.writeString("extras-secret-24-bytes!!");
        p.writeString("Anzhi");
        p.writeString("Solo");
        p.writeByte((byte) 0);
        p.writeInt(1);
        p.writeByte((byte) 0);
        p.writeByte((byte) (ranked ? 1 : 0));
        // Rewinds the parcel so that CREATOR reads from the first field.
        p.setDataPosition(0);
        return CPInfo.CREATOR.createFromParcel(p);
    }

    /** The float menu as AnzhiUserCenter.createFloatView builds it from the server's menu config, shown by a tap on the logo. */
    View floatMenu() throws Exception {
        center.createFloatView(game);
        // The logo window is added asynchronously, so the tap waits until it can be found.
        until(() -> inWindows("anzhi_logo") != null);
        return tapLogo();
    }

    /** Taps the float logo and answers the menu it shows. */
    View tapLogo() {
        tap(inWindows("anzhi_logo"));
        // The tap shows the menu in a separate window, so the menu root is looked up again across
        // all windows.
        return inWindows("ll_popup_window");
    }

    /** Taps the newer float ball once it is shown and laid out. */
    void tapBall() throws InterruptedException {
        View ball = inWindows("anzhi_float");
        // The ball is tapped only once it is shown with a nonzero width, that is, after layout.
        until(() -> ball.isShown() && ball.getWidth() > 0);
        tap(ball);
    }

    /** The view of this id in any window shown (the float windows stand beside the game's own), or null. */
    View inWindows(String id) {
        // Every root view the window manager holds is searched, including the float windows, and
        // the first match is returned.
        for (View w : ((ShadowWindowManagerImpl) shadowOf(game.getWindowManager())).getViews()) {
            View v = find(w, id);
            if (v != null) return v;
        }
        return null;
    }

    static View find(View root, String id) {
        // The id name is resolved in the view's own package, so names from the SDK's resources
        // work on any root.
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    /** Brings up the next activity of this type that the program starts. */
    static <T extends Activity> T open(Class<T> type) throws Exception {
        // Builds the activity from the intent that started it, so its extras arrive; the looper is
        // then idled so that posted work runs.
        T screen = Robolectric.buildActivity(type, started(type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
