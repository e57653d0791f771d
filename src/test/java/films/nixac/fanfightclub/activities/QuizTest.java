/*
 * Plays one three-question quiz from the quiz list through to its summary, covering a right
 * answer, a wrong answer and a question left to time out, with the main looper's clock advanced by
 * hand. It then checks that the round was added both to the quiz's stored totals for the hero and
 * to the fan's own stats, and that finishing closes the quiz screen.
 */
package films.nixac.fanfightclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import films.nixac.fanfightclub.AppTestBase;
import films.nixac.fanfightclub.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

public class QuizTest extends AppTestBase {

    /**
     * A question worth 10 points; in the data below the answers that carry their own p are the
     * ones confirmed right (Rosario), and one without p is confirmed wrong (Sporting).
     */
    private static Map<String, Object> question(long id, String text, Object answers) {
        return map("id", id, "p", 10L, "q", text, "as", answers);
    }

    private static String shown(View holder, int id) {
        return ((TextView) holder.findViewById(id)).getText().toString();
    }

    /** Picks the answer at index (or none), confirms it, and returns the verdict line. */
    private static String answer(View holder, int index) {
        // A negative index confirms without choosing any answer.
        if (index >= 0) {
            ((RadioGroup) holder.findViewById(R.id.answer_rg)).getChildAt(index).performClick();
        }
        holder.findViewById(R.id.quiz_confirm).performClick();
        // The verdict replaces the countdown text in the same view.
        return shown(holder, R.id.quiz_timeleft);
    }

    @Test
    public void oneRoundAddsToTheQuizTotalsAndTheFansOwn() {
        signedInFan("messi", 7);
        // Stored totals for hero one before the round: 3 played, 40 points, 4 right, 2 wrong.
        put("appdata/quiz/q1/m_dt", map("d_nm", "World Cup", "md_pth", "appdata/quiz/q1/m_dt",
                "qd_pth", "quizdata/q1", "u_md_pth", "quizstats/q1",
                "h1", map("pld", 3L, "pts", 40L, "crct", 4L, "wrg", 2L)));
        put("quizdata/q1/h1", map(
                "0", question(0, "Where was he born?", map("0", map("a", "Rosario", "p", 10L), "1", map("a", "Madeira"))),
                "1", question(1, "His first club?", map("0", map("a", "Sporting"), "1", map("a", "Barcelona", "p", 10L))),
                "2", question(2, "World Cup won in?", map("0", map("a", "2022", "p", 10L)))));
        QuizListActivity list = start(QuizListActivity.class, new Intent().putExtra("heroName", "messi"));
        texts(list.findViewById(R.id.quizlist_recycler_view));
        ((RecyclerView) list.findViewById(R.id.quizlist_recycler_view))
                .getChildAt(0).findViewById(R.id.quizlist_startquiz).performClick();
        QuizActivity quiz = (QuizActivity) startNext(list);
        View holder = quiz.findViewById(R.id.quizFragmentHolder);

        assertEquals("Where was he born?", shown(holder, R.id.quiz_question));
        // Five seconds in, 41 are left; idling 46 seconds on the last question below runs its
        // clock out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(" 41 seconds left to answer", shown(holder, R.id.quiz_timeleft));
        // Rosario carries p 10, so it is right and the card shows 10 points.
        assertEquals("Correct Answer. Click Next", answer(holder, 0));
        assertEquals(View.VISIBLE, holder.findViewById(R.id.quiz_correct).getVisibility());
        assertEquals("10 - Points", text(quiz, R.id.quiz_card_points));

        holder.findViewById(R.id.quiz_next).performClick();
        idle();
        assertEquals("Question - 1", text(quiz, R.id.quiz_card_title));
        assertEquals("His first club?", shown(holder, R.id.quiz_question));
        // Sporting has no p, so picking it is wrong.
        assertEquals("Alas ! Wrong Answer. Click Next", answer(holder, 0));
        assertEquals(View.VISIBLE, holder.findViewById(R.id.quiz_wrong).getVisibility());

        holder.findViewById(R.id.quiz_next).performClick();
        idle();
        assertEquals("World Cup won in?", shown(holder, R.id.quiz_question));
        // No answer is given, and the time-out still enables Next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertEquals("Time's up. Click Next to go to next question", shown(holder, R.id.quiz_timeleft));
        assertTrue(holder.findViewById(R.id.quiz_next).isEnabled());

        holder.findViewById(R.id.quiz_next).performClick();
        idle();
        assertEquals("Quiz Completed", text(quiz, R.id.quiz_card_title));
        // The timed-out question counts as neither right nor wrong: the score of 10 comes from the
        // single right answer.
        assertEquals("Your Score : 10", shown(holder, R.id.quiz_list_points));
        assertEquals("Correct Answers : 1", shown(holder, R.id.quiz_list_correct));
        assertEquals("Wrong Answers : 1", shown(holder, R.id.quiz_list_wrong));
        // Each total grows by this round: played 3 to 4, points 40 to 50, right 4 to 5, wrong 2 to
        // 3.
        assertEquals(map("crct", 5L, "pld", 4L, "pts", 50L, "wrg", 3L), read("appdata/quiz/q1/m_dt/h1"));
        // The fan had no stats for this quiz, so theirs equal the round: one played, 10 points,
        // one right, one wrong.
        assertEquals(map("crct", 1L, "pld", 1L, "pts", 10L, "wrg", 1L), read("fans/" + UID + "/quizstats/q1/h1"));

        holder.findViewById(R.id.quiz_finish).performClick();
        assertTrue(quiz.isFinishing());
    }
}
