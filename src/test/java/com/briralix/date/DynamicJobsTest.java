/*
 * Robolectric tests that drive the post screens against records held in `Store`: the feed tab with
 * its topics and paging, likes, post details, publishing with picked or captured pictures, topic
 * lists and per-user post lists grouped by day. The `@Before` method logs in as user 5000001. Each
 * test then builds activities, waits for lists to fill from the server, and checks views, the
 * intents started next and the records in `Store`. Tests that add records to
 * `Store.get().dynamics` remove them in `finally`, so later tests again see only the seeded posts.
 * The helpers lay out a `RecyclerView` so its rows exist, read the next started intent, and build
 * post records.
 */
package com.briralix.date;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.stub.StandInServer;
import com.briralix.date.stub.Store;
import com.briralix.date.ui.activity.VideoActivity_keyuan;
import com.briralix.date.ui.activity.ZimDynamicDetailsActivity_keyuan;
import com.briralix.date.ui.activity.ZimDynamicListActivity;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimImagePreviewActivity;
import com.briralix.date.ui.activity.ZimMyDynamicActivity_keyuan;
import com.briralix.date.ui.activity.ZimReleaseDynamicActivity;
import com.briralix.date.ui.activity.ZimTopicActivity_keyuan;
import com.briralix.date.ui.activity.ZimTopicListActivity_keyuan;
import com.briralix.date.ui.fragment.ZimNavDynamicFragment;
import com.briralix.date.utils.SharedPrefsUtil;
import com.caimuhao.rxpicker.RxPicker;
import com.caimuhao.rxpicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest extends JobsTestBase {
    @Before
    public void logIn() {
        // The same id is what the like tests look for in a post's `likes` array, and it is the
        // owner id of the posts built in `myAndAnchorDynamicsGroupedByDayWithState`.
        SharedPrefsUtil.putString(app, "userid", "5000001");
    }

    /**
     * Returns 0 while the list has no adapter yet, so `waitFor` conditions can be polled before
     * the screen has set one up, without a null dereference.
     */
    private static int count(RecyclerView recyclerView) {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    /**
     * A `RecyclerView` binds view holders only during layout, so the measure and layout pass comes
     * first. It uses a 1080 px wide, 20000 px tall box, tall enough that row 19 of a 20-post page
     * is bound. A position that is still not bound yields null, and the `itemView` access then
     * throws.
     */
    private static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity activity) {
        // `getNextStartedActivity` consumes the intent it returns, so each click that starts a
        // screen is paired with exactly one call, and the next call returns the following intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a post record with the fields the screens read: owner id parsed to a long, a picture
     * post (`fileType` "P") whose content and photo URL derive from the id, a review `state` and
     * no likes. For example, id 902 gives content "post 902", which the paging test looks for.
     */
    private static JSONObject dynamic(long id, String userid, String createTime, int state) {
        JSONObject dynamic = new JSONObject();
        dynamic.put("dynamicid", id);
        dynamic.put("userid", Long.parseLong(userid));
        dynamic.put("content", "post " + id);
        dynamic.put("createTime", createTime);
        dynamic.put("fileType", "P");
        dynamic.put("photoUrl", "https://server.example/img/post" + id + ".png");
        dynamic.put("state", state);
        dynamic.put("likes", new JSONArray());
        return dynamic;
    }

    /** Twenty reviewed posts older than the seeded ones, a page's worth. */
    private static List<JSONObject> addOlderPosts() {
        // Ids run from 900 to 919, all by user 10002 with state 2, dated 2023-12-01 to 2023-12-20
        // at 10:00.
        List<JSONObject> old = new java.util.ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // With i = 2 this adds id 902, dated "2023-12-03 10:00:00"; `%02d` keeps the day two
            // digits wide so the dates compare correctly as text.
            old.add(dynamic(900 + i, "10002", String.format("2023-12-%02d 10:00:00", i + 1), 2));
        }
        Store.get().dynamics.addAll(old);
        return old;
    }

    private ZimNavDynamicFragment dynamicTab() {
        // `setup()` takes the activity through create, start and resume, so its fragments exist.
        // The stream then picks the post tab among them, and `get()` throws if it is absent.
        ZimHomeActivity_keyuan home = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup().get();
        return (ZimNavDynamicFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof ZimNavDynamicFragment).findFirst().get();
    }

    @Test
    public void dynamicTabShowsNewestPostsTopicsAndNextPage() throws Exception {
        List<JSONObject> old = addOlderPosts();
        try {
            ZimNavDynamicFragment tab = dynamicTab();
            RecyclerView feed = tab.getView().findViewById(R.id.rv_msg);
            RecyclerView topics = tab.getView().findViewById(R.id.dynamic_topic);
            // The first page holds 20 posts out of the 23 stored (the three seeded plus the twenty
            // older). The newest seeded post must head the list, and the topic strip holds three
            // topics.
            waitFor(() -> count(topics) == 3 && count(feed) == 20 && "周末想去海边走走".equals(text(row(feed, 0), R.id.content)));
            assertEquals("小鹿", text(row(feed, 0), R.id.tvName));
            feed.scrollToPosition(19);
            // Scrolling to the last row and then pulling upward asks for the next page.
            pull(tab.getView().findViewById(R.id.refresh_layout), -300);
            // If the three seeded posts sort first, page one ends at post 903, and page two is
            // posts 902, 901 and 900. The adapter then shows just those three, with 902 at the
            // top.
            waitFor(() -> count(feed) == 3 && "post 902".equals(text(row(feed, 0), R.id.content)));
            // Tapping the second topic chip must start the topic screen.
            row(topics, 1).findViewById(R.id.tvTopic).performClick();
            assertEquals(ZimTopicActivity_keyuan.class.getName(), next(tab.getActivity()).getComponent().getClassName());
        } finally {
            Store.get().dynamics.removeAll(old);
        }
    }

    @Test
    public void feedScrolledWhileNextPageLoadsKeepsWorking() throws Exception {
        List<JSONObject> old = addOlderPosts();
        try {
            ZimNavDynamicFragment tab = dynamicTab();
            RecyclerView feed = tab.getView().findViewById(R.id.rv_msg);
            waitFor(() -> count(feed) == 20);
            feed.scrollToPosition(19);
            // With `StandInServer.down` set, the next-page request started by the pull does not
            // succeed. The list is scrolled back while that request is pending, and every item
            // must still be an attached child.
            StandInServer.down = true;
            pull(tab.getView().findViewById(R.id.refresh_layout), -300);
            feed.scrollBy(0, -1000);
            assertEquals(count(feed), feed.getChildCount());
        } finally {
            // Reset here so that the later tests reach the server again.
            StandInServer.down = false;
            Store.get().dynamics.removeAll(old);
        }
    }

    @Test
    public void detailPhotoOpensEachPictureOfThePost() throws Exception {
        ZimNavDynamicFragment tab = dynamicTab();
        RecyclerView feed = tab.getView().findViewById(R.id.rv_msg);
        waitFor(() -> count(feed) == 3);
        // Row 1 is the second post in the feed; tapping its picture starts the detail screen,
        // which is then built from that intent.
        row(feed, 1).findViewById(R.id.ivContent).performClick();
        Activity detail = Robolectric.buildActivity(ZimDynamicDetailsActivity_keyuan.class, next(tab.getActivity())).setup().get();
        detail.findViewById(R.id.onlyOneImage).performClick();
        // After tapping the single image, the pager shows one page per picture of that post; this
        // post has two.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp)).getAdapter().getCount());
    }

    @Test
    public void likeIsStoredAndCounted() throws Exception {
        RecyclerView feed = dynamicTab().getView().findViewById(R.id.rv_msg);
        waitFor(() -> count(feed) == 3);
        // Index 2 of the stored list is the record shown at row 0 of the feed. Its `likes` array
        // is captured so the server-side change can be watched.
        JSONArray likes = Store.get().dynamics.get(2).getJSONArray("likes");
        View row = row(feed, 0);
        row.findViewById(R.id.ll_liked).performClick();
        // The row shows the new count at once, before the server has stored the like.
        assertEquals("3", text(row, R.id.like_num));
        waitFor(() -> likes.contains("5000001"));
        // Takes the like back out of the shared record so the seeded counts are unchanged for the
        // other tests.
        likes.remove("5000001");
    }

    @Test
    public void detailShowsPostLikesAndOpensProfileAndVideo() throws Exception {
        ZimNavDynamicFragment tab = dynamicTab();
        RecyclerView feed = tab.getView().findViewById(R.id.rv_msg);
        waitFor(() -> count(feed) == 3);
        row(feed, 0).findViewById(R.id.ivContent).performClick();
        Intent intent = next(tab.getActivity());
        Activity detail = Robolectric.buildActivity(ZimDynamicDetailsActivity_keyuan.class, intent).setup().get();
        // Labels are read from the decor view because `text` takes a view to search in.
        assertEquals("小鹿", text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("周末想去海边走走", text(detail.getWindow().getDecorView(), R.id.topic));
        detail.findViewById(R.id.ll_liked).performClick();
        assertEquals("3", text(detail.getWindow().getDecorView(), R.id.like_num));
        // Same record as in `likeIsStoredAndCounted`; liking from the detail screen must reach the
        // server too, and the like is removed again afterwards.
        JSONArray likes = Store.get().dynamics.get(2).getJSONArray("likes");
        waitFor(() -> likes.contains("5000001"));
        likes.remove("5000001");
        detail.findViewById(R.id.photo).performClick();
        // The author photo opens a profile for the post's owner, 10002.
        assertEquals("10002", next(detail).getStringExtra("userid"));
        detail.findViewById(R.id.play).performClick();
        Intent video = next(detail);
        assertEquals(VideoActivity_keyuan.class.getName(), video.getComponent().getClassName());
        // The play button starts the video screen with this post's video address in the `url`
        // extra.
        assertEquals("https://server.example/video/dyn103.mp4", video.getStringExtra("url"));
    }

    private File picture(File file) throws Exception {
        // Creates missing parent folders, such as the `image` folder under external storage used
        // for camera output.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 40x40 PNG so that the picker and the upload have a readable image
            // file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private ListView chooser(ZimReleaseDynamicActivity release) {
        RecyclerView grid = release.findViewById(R.id.showImgRecycler);
        // Tile 0 of the picture grid is the add tile, and tapping it opens a dialog. The dialog's
        // content view holds the option list as its first child. As the tests use it, item 0 leads
        // to the camera and item 1 to the picker.
        row(grid, 0).findViewById(R.id.ivshowImg).performClick();
        return (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private ZimReleaseDynamicActivity releaseWithPicture(File file) throws Exception {
        // Storage and camera permissions are granted first so the screen goes straight to the
        // picker instead of a permission prompt.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ZimReleaseDynamicActivity release = Robolectric.buildActivity(ZimReleaseDynamicActivity.class).setup().get();
        // The image count is taken before picking, so the wait below checks for exactly one new
        // upload.
        int images = Store.get().images.size();
        // Queues this file as the picker's result, so choosing the picker option returns it
        // without any user interaction.
        RxPicker.chooseForTest(Collections.singletonList(new ImageItem(picture(file).getPath())));
        chooser(release).performItemClick(null, 1, 1);
        // Both the stored image and the hidden progress bar are required, so the screen has
        // finished handling the upload before the test goes on.
        waitFor(() -> Store.get().images.size() == images + 1 && release.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return release;
    }

    @Test
    public void publishUploadsPictureAndPostsWithTopic() throws Exception {
        ZimReleaseDynamicActivity release = releaseWithPicture(new File(app.getCacheDir(), "pick.png"));
        release.findViewById(R.id.tvPublishDynamic).performClick();
        // The first publish has no text. Idling the main looper runs the posted work so that the
        // refusal toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(release.getString(R.string.say_random), ShadowToast.getTextOfLatestToast());
        RecyclerView chips = release.findViewById(R.id.topic_rv);
        waitFor(() -> count(chips) == 3);
        // Tapping the third topic chip puts that topic's text into the empty input, and the test
        // then appends to it.
        row(chips, 2).findViewById(R.id.tvTopic).performClick();
        assertEquals("晒晒美食", ((EditText) release.findViewById(R.id.edtTextInfo)).getText().toString());
        ((EditText) release.findViewById(R.id.edtTextInfo)).append(" 新帖");
        release.findViewById(R.id.tvPublishDynamic).performClick();
        waitFor(release::isFinishing);
        // A new post is appended, so the last stored record is the one just published; `finally`
        // removes it.
        JSONObject post = Store.get().dynamics.get(Store.get().dynamics.size() - 1);
        try {
            assertEquals("晒晒美食 新帖", post.getString("content"));
            // The post must carry the URL of the most recent upload, which is the picture picked
            // above.
            assertEquals(Store.get().images.get(Store.get().images.size() - 1).getString("url"), post.getString("photoUrl"));
            RecyclerView feed = dynamicTab().getView().findViewById(R.id.rv_msg);
            // The feed now holds the seeded three posts plus the new one, with the new post at the
            // top.
            waitFor(() -> count(feed) == 4);
            assertEquals("晒晒美食 新帖", text(row(feed, 0), R.id.content));

            ZimReleaseDynamicActivity camera = Robolectric.buildActivity(ZimReleaseDynamicActivity.class).setup().get();
            int images = Store.get().images.size();
            chooser(camera).performItemClick(null, 0, 0);
            // Choosing the camera option starts the capture for a result.
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The capture output must be a content URI from the app's file provider.
            assertEquals("com.briralix.date.fileProvider", output.getAuthority());
            // The test writes the picture that the camera would have saved. It uses the provider's
            // last path segment under external storage `image/` as the file name, so the result
            // handler finds a real file.
            picture(new File(Environment.getExternalStorageDirectory(), "image/" + output.getLastPathSegment()));
            // Delivering `RESULT_OK` with no data makes the screen read the output file and upload
            // it; the wait checks for one more stored image.
            shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
            waitFor(() -> Store.get().images.size() == images + 1);
        } finally {
            Store.get().dynamics.remove(post);
        }
    }

    @Test
    public void publishAfterRefusedPublishSendsPictureOnce() throws Exception {
        ZimReleaseDynamicActivity release = releaseWithPicture(new File(app.getCacheDir(), "again.png"));
        EditText text = release.findViewById(R.id.edtTextInfo);
        // Blank text makes the first publish refuse. The second publish, with real text, must
        // succeed while using the picture that was already uploaded.
        text.setText(" ");
        click(release.findViewById(R.id.tvPublishDynamic));
        text.setText("再发一次");
        click(release.findViewById(R.id.tvPublishDynamic));
        waitFor(release::isFinishing);
        JSONObject post = Store.get().dynamics.get(Store.get().dynamics.size() - 1);
        try {
            // The published post points at the last upload, the one made when the picture was
            // picked.
            assertEquals(Store.get().images.get(Store.get().images.size() - 1).getString("url"), post.getString("photoUrl"));
        } finally {
            Store.get().dynamics.remove(post);
        }
    }

    /** FileProvider keeps each authority's roots in a static map, which outlives a test's storage directory. */
    private static void forgetFileProviderRoots() throws Exception {
        // The field is the private static `sCache` of `androidx.core.content.FileProvider`.
        // `setAccessible` lets the test read it.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void cameraResultAfterRecreateLeavesAddTile() throws Exception {
        // Cleared before the test so that the provider's roots are computed from this test's
        // storage directories.
        forgetFileProviderRoots();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ActivityController<ZimReleaseDynamicActivity> controller = Robolectric.buildActivity(ZimReleaseDynamicActivity.class).setup();
        chooser(controller.get()).performItemClick(null, 0, 0);
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The activity is recreated between starting the capture and receiving its result, so the
        // result reaches a fresh instance.
        controller.recreate();
        try {
            shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK, null);
            // After recreation the first tile must still be the add tile, whose delete icon stays
            // hidden.
            assertEquals(View.GONE, row(controller.get().findViewById(R.id.showImgRecycler), 0).findViewById(R.id.iv_delete).getVisibility());
        } finally {
            // Cleared again so the next test does not inherit roots that point into this test's
            // directories.
            forgetFileProviderRoots();
        }
    }

    @Test
    public void topicListOpensTopicWithItsPosts() throws Exception {
        Activity list = Robolectric.buildActivity(ZimTopicListActivity_keyuan.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.topiclist_rv);
        // The topic list shows the three stored topics; tapping the second starts the topic screen
        // built below.
        waitFor(() -> count(rows) == 3);
        row(rows, 1).findViewById(R.id.tvTopic).performClick();
        Activity topic = Robolectric.buildActivity(ZimTopicActivity_keyuan.class, next(list)).setup().get();
        assertEquals("#周末去哪儿", text(topic.getWindow().getDecorView(), R.id.topic_topic));
        RecyclerView posts = topic.findViewById(R.id.topic_rv);
        // That topic has one post, whose author name and photo are then checked.
        waitFor(() -> count(posts) == 1);
        assertEquals("小鹿", text(row(posts, 0), R.id.name));
        row(posts, 0).findViewById(R.id.fl_dynamic_photo).performClick();
        assertEquals(ZimDynamicDetailsActivity_keyuan.class.getName(), next(topic).getComponent().getClassName());
    }

    @Test
    public void myAndAnchorDynamicsGroupedByDayWithState() throws Exception {
        // Three posts by the logged-in user: two on 2024-02-02 (states 1 and 3) and one on
        // 2024-02-01 (state 2). They should form two day groups.
        List<JSONObject> mine = java.util.Arrays.asList(dynamic(801, "5000001", "2024-02-02 09:00:00", 1),
                dynamic(802, "5000001", "2024-02-02 08:00:00", 3), dynamic(803, "5000001", "2024-02-01 08:00:00", 2));
        Store.get().dynamics.addAll(mine);
        try {
            Activity list = Robolectric.buildActivity(ZimDynamicListActivity.class).setup().get();
            RecyclerView days = list.findViewById(R.id.dynamicRecycler2);
            waitFor(() -> count(days) == 2);
            View day = row(days, 0);
            // The newer day comes first. Inside it, the 09:00 post with state 1 precedes the 08:00
            // post with state 3, so rows 0 and 1 show those two state labels.
            assertEquals("2024-02-02", text(day, R.id.tv_time));
            RecyclerView posts = day.findViewById(R.id.recycler_inlist);
            assertEquals("待审核", text(row(posts, 0), R.id.tvState));
            assertEquals("审核不通过", text(row(posts, 1), R.id.tvState));
            list.findViewById(R.id.tvAddDynamic).performClick();
            assertEquals(ZimReleaseDynamicActivity.class.getName(), next(list).getComponent().getClassName());

            // The anchor list is opened with the anchor's id and display name as extras; the
            // header shows the passed name.
            Intent intent = new Intent(app, ZimMyDynamicActivity_keyuan.class).putExtra("anchorId", "10001").putExtra("nickName", "晴天");
            Activity anchor = Robolectric.buildActivity(ZimMyDynamicActivity_keyuan.class, intent).setup().get();
            RecyclerView anchorDays = anchor.findViewById(R.id.dynamicRecycler2);
            // Anchor 10001 has one stored post, so there is one day group holding it.
            waitFor(() -> count(anchorDays) == 1);
            assertEquals("晴天", text(anchor.getWindow().getDecorView(), R.id.tv_name));
            assertEquals("今天的晚霞好美", text(row((RecyclerView) row(anchorDays, 0).findViewById(R.id.recycler_inlist), 0), R.id.tvDynamicName));
        } finally {
            Store.get().dynamics.removeAll(mine);
        }
    }

    @Test
    public void releasePictureOpensPreview() throws Exception {
        File file = new File(app.getCacheDir(), "preview.png");
        ZimReleaseDynamicActivity release = releaseWithPicture(file);
        row(release.findViewById(R.id.showImgRecycler), 0).findViewById(R.id.ivshowImg).performClick();
        // Tapping a picked picture starts the preview for a result instead of opening the chooser
        // again.
        Intent intent = shadowOf(release).getNextStartedActivityForResult().intent;
        Activity preview = Robolectric.buildActivity(ZimImagePreviewActivity.class, intent).setup().get();
        // The preview's label shows the local path of the picked file.
        assertEquals(file.getPath(), text(preview.getWindow().getDecorView(), R.id.tvText));
        preview.findViewById(R.id.viewpage).performClick();
        assertTrue(preview.isFinishing());
        // Tapping the pager closes only the preview; the publish screen stays open.
        assertFalse(release.isFinishing());
    }
}
