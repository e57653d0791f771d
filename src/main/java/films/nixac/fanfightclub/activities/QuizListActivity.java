/*
 * Lists the available quizzes for the hero named in the intent, with a MoPub banner at the bottom.
 * The RecyclerView adapter is built once around quizDetailsModels. The view model's LiveData
 * refills that same list and tells the adapter to redraw, so the list object must stay the same
 * instance.
 */
package films.nixac.fanfightclub.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mopub.mobileads.MoPubView;

import films.nixac.fanfightclub.FFCSharedPref;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.QuizListAdapter;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.QuizDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class QuizListActivity extends AppCompatActivity {
    FFCSharedPref ffcPrefs;
    public String selectedHero;
    ArrayList<QuizDetailsModel> quizDetailsModels = new ArrayList<>();
    FFCViewModel viewModel;
    private String heroName = "";
    private RecyclerView quizListRecyclerView;
    private QuizListAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private Context context;

    private RewardedVideoAd mRewardedVideoAd;

    private MoPubView mopubBottomAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quizlist);

        context = this;
        Bundle extras = getIntent().getExtras();
        // Without extras there is no hero to list quizzes for, so the screen closes before setting
        // anything up.
        if (extras == null) {
            finish();
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        selectedHero = extras.getString("heroName");
        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);
        ffcPrefs = FFCSharedPref.getInstance(getApplicationContext());
        // initialize recycler view
        quizListRecyclerView = findViewById(R.id.quizlist_recycler_view);
        // A fixed size is allowed because content changes do not resize the RecyclerView itself.
        quizListRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        quizListRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives the same list instance that the observer below refills, along with
        // the selected hero.
        mAdapter = new QuizListAdapter(quizDetailsModels, selectedHero);
        quizListRecyclerView.setAdapter(mAdapter);

        viewModel.getListOfQuizDetails().observe(QuizListActivity.this, new Observer<List<QuizDetailsModel>>() {
                    @Override
                    public void onChanged(@Nullable List<QuizDetailsModel> quizDetailsModelsData) {
                        // Cleared and refilled in place, then notifyDataSetChanged redraws every
                        // row. Each emission replaces the whole list.
                        quizDetailsModels.clear();
                        quizDetailsModels.addAll(quizDetailsModelsData);
                        mAdapter.notifyDataSetChanged();
                    }
                }
        );

        loadMopubAds();
    }

    private void loadMopubAds() {
        // bottom facts banner
        mopubBottomAd = findViewById(R.id.ad_facts_bottom);
        // The ad unit id comes from resources and must be set before loadAd is called.
        mopubBottomAd.setAdUnitId(context.getResources().getString(R.string.mopub_main_screen_facts_bottom));
        mopubBottomAd.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up goes to the declared parent activity, not simply back to the previous screen.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
