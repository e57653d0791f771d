/*
 * Covers LiveChatActivity, started with heroName and fanNumber extras matching the signed-in fan.
 * It checks posting, the loyalty points kept in FFCSharedPref and LiveChatFragment showing only
 * the newest ten comments inside HomeScreen. It also checks that MilestonesActivity opens only
 * with its extra.
 */
package films.nixac.fanfightclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import films.nixac.fanfightclub.AppTestBase;
import films.nixac.fanfightclub.FFCSharedPref;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.fragments.LiveChatFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveChatTest extends AppTestBase {

    private LiveChatActivity wall() {
        signedInFan("messi", 7);
        return start(LiveChatActivity.class, new Intent()
                .putExtra("heroName", "messi").putExtra("fanNumber", 7L));
    }

    private FFCSharedPref points() {
        return FFCSharedPref.getInstance(context.getApplicationContext());
    }

    @Test
    public void postingStoresTheCommentAndSpendsALoyaltyPoint() {
        // Comments show in key order as "#FAN-" plus fno, then msg.
        put("comments/1000", map("msg", "Vamos", "hid", 1L, "fno", 5L, "fid", "a"));
        put("comments/2000", map("msg", "Siuu", "hid", 2L, "fno", 6L, "fid", "b"));
        LiveChatActivity wall = wall();
        assertEquals(List.of("#FAN-5", "Vamos", "#FAN-6", "Siuu"), texts(wall.findViewById(R.id.chat_recycler_view)));

        // Raising the balance by 2 makes the spend of one point show as before - 1, instead of
        // being held at zero by the floor tested below.
        points().IncrementLoyaltyPoint(2);
        int before = points().GetLoyaltyPoint();
        EditText comment = wall.findViewById(R.id.livechat_edittext_comment);
        // The surrounding spaces are trimmed before storing, giving "Best ever".
        comment.setText("  Best ever  ");
        wall.findViewById(R.id.livechat_send_button).performClick();
        idle();

        // The new comment's key is chosen by the app, so only the values are compared.
        List<Object> stored = new ArrayList<>(((Map<?, ?>) read("comments")).values());
        assertEquals(3, stored.size());
        // The stored record holds fid UID, fno 7 from the extra and hid 1 for hero one's side.
        assertTrue(stored.contains(map("fid", UID, "fno", 7L, "hid", 1L, "msg", "Best ever")));
        assertEquals(before - 1, points().GetLoyaltyPoint());
        assertEquals("Comment posted on wall", ShadowToast.getTextOfLatestToast());
        assertEquals("", comment.getText().toString());
        assertTrue(texts(wall.findViewById(R.id.chat_recycler_view)).contains("Best ever"));

        ShadowToast.reset();
        // A second send with the now-empty field stores nothing, spends no point and shows no
        // toast.
        wall.findViewById(R.id.livechat_send_button).performClick();
        idle();
        assertEquals(3, ((Map<?, ?>) read("comments")).size());
        assertEquals(before - 1, points().GetLoyaltyPoint());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void loyaltyPointsNeverGoBelowZeroAndRewardsAddThem() {
        LiveChatActivity wall = wall();
        // Taking away three more points than the balance holds clamps it at 0.
        points().DecrementLoyaltyPoint(points().GetLoyaltyPoint() + 3);
        assertEquals(0, points().GetLoyaltyPoint());

        // The reward's amount, 5, is added to the clamped 0.
        wall.onRewarded(() -> 5);
        assertEquals(5, points().GetLoyaltyPoint());
    }

    @Test
    public void wallFragmentKeepsTheNewestTenInTimeOrder() {
        // Twelve comments keyed 1000 to 12000, each with fno equal to its second.
        for (long second = 1; second <= 12; second++) {
            put("comments/" + second * 1000, map("msg", "c" + second, "hid", 1L, "fno", second));
        }
        signedInFan("messi", 7);
        HomeScreen home = start(HomeScreen.class, new Intent());
        // commitNow attaches the fragment synchronously, before the looper is idled.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.store_fragmentholder, LiveChatFragment.newInstance("wall")).commitNow();
        idle();

        List<String> shown = texts(home.findViewById(R.id.livechat_recycler_view));
        // 20 texts are 10 comments times 2, so the oldest two are dropped and the rest run oldest
        // first, c3 to c12.
        assertEquals(20, shown.size());
        assertEquals(List.of("#FAN-3", "c3"), shown.subList(0, 2));
        assertEquals(List.of("#FAN-12", "c12"), shown.subList(18, 20));

        home.findViewById(R.id.start_livechat).performClick();
        assertEquals(LiveChatActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void milestonesOpenWithExtrasWithoutTitleAndCloseWithout() {
        // With a heroName extra the screen stays open, and the toolbar title is empty.
        MilestonesActivity milestones = start(MilestonesActivity.class, new Intent().putExtra("heroName", "messi"));
        assertFalse(milestones.isFinishing());
        assertEquals("", ((Toolbar) milestones.findViewById(R.id.toolbar)).getTitle().toString());

        // Without extras the screen finishes at once.
        assertTrue(start(MilestonesActivity.class, new Intent()).isFinishing());
    }
}
