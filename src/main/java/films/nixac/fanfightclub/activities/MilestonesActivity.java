/*
 * Screen for milestones that reuses the live chat layout and its recycler view, setting it up with
 * a vertical linear layout. onCreate puts the layout's toolbar in place as the action bar with its
 * title and subtitle blanked, and gets the shared FFCViewModel and FFCSharedPref. It implements
 * the rewarded video listener; every callback only logs, except onRewarded, which adds the reward
 * amount to the stored loyalty points.
 */
package films.nixac.fanfightclub.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import films.nixac.fanfightclub.FFCSharedPref;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.CommentsAdapter;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.MilestonesModel;

import java.util.ArrayList;

public class MilestonesActivity extends AppCompatActivity implements RewardedVideoAdListener{

    FFCViewModel viewModel;
    private RewardedVideoAd mRewardedVideoAd;
    FFCSharedPref ffcPrefs;
    private RecyclerView milestonesRecyclerView;
    /**
     * Holds the milestone entries meant for the recycler view; it starts empty.
     */
    ArrayList<MilestonesModel> milestonesList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private CommentsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livechat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is hidden on both the action bar and the toolbar itself, so no text appears in
        // the bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");

        Bundle bundle = getIntent().getExtras();

        // A launch with no extras asks the activity to finish.
        if(bundle == null) {
            finish();
        }
        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);
        ffcPrefs = FFCSharedPref.getInstance(getApplicationContext());
        milestonesRecyclerView = findViewById(R.id.chat_recycler_view);
        // The list's own size does not depend on its contents, which lets RecyclerView skip full
        // relayouts when items change.
        milestonesRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        milestonesRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("FFCAds", "on ad loaded: ");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i("FFCAds", "on ad opened : ");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i("FFCAds", "on video started : ");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i("FFCAds", "On ad closed : ");
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.i("FFCAds", "on rewarded item " + reward.getAmount());
        // The full reward amount is added to the loyalty points kept in FFCSharedPref.
        ffcPrefs.IncrementLoyaltyPoint(reward.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.i("FFCAds", "ad left application ");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.i("FFCAds", "failed to load : " + errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.i("FFCAds", "rewarded video completed: ");
    }

}
