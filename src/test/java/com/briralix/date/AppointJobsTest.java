/*
 * Tests the appointment screens under Robolectric by driving real fragments and activities with
 * clicks and then reading views, started intents or the Store. login creates a fresh Store user
 * with a Hangzhou address before each test and copies it into shared preferences, which the
 * screens read. After commits, clicks and broadcasts the main looper is idled so posted work runs
 * before any view is read. Results that arrive asynchronously, such as list contents or the
 * activity finishing, are polled with waitFor. An activity started by a click is checked through
 * its intent and is only built when a test rebuilds it from that intent.
 */
package com.briralix.date;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimChatPlaceDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimCommissionActivity_keyuan;
import com.briralix.date.ui.activity.ZimMapSearchActivity_keyuan;
import com.briralix.date.ui.activity.ZimMyWantActivity_keyuan;
import com.briralix.date.ui.activity.ZimReleaseDateActivity_keyuan;
import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import com.briralix.date.ui.fragment.ZimAnchorInfoFragment;
import com.briralix.date.ui.fragment.ZimChatPeopleFragment;
import com.briralix.date.ui.fragment.ZimChatPlaceFragment;
import com.briralix.date.ui.fragment.ZimNavAppointFragment;
import com.briralix.date.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointJobsTest extends JobsTestBase {
    private String userid;

    @Before
    public void login() {
        // The same user id and address are written both to the Store and to preferences, so a
        // screen reading the logged-in user from preferences matches the account the Store serves.
        userid = Store.get().createUser(Map.of("address", "杭州市-西湖区")).getString("userid");
        SharedPrefsUtil.putString(app, "userid", userid);
        SharedPrefsUtil.putString(app, "address", "杭州市-西湖区");
    }

    /**
     * Picks the first fragment of the given class from the activity's support fragment manager.
     * findFirst().get() throws NoSuchElementException when none matches, so the fragment must
     * already be committed.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * The generic findViewById result is cast to RecyclerView at return, so a wrong id type fails
     * with ClassCastException, while an id absent under root gives null.
     */
    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void appointTabFiltersPeopleByTypeAndShowsCity() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, and the idle that follows runs work it posted,
        // such as creating its child pages, before those pages are looked up.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZimNavAppointFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View appoint = fragment(home, ZimNavAppointFragment.class).getView();
        // The first child fragment of the appoint tab is the people page whose list is read. With
        // the seeded Store it fills to four rows.
        View people = fragment(home, ZimNavAppointFragment.class).getChildFragmentManager().getFragments().get(0).getView();
        waitFor(() -> list(people, R.id.appointRecycler).getAdapter().getItemCount() == 4);
        // The location broadcast carries the city. After the looper delivers it, the third tab
        // child (index 2) shows that city name.
        app.sendBroadcast(new Intent("location.reportsucc").putExtra("city", "杭州"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = appoint.findViewById(R.id.tablayout);
        assertEquals("杭州", ((TextView) tabs.getChildAt(2)).getText().toString());

        // Tapping the first tab opens a popup, and its llType entry opens a dialog listing types.
        tabs.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.llType).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The type list is reached as the parent of the first timell view in the latest dialog.
        // Clicking the sixth row (index 5) sets the popup's type name to "运动" and narrows the
        // people list from four rows to one.
        RecyclerView types = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.timell).getParent();
        types.getChildAt(5).findViewById(R.id.timell).performClick();
        assertEquals("运动", ((TextView) popup.getContentView().findViewById(R.id.tvTypeName)).getText().toString());
        waitFor(() -> list(people, R.id.appointRecycler).getAdapter().getItemCount() == 1);
    }

    @Test
    public void appointTabShowsItsPagesAgainWhenItsViewIsBuiltAgain() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZimNavAppointFragment appoint = new ZimNavAppointFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, appoint).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // rebuild recreates the fragment's view. The list is then looked up in the new view, so
        // the test checks that a second view still gets its pages and refills to four rows.
        rebuild(appoint);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView people = list(appoint.getView(), R.id.appointRecycler);
        assertNotNull(people);
        waitFor(() -> people.getAdapter().getItemCount() == 4);
    }

    @Test
    public void peopleRowOpensTheAnchor() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZimChatPeopleFragment people = new ZimChatPeopleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, people).commitNow();
        RecyclerView rows = list(people.getView(), R.id.appointRecycler);
        // getChildCount counts laid-out rows rather than adapter items, so the wait also covers
        // the first layout pass.
        waitFor(() -> rows.getChildCount() == 4);
        rows.getChildAt(0).findViewById(R.id.llPeople).performClick();
        // The click only records the intent. The test checks that it targets the anchor detail
        // screen and carries the user id and the serialized row entity.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ZimAnchorDetailActivity_keyuan.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("userid"));
        assertEquals("晴天", ((ZimChatPeopleEntity) next.getSerializableExtra("chatData")).getName());
    }

    @Test
    public void placesOfTheCityOpenTheirDescription() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZimChatPlaceFragment places = new ZimChatPlaceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, places).commitNow();
        RecyclerView rows = list(places.getView(), R.id.placeRecycler);
        // The place list for the logged-in city has two rows. The first row's click passes "咖啡馆"
        // as serialName.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.llPlace).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("咖啡馆", next.getStringExtra("serialName"));
        // The detail activity is built from the captured intent, so it receives exactly the extras
        // the list row sent.
        Activity detail = Robolectric.buildActivity(ZimChatPlaceDetailActivity_keyuan.class, next).setup().get();
        RecyclerView desc = list(detail.getWindow().getDecorView(), R.id.rvDesc);
        assertEquals(2, desc.getAdapter().getItemCount());
        // The expected description starts with two full-width spaces, so the indent added to each
        // paragraph is part of what is asserted.
        assertEquals("　　安静的角落，适合聊天", ((TextView) desc.getChildAt(1).findViewById(R.id.tvText)).getText().toString());
    }

    @Test
    public void publishedAppointmentIsListedAndAccepted() throws Exception {
        Activity release = Robolectric.buildActivity(ZimReleaseDateActivity_keyuan.class).setup().get();
        release.findViewById(R.id.tvPlace).performClick();
        Intent search = shadowOf(release).getNextStartedActivity();
        // The map search screen is built from the intent the place field started. After its second
        // POI is picked and confirmed, its result intent is handed back to the release screen
        // through receiveResult, because separately built activities do not exchange results on
        // their own.
        Activity map = Robolectric.buildActivity(ZimMapSearchActivity_keyuan.class, search).setup().get();
        RecyclerView pois = list(map.getWindow().getDecorView(), R.id.poiRecycler);
        waitFor(() -> pois.getChildCount() == 2);
        pois.getChildAt(1).performClick();
        map.findViewById(R.id.tvSure).performClick();
        shadowOf(release).receiveResult(search, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("电影院", ((TextView) release.findViewById(R.id.tvPlace)).getText().toString());
        ((EditText) release.findViewById(R.id.edtContent)).setText("周末看电影");
        release.findViewById(R.id.btnRelease).performClick();
        // Publishing finishes the release screen once the server accepts it. The newest Store
        // appointment is then checked for the picked place as its address.
        waitFor(release::isFinishing);
        JSONObject stored = Store.get().appointments.get(Store.get().appointments.size() - 1);
        assertEquals("电影院", stored.getString("address"));

        Activity want = Robolectric.buildActivity(ZimMyWantActivity_keyuan.class).setup().get();
        RecyclerView wants = list(want.getWindow().getDecorView(), R.id.rvWant);
        // The want list shows the single appointment just published, and the photo on its row
        // opens the commission screen.
        waitFor(() -> wants.getChildCount() == 1);
        wants.getChildAt(0).findViewById(R.id.ivTalkPhoto).performClick();
        Intent accept = shadowOf(want).getNextStartedActivity();
        Activity commission = Robolectric.buildActivity(ZimCommissionActivity_keyuan.class, accept).setup().get();
        ((EditText) commission.findViewById(R.id.edtContent)).setText("我也去");
        commission.findViewById(R.id.btnConfirmationShould).performClick();
        // stored was fetched before the answer was sent. The answers assertion passes only if the
        // Store adds the answer to that same JSONObject, and the row's count then reads "1楼".
        waitFor(() -> "1楼".contentEquals(((TextView) wants.getChildAt(0).findViewById(R.id.tvTalkNumber)).getText()));
        assertEquals("我也去", stored.getJSONArray("answers").getJSONObject(0).getString("content"));
    }

    @Test
    public void anchorInfoPanelShowsTheStoredProfile() {
        // The profile is read from preferences under "UserInfo_" plus the anchor id. Weight and
        // job come from this JSON, while name and height come from newInstance.
        SharedPrefsUtil.putString(app, "UserInfo_10002", "{\"weight\":\"48\",\"hobby\":\"电影\",\"job\":\"设计师\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZimAnchorInfoFragment info = ZimAnchorInfoFragment.newInstance("10002", "小鹿", 168);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, info).commitNow();
        assertEquals("小鹿", ((TextView) info.getView().findViewById(R.id.tvPersonalName)).getText().toString());
        // Height 168 passed to newInstance is shown as "168cm", and weight "48" from preferences
        // as "48kg".
        assertEquals("168cm", ((TextView) info.getView().findViewById(R.id.tvGrilHeight)).getText().toString());
        assertEquals("48kg", ((TextView) info.getView().findViewById(R.id.tvGrilWeight)).getText().toString());
        assertEquals("设计师", ((TextView) info.getView().findViewById(R.id.tvGrilJob)).getText().toString());
    }
}
