/*
 * Robolectric tests of the secret-number home and the screens it leads to, each run against an
 * in-process MtopGateway. Its user "tester" has a bound real number and slot 1 holding 17000000001
 * with an alias. Setup starts whichever screen the manifest marks as the launcher, logs in, stores
 * the real number and grants storage permission. openHome builds the home from a URL, waits until
 * it shows one card per gateway slot, then drains the recorded starts, so openStarted sees only
 * screens opened by the test's own clicks. Assertions read the gateway user record to prove a
 * request reached the server, and the views to prove the screen followed the reply.
 */
package com.syrelia.ixnelor.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.ixnelor.model.EnumAutoShutStatus;
import com.syrelia.ixnelor.ui.setting.IxnelorAliasActivity;
import com.syrelia.ixnelor.ui.setting.IxnelorAliasAdapter;
import com.syrelia.ixnelor.ui.setting.IxnelorAutoshutActivity;
import com.syrelia.mytel.windvane.WindvaneActivity;
import com.taobao.login4android.Login;
import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.ixnelor.db.IxnelorPrefs;
import app.preference.TravelPreferences;
import gateway.GatewayState;
import gateway.MtopGateway;

/**
 * The secret numbers at home, as the program joins them: the slot cards from the gateway, the
 * number screen (on/off), its alias and auto on/off screens, and the H5 page to buy or renew.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private MtopGateway gateway;
    private GatewayState.User user;
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        gateway = new MtopGateway();
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        user = gateway.state().user("tester");
        user.realNumber = "13800000001";
        // The alias set here is the text the first pager indicator is expected to show at home.
        user.assignNumber(1, "17000000001").alias = "工作";
        // The app starts from its launcher after consent; login; the real number is bound.
        IxnelorPrefs.agreeIxnelorProtocol();
        // The launcher screen is found through the manifest rather than by class, so setup follows
        // whichever screen the app declares as its entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup();
        Login.loginByPassword("tester", "tester");
        IxnelorPrefs.putIxnelorRealNumber("13800000001");
        // Storage permission is granted before any home screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    /**
     * Checks the condition before each round and fails with the given label once 20 seconds have
     * passed; each round runs the main looper's queued tasks and sleeps 20 ms so background
     * replies can post their results.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Each call takes one recorded start off the queue, so the empty loop runs until none remain.
     */
    private void dropStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /** The screen the program started last, built as Android would from its intent. */
    private <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // The lookup proves the manifest routes the recorded intent to the expected screen, which
        // is then built with that same intent.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(type.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private IxnelorHomeActivity openHome(String url) throws Exception {
        IxnelorHomeActivity home = Robolectric.buildActivity(IxnelorHomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName())).setup().get();
        // The home counts as loaded once it holds as many cards as the gateway has slots for the
        // user.
        waitFor("slots", () -> home.slotCards != null && home.slotCards.size() == user.slots.size());
        // Starts the home made while loading are discarded, so a later openStarted gets the screen
        // a test click opens.
        dropStarted();
        return home;
    }

    private IxnelorDetailActivity openDetail(IxnelorHomeActivity home) {
        // Clicking the first card's info area starts the number screen for slot 1.
        home.slotCards.get(0).itemBinding.infoLayout.performClick();
        return openStarted(IxnelorDetailActivity.class);
    }

    @Test
    public void homeShowsTheSlotsFromTheGateway() throws Exception {
        // Slot 1 is switched off on the server before the home loads, which should show as a
        // dimmed number.
        user.slot(1).switchOpen = false;
        IxnelorHomeActivity home = openHome("https://portal.example/ixnelor/home.htm");

        // Spaces are stripped because the card shows the number split into groups.
        assertEquals("17000000001", home.slotCards.get(0).itemBinding.numberText.getText().toString().replace(" ", ""));
        // 0.3 is the alpha expected for a switched-off number, checked within 0.01.
        assertEquals(0.3f, home.slotCards.get(0).itemBinding.numberText.getAlpha(), 0.01f);
        assertEquals("工作", home.binding.indicatorText0.getText().toString());
        // Slot 2 has no number, so its card and its indicator show the empty-slot texts.
        assertEquals("暂无号码", home.slotCards.get(1).itemBinding.numberText.getText().toString());
        assertEquals("+专属2", home.binding.indicatorText1.getText().toString());
    }

    @Test
    public void numberSwitchedOffOnItsScreenIsDimmedAtHome() throws Exception {
        IxnelorHomeActivity home = openHome("https://portal.example/ixnelor/home.htm");
        IxnelorDetailActivity detail = openDetail(home);
        assertTrue(detail.binding.switchView.isChecked());

        // Marking the switch pressed before the click makes the change look like one made by
        // touch.
        detail.binding.switchView.setPressed(true);
        detail.binding.switchView.performClick();
        waitFor("switch result", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the gateway record, the screen's slot and the switch itself all
        // read off.
        assertFalse(user.slot(1).switchOpen);
        assertFalse(detail.slot.isSwitchOpen());
        assertFalse(detail.binding.switchView.isChecked());

        detail.onBackPressed();
        // Going back lets the home refresh; an alpha below 0.5 separates the dimmed 0.3 from full
        // opacity.
        waitFor("home refreshed", () -> home.slotCards.get(0).itemBinding.numberText.getAlpha() < 0.5f);
    }

    @Test
    public void switchTheServerRefusesIsSetBack() throws Exception {
        IxnelorHomeActivity home = openHome("https://portal.example/ixnelor/home.htm");
        IxnelorDetailActivity detail = openDetail(home);
        // The slot is marked overdue on the server only after the screen has loaded, so the switch
        // request that follows is refused.
        user.slot(1).status = "OVERDUE";

        detail.binding.switchView.setPressed(true);
        detail.binding.switchView.performClick();
        waitFor("switch result", () -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the server, the screen's slot and the switch are all back on.
        assertTrue(user.slot(1).switchOpen);
        assertTrue(detail.slot.isSwitchOpen());
        assertTrue(detail.binding.switchView.isChecked());
    }

    @Test
    public void aliasPickedOnItsScreenIsSaved() throws Exception {
        // The local config lists slot 1's aliases as one comma-separated string, which yields the
        // three entries counted on the alias screen.
        OrangeConfig.getInstance().setLocalConfig("dorsarix_constant_config",
                Collections.singletonMap("slotAlias", "[{\"slotId\":1,\"slotAlias\":\"工作,生活,购物\"}]"));
        IxnelorDetailActivity detail = openDetail(openHome("https://portal.example/ixnelor/home.htm"));
        detail.binding.changeLayout.performClick();
        IxnelorAliasActivity alias = openStarted(IxnelorAliasActivity.class);
        assertEquals(3, alias.adapter.getItemCount());

        RecyclerView list = alias.binding.aliasList;
        // The list is measured and laid out at 1080 by 1920 so that RecyclerView binds its rows;
        // without a layout pass there is no view holder for position 1.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((IxnelorAliasAdapter.AliasViewHolder) list.findViewHolderForAdapterPosition(1)).binding.aliasLayout.performClick();
        // Position 1 is the second configured entry, so that alias is the one expected on the
        // server, and picking it finishes the screen.
        waitFor("alias saved", alias::isFinishing);
        assertEquals("生活", user.slot(1).alias);
        // the slot the screen saved for (a home refresh still in flight may swap the cached list)
        assertEquals("生活", alias.slot.slotAlias);
    }

    @Test
    public void homeOpenedForASlotShowsItBehindTheTravelTipPage() throws Exception {
        user.assignNumber(2, "17000000002");
        // The travel call preference is switched on before either home opens.
        TravelPreferences.getInstance().preferences.putAppPref(TravelPreferences.USER_TRAVEL_CALL_KEY, Boolean.TRUE);
        openHome("https://portal.example/ixnelor/home.htm");
        // a link back to slot 2 (the slots are known by now); page 0 is the travel tip, then slot 1 and slot 2
        IxnelorHomeActivity home = openHome("https://portal.example/ixnelor/home.htm?slotId=2");
        assertEquals(3, home.pagerAdapter.getCount());
        assertEquals(2, home.binding.homePager.getCurrentItem());
    }

    @Test
    public void autoOnOffSetOnItsScreenIsSaved() throws Exception {
        IxnelorDetailActivity detail = openDetail(openHome("https://portal.example/ixnelor/home.htm"));
        detail.binding.autoShutLayout.performClick();
        IxnelorAutoshutActivity autoshut = openStarted(IxnelorAutoshutActivity.class);
        // The screen opens with auto on/off off and a default start time of 22:00.
        assertFalse(autoshut.binding.autoshutSwitch.isChecked());
        assertEquals("22:00", autoshut.binding.startText.getText().toString());

        autoshut.binding.autoshutSwitch.setPressed(true);
        autoshut.binding.autoshutSwitch.performClick();
        waitFor("auto on/off result", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.slot(1).autoShut);
        // The gateway keeps the window as four-digit times without a colon: 22:00 becomes "2200",
        // with "0800" as the end.
        assertEquals("2200", user.slot(1).undisturbBeg);
        assertEquals("0800", user.slot(1).undisturbEnd);
        // The screen's own slot copy is updated to OPENED as well as the switch.
        assertEquals(EnumAutoShutStatus.OPENED, autoshut.slot.secretNoDto.getAutoShutStatus());
        assertTrue(autoshut.binding.autoshutSwitch.isChecked());
    }

    @Test
    public void buyPageOpensInTheWebContainerAndItsReturnShowsTheNewNumber() throws Exception {
        IxnelorHomeActivity home = openHome("https://portal.example/ixnelor/home.htm");

        // Renewing the number of slot 1 opens the extend page for that number.
        openDetail(home).binding.longLayout.performClick();
        // The renew click's intent carries the extend page for slot 1's number, with entry 5.
        Uri renew = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("/apps/market/telecomweex/delay-date.html", renew.getPath());
        assertEquals("17000000001", renew.getQueryParameter("secretNum"));
        assertEquals("5", renew.getQueryParameter("entry"));

        // Buying a number for the empty slot 2 opens the number-picking page in the container.
        home.slotCards.get(1).itemBinding.buyButton.performClick();
        // The empty slot's buy button puts slot id 2, the bound real number and entry 6 on the
        // page URL.
        Intent buy = shadowOf(app).getNextStartedActivity();
        Uri page = buy.getData();
        assertEquals("market.m.shop.example", page.getHost());
        assertEquals("/apps/market/telecomweex/get-proper-num.html", page.getPath());
        assertEquals("2", page.getQueryParameter("slotid"));
        assertEquals("13800000001", page.getQueryParameter("realNum"));
        assertEquals("6", page.getQueryParameter("entry"));
        // The manifest routes the buy intent to the web container, which is then built with that
        // intent.
        assertEquals(WindvaneActivity.class.getName(), app.getPackageManager().resolveActivity(buy, 0).activityInfo.name);
        WindvaneActivity web = Robolectric.buildActivity(WindvaneActivity.class, buy).setup().get();
        // Pending main-looper work is run before the web view is used.
        ShadowLooper.idleMainLooper();

        // The page sells the number, then returns to the home of slot 2 by its link.
        user.assignNumber(2, "17000000002");
        WebView view = web.webFragment.webView;
        // A prompt in the hybrid bridge format is handed straight to the web view's chrome client,
        // as a page script would send it; the result's handler does nothing.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(),
                "hybrid://Base:3/openWindow?{\"url\":\"xh://xh/2\"}", "", new JsPromptResult(r -> { }));
        // The link opens a fresh home screen, taken from the recorded start.
        IxnelorHomeActivity back = openStarted(IxnelorHomeActivity.class);
        waitFor("new number", () -> back.slotCards != null && back.slotCards.size() == 2
                && back.slotCards.get(1).itemBinding.numberText.getText().toString().replace(" ", "").equals("17000000002"));
        // This test sets no travel tip page, so slot 2 sits at pager index 1.
        assertEquals(1, back.binding.homePager.getCurrentItem());
    }
}
