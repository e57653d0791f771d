/*
 * Opens the facts, quiz list and more apps screens from HomeScreen clicks, and startNext launches
 * whatever intent the home screen asked for. Facts follow the hero card tapped, numbered from 1.
 * The quiz list shows each quiz node with stats, zeros or blanks where data is missing, and passes
 * its paths as extras. More apps reads common/moreapps, keeps only complete entries and opens a
 * market URI.
 */
package films.nixac.fanfightclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import films.nixac.fanfightclub.AppTestBase;
import films.nixac.fanfightclub.R;

import org.junit.Test;

import java.util.List;

/** The facts, quiz list and more apps screens, each opened from the home screen. */
public class ListsTest extends AppTestBase {

    private HomeScreen home(String heroName) {
        signedInFan(heroName, 7);
        return start(HomeScreen.class, new Intent());
    }

    @Test
    public void factsOfTheHeroPassedAreNumbered() {
        // Facts are stored as children keyed "0", "1", each with a data field.
        put("facts/h1", map("0", map("data", "Eight Ballons d'Or"), "1", map("data", "Born in Rosario")));
        put("facts/h2", map("0", map("data", "Five Champions Leagues")));
        // The fan is on hero two's side but taps hero one's card, showing that the card, not the
        // fan's side, picks the facts.
        HomeScreen home = home("ronaldo");
        home.findViewById(R.id.facts_card_hero_one).performClick();
        FactsActivity facts = (FactsActivity) startNext(home);

        assertEquals("messi", text(facts, R.id.facts_subtitle));
        assertEquals(facts.getColor(R.color.ffc_color_hero_one),
                ((TextView) facts.findViewById(R.id.facts_subtitle)).getCurrentTextColor());
        // Numbering starts at 1, so key "0" becomes "FACT #1".
        assertEquals(List.of("FACT #1", "Eight Ballons d'Or", "FACT #2", "Born in Rosario"),
                texts(facts.findViewById(R.id.facts_recycler_view)));
    }

    @Test
    public void quizListShowsBothSidesAndStartsAQuizWithItsPaths() {
        // q1 has full metadata and an h1 stats block, q2 has only d_nm and qd_pth, and q3 has no
        // m_dt node at all.
        put("appdata/quiz/q1/m_dt", map("d_nm", "World Cup", "md_pth", "appdata/quiz/q1/m_dt",
                "qd_pth", "quizdata/q1", "u_md_pth", "quizstats/q1", "splt", false,
                "h1", map("pld", 3L, "pts", 40L, "crct", 4L, "wrg", 2L)));
        put("appdata/quiz/q2/m_dt", map("d_nm", "Derbies", "qd_pth", "quizdata/q2"));
        put("appdata/quiz/q3", map("soon", true));
        HomeScreen home = home("messi");
        home.findViewById(R.id.quiz_start).performClick();
        QuizListActivity list = (QuizListActivity) startNext(home);

        RecyclerView quizzes = list.findViewById(R.id.quizlist_recycler_view);
        // Each row is the d_nm value, four stat lines and Start. Missing stats show 0 (q2), and q3
        // shows blank texts but still has a Start button.
        assertEquals(List.of("World Cup", "3 - Total Times Played - 0", "40 - Total Points Scored - 0",
                        "4 - Total Correct Answers - 0", "2 - Total Wrong Answers - 0", "Start",
                        "Derbies", "0 - Total Times Played - 0", "0 - Total Points Scored - 0",
                        "0 - Total Correct Answers - 0", "0 - Total Wrong Answers - 0", "Start",
                        "", "", "", "", "", "Start"),
                texts(quizzes));

        // The rows exist as children because texts above measured and laid out the list.
        quizzes.getChildAt(0).findViewById(R.id.quizlist_startquiz).performClick();
        Intent quiz = shadowOf(list).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("messi", quiz.getStringExtra("heroName"));
        assertEquals("quizdata/q1", quiz.getStringExtra("quiz_path"));
        assertEquals("appdata/quiz/q1/m_dt", quiz.getStringExtra("quiz_metadata_path"));
        assertEquals("quizstats/q1", quiz.getStringExtra("user_metadata_path"));
        // The default passed is true, so a false result proves the extra was set to false.
        assertEquals(false, quiz.getBooleanExtra("quiz_split", true));
        quizzes.getChildAt(1).findViewById(R.id.quizlist_startquiz).performClick();
        // q2 has no splt, and the false default proves the extra is set to true.
        assertEquals(true, shadowOf(list).getNextStartedActivity().getBooleanExtra("quiz_split", false));
        // a quiz with no metadata has no paths to start with
        quizzes.getChildAt(2).findViewById(R.id.quizlist_startquiz).performClick();
        // The q3 row starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void moreAppsDropsEntriesWithoutTitleOrPackageAndOpensTheStorePage() {
        // Written straight to the root reference because this path lies outside the app's base
        // path that put uses.
        FirebaseDatabase.getInstance().getReference("common/moreapps").setValue(map(
                "a", map("t", "Fan Quiz", "p", "films.nixac.quiz"),
                "b", map("t", "", "p", "films.nixac.empty"),
                "c", map("t", "No package"),
                "d", map("t", "Stadium Tour", "p", "films.nixac.tour")));
        HomeScreen home = home("messi");
        home.findViewById(R.id.button_moreapps).performClick();
        MoreAppsActivity moreApps = (MoreAppsActivity) startNext(home);

        RecyclerView apps = moreApps.findViewById(R.id.moreapps_recycler_view);
        // b (empty title) and c (no package) are dropped, and a and d keep their key order.
        assertEquals(List.of("Fan Quiz", "Stadium Tour"), texts(apps));
        // Child 1 is the second kept entry, d.
        apps.getChildAt(1).performClick();
        Intent storePage = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        assertEquals(Uri.parse("market://details?id=films.nixac.tour"), storePage.getData());
        // Opening the store page leaves this screen open.
        assertFalse(moreApps.isFinishing());
    }
}
