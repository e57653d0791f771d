/*
 * Runs one quiz for a hero. It loads the question list through FFCViewModel and shows each
 * question in a QuizFragment. It adds up the points and the right and wrong answers that the
 * fragment reports, then uploads the totals and shows a QuizResultFragment. Control passes through
 * the listener callbacks: onQuestionAnswered updates the running totals, and next either shows the
 * following question or completes the quiz. A MoPub interstitial is loaded at start and shown at
 * completion if it is ready.
 */
package films.nixac.fanfightclub.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.FFCSharedPref;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.fragments.QuizFragment;
import films.nixac.fanfightclub.fragments.QuizResultFragment;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.QuestionModel;
import films.nixac.fanfightclub.models.QuizStatsModel;

import java.util.ArrayList;
import java.util.List;

public class QuizActivity extends AppCompatActivity implements QuizFragment.OnFragmentInteractionListener, QuizResultFragment.OnFragmentInteractionListener, MoPubInterstitial.InterstitialAdListener {

    private static final String TAG = "QuizActy";
    FFCSharedPref ffcPrefs;
    ArrayList<QuestionModel> quizList = new ArrayList<>();
    FFCViewModel viewModel;
    private String heroName = "";
    private TextView pointsTV;
    private TextView questionTV;
    private TextView resultTV;
    private TextView subTitle;
    private TextView quizCardTitle;
    private TextView quizCardPoints;
    private Button completeQuiz;
    private Context context;

    private String quizPath = "";
    private String metadataPath = "";
    private String userMDPath = "";
    /**
     * Overwritten in onCreate; Bundle.getBoolean returns false when the extra is absent.
     */
    private boolean quizSplit = true;

    /**
     * Running totals for this quiz. onQuestionAnswered builds them up and completeQuiz sends them.
     * They start at zero for each new activity.
     */
    private int totalPoints = 0;
    private int totalCorrect = 0;
    private int totalWrong = 0;

    private MoPubInterstitial mInterstitial;

    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        Bundle extras = getIntent().getExtras();
        // Every step below needs the extras, so without them the screen closes before any view or
        // model work.
        if (extras == null) {
            finish();
            return;
        }

        context = this;
        heroName = extras.getString("heroName");
        quizPath = extras.getString(FFCConstants.getInstance().argQuizPath);
        metadataPath = extras.getString(FFCConstants.getInstance().argQuizMetaDataPath);
        userMDPath = extras.getString(FFCConstants.getInstance().argUserMetaData);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        quizSplit = extras.getBoolean(FFCConstants.getInstance().argQuizSplit);

        subTitle = findViewById(R.id.quiz_subtitle);
        questionTV = findViewById(R.id.quiz_question);
        quizCardTitle = findViewById(R.id.quiz_card_title);
        quizCardPoints = findViewById(R.id.quiz_card_points);
        completeQuiz = findViewById(R.id.quiz_finish);
        subTitle.setText(heroName);
        // A case-insensitive match on hero one picks that hero's colour; any other name gets hero
        // two's colour.
        if (heroName.equalsIgnoreCase(FFCConstants.getInstance().heroOne)) {
            subTitle.setTextColor(getResources().getColor(R.color.ffc_color_hero_one));
        } else {
            subTitle.setTextColor(getResources().getColor(R.color.ffc_color_herotwo));
        }

        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);
        ffcPrefs = FFCSharedPref.getInstance(getApplicationContext());
        // load the quiz and start with the first question.
        viewModel.getQuiz(heroName, quizPath, quizSplit).observe(QuizActivity.this, new Observer<List<QuestionModel>>() {
            @Override
            public void onChanged(@Nullable List<QuestionModel> questionModels) {
                // Each emission replaces the list in place and restarts the quiz at question 0. An
                // empty list shows no question.
                quizList.clear();
                quizList.addAll(questionModels);
                if (quizList != null && quizList.size() > 0) {
                    showQuizFragment(0);
                }
            }
        });

        loadMopubAd();
    }


    /**
     * Replaces whatever fragment is in the holder, so only one question is on screen at a time.
     */
    private void showQuizFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FrameLayout holder = findViewById(R.id.quizFragmentHolder);
        holder.setVisibility(View.VISIBLE);
        ft.replace(R.id.quizFragmentHolder, QuizFragment.newInstance(quizList.get(index)));
        ft.commit();
    }

    private void completeQuiz() {

        // The ad shows only if it has finished loading; otherwise the quiz completes without one.
        showMopubInterstitial(mInterstitial);

        // Posts the final totals. Both outcomes put the result fragment in place with the same
        // local totals. A null model only changes the toast to a failure message.
        viewModel.postQuizStats(totalPoints, totalCorrect, totalWrong, heroName,
                metadataPath, userMDPath).observe(QuizActivity.this,
                new Observer<QuizStatsModel>() {
                    @Override
                    public void onChanged(@Nullable QuizStatsModel quizStatsModel) {
                        if (quizStatsModel == null) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.quizFragmentHolder, QuizResultFragment.newInstance(quizStatsModel,
                                    totalPoints, totalCorrect, totalWrong));
                            ft.commit();
                            Toast.makeText(QuizActivity.this, "Failed to upload results", Toast.LENGTH_SHORT).show();
                        } else {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.quizFragmentHolder, QuizResultFragment.newInstance(
                                    quizStatsModel, totalPoints, totalCorrect, totalWrong));
                            ft.commit();
                            Toast.makeText(QuizActivity.this, "Successfully uploaded result",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onQuestionAnswered(int points, boolean correctAnswer) {
        // Example: one answer worth 10 points that is right and one worth 0 that is wrong give
        // totalPoints 10, totalCorrect 1, totalWrong 1, and the card reads "10 - " followed by the
        // points title.
        totalPoints += points;
        if (correctAnswer) {
            totalCorrect++;
        } else {
            totalWrong++;
        }

        quizCardPoints.setText(totalPoints + " - " + context.getString(R.string.quiz_question_points_title));
    }

    @Override
    public void next(int currentIndex) {
        // currentIndex is the question just finished. With 5 questions, index 4 gives 4 <= 4 and
        // the quiz completes, while index 3 shows the question at index 4.
        if (quizList.size() - 1 <= currentIndex) {
            completeQuiz();
            quizCardTitle.setText(context.getString(R.string.quiz_completed));
            quizCardPoints.setText("");
        } else {
            showQuizFragment(currentIndex + 1);
            quizCardTitle.setText(context.getString(R.string.quiz_question_title) + " - " + (currentIndex + 1));
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    /**
     * Loaded at start so it has time to be ready when completeQuiz tries to show it. This activity
     * receives its events as the listener.
     */
    private void loadMopubAd() {
        mInterstitial = new MoPubInterstitial(this, getResources()
                .getString(R.string.mopub_quiz_complete_initerstitial));
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.load();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        // Reloads after each showing, so a later show call could find an ad ready.
        Log.d(TAG, "Mopub has finished showing ad:");
        if (mInterstitial != null) {
            mInterstitial.load();
        }
    }

    /**
     * The parameter shadows the field of the same name, and callers pass that field.
     */
    void showMopubInterstitial(MoPubInterstitial mInterstitial) {
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }

    @Override
    protected void onDestroy() {
        // Destroys the interstitial before the activity goes away, so the ad object does not
        // outlive the screen.
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up goes to the parent activity declared for this screen rather than to the
                // previous screen in the stack.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
