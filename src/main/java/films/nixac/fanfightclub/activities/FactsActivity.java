/*
 * Shows a list of facts for the hero named in the launching intent's "heroName" extra, with the
 * subtitle colored for hero one when the name matches it ignoring case and for hero two otherwise.
 * onCreate closes the activity at once if the intent has no extras. Otherwise it binds a
 * RecyclerView to factsList through FactsAdapter, then observes the view model's facts for that
 * hero. Each emission refills the list. A MoPub bottom banner is loaded last.
 */
package films.nixac.fanfightclub.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mopub.mobileads.MoPubView;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.FFCSharedPref;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.FactsAdapter;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.FactsModel;

import java.util.ArrayList;

public class FactsActivity extends AppCompatActivity {
    /**
     * The observer clears and refills this same list object, the one passed to FactsAdapter, and
     * then notifies the adapter instead of creating a new adapter.
     */
    ArrayList<FactsModel> factsList = new ArrayList<>();
    private TextView subTitle;
    private RecyclerView factsRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private FactsAdapter mAdapter;
    private String heroName = "";
    private Context context;
    FFCSharedPref ffcPrefs;
    FFCViewModel viewModel;

    private RewardedVideoAd mRewardedVideoAd;
    private MoPubView mopubBottomAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_facts);
        context = this;

        Bundle extras = getIntent().getExtras();
        // Without extras there is no hero to show, so the activity finishes before any views are
        // bound or data is requested.
        if (extras == null) {
            finish();
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        heroName = extras.getString("heroName");
        subTitle = findViewById(R.id.facts_subtitle);
        subTitle.setText(heroName);
        if (heroName.equalsIgnoreCase(FFCConstants.getInstance().heroOne)) {
            subTitle.setTextColor(getResources().getColor(R.color.ffc_color_hero_one));
        } else {
            subTitle.setTextColor(getResources().getColor(R.color.ffc_color_herotwo));
        }

        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);
        ffcPrefs = FFCSharedPref.getInstance(getApplicationContext());

        factsRecyclerView = findViewById(R.id.facts_recycler_view);
        factsRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        factsRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FactsAdapter(factsList);
        factsRecyclerView.setAdapter(mAdapter);

        // Observed with this activity as lifecycle owner; each emitted list fully replaces the
        // displayed facts rather than being appended.
        viewModel.getFacts(heroName).observe(this, newFactList -> {
            factsList.clear();
            factsList.addAll(newFactList);
            mAdapter.notifyDataSetChanged();
        });

        loadMopubAds();
    }

    /**
     * Needs the content view already set, since it looks up the banner inside the activity layout.
     */
    private void loadMopubAds() {
        mopubBottomAd = findViewById(R.id.ad_facts_bottom);
        mopubBottomAd.setAdUnitId(context.getResources().getString(R.string.mopub_main_screen_facts_bottom));
        mopubBottomAd.loadAd();
    }
}
