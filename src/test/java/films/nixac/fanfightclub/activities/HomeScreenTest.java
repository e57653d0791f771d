/*
 * Drives HomeScreen against the test database tree. Each test signs in fan 7 on one side, writes
 * both hero nodes and then starts the screen. It checks the header, lists, share intent, news reel
 * and timer, and it writes values after start to show that the screen follows them through its
 * listeners.
 */
package films.nixac.fanfightclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextSwitcher;

import androidx.viewpager.widget.ViewPager;

import films.nixac.fanfightclub.AppTestBase;
import films.nixac.fanfightclub.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class HomeScreenTest extends AppTestBase {

    /**
     * Data is written before start so that the first listener callbacks already see it. The fan
     * number is always 7, and the elite seats are fixed at 3 for hero one and 5 for hero two.
     */
    private HomeScreen home(String heroName, long heroOneFans, long heroTwoFans) {
        signedInFan(heroName, 7);
        put("h1", map("fancount", heroOneFans, "eliteseats", 3L));
        put("h2", map("fancount", heroTwoFans, "eliteseats", 5L));
        return start(HomeScreen.class, new Intent());
    }

    @Test
    public void showsTheFanHisSideCountsAndStats() {
        // Stats row 0 shows up as hero one's value, the title, then hero two's value.
        put("stats/0", map("t", "Ballon d'Or", "h1", "8", "h2", "5"));
        HomeScreen home = home("messi", 120, 95);

        assertEquals("FAN #7", text(home, R.id.fan_number_textview));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fan_number_textview).getVisibility());
        assertEquals("Lionel Messi", text(home, R.id.header_card_heroname));
        assertEquals("120 FANS", text(home, R.id.header_card_hero_count));
        // The lead is the fan's side count minus the other: 120 - 95 = 25.
        assertEquals("Leading by 25", text(home, R.id.header_card_hero_lead));
        // Each row reads hero one's value, the label, then hero two's value: fans 120/95, seats
        // 3/5.
        assertEquals(List.of("120", "Fans", "95", "3", "Elite seats", "5"), texts(home.findViewById(R.id.listFragment)));
        assertEquals(List.of("8", "Ballon d'Or", "5"), texts(home.findViewById(R.id.statsFragmentHolder)));
        assertEquals(View.GONE, home.findViewById(R.id.store_card).getVisibility());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void aTieIsTrailingByZero() {
        // Equal counts read as trailing, not leading: "Trailing by 0".
        HomeScreen home = home("ronaldo", 95, 95);

        assertEquals("Cristiano Ronaldo", text(home, R.id.header_card_heroname));
        assertEquals("95 FANS", text(home, R.id.header_card_hero_count));
        assertEquals("Trailing by 0", text(home, R.id.header_card_hero_lead));

        // This is written after start and reaches the screen through its listener: 80 - 95 = -15
        // shows as "Trailing by 15", the size of the gap without its sign.
        put("h2/fancount", 80L);
        assertEquals("80 FANS", text(home, R.id.header_card_hero_count));
        assertEquals("Trailing by 15", text(home, R.id.header_card_hero_lead));
    }

    @Test
    public void shareFollowsTheCountsAndTheFansSide() {
        HomeScreen home = home("messi", 120, 95);

        home.findViewById(R.id.button_share).performClick();
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser does, so the
        // test unwraps it.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("FAN FIGHT CLUB | Messi VS Ronaldo", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The wording follows the side that leads (hero one, 120 > 95) and its count.
        assertEquals("\nMessi fans are leading the show right now, with support from 120 fans worldwide."
                        + "\nInstall the app and help Messi fans stay on top."
                        + "\nPlaystore link : https://play.google.com/store/apps/details?id=films.nixac.fanfightclub",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Changing the fan's side in the database, without restarting, switches the share text to
        // the trailing side's wording.
        put("fans/" + UID + "/heroName", "ronaldo");
        home.findViewById(R.id.button_share).performClick();
        share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\nInstall the app and help Ronaldo fans to come back on top\n"));
    }

    @Test
    public void newsReelTurnsThroughFourMessages() {
        HomeScreen home = home("ronaldo", 120, 95);
        TextSwitcher reel = home.findViewById(R.id.news_reel);
        assertEquals("Whose side are you on ?", reel(reel));

        // Five turns over four messages: the fifth repeats the first, so the reel wraps. The first
        // uses the stored heroName as written, lowercase. The second uses hero two's 5 seats and
        // 95 fans, matching the fan's side.
        String[] expected = {
                "ronaldo Supporter #7",
                "Ronaldo stand has an attendance of 5 seats\nbooked by 95 supporters",
                "Show your support in the virtual Fan Fight Stadium",
                "Share and increase supporters.",
                "ronaldo Supporter #7"};
        for (String text : expected) {
            // Called directly instead of waiting for the timer; each call advances one message.
            home.startNewsReel();
            idle();
            assertEquals(text, reel(reel));
        }
    }

    @Test
    public void closingStopsTheNewsReelTimer() {
        signedInFan("messi", 7);
        // Built here rather than through start, so closeScreens does not pause and destroy it a
        // second time.
        HomeScreen closed = Robolectric.buildActivity(HomeScreen.class).setup().pause().stop().destroy().get();

        // Destroying the screen must cancel its news reel timer.
        assertCancelled(closed.timer);
    }

    @Test
    public void bannersLoadAfterTheAdSdkStarts() {
        home("messi", 1, 1);

        // Passes when the SpshScrn tag logged the message that the ad SDK finished starting.
        assertTrue(ShadowLog.getLogsForTag("SpshScrn").stream().anyMatch(log -> log.msg.equals("Mopub finished login:")));
    }
}
