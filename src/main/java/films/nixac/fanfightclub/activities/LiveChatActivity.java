/*
 * Shows a live comment wall for one hero and lets the signed-in fan post to it. onCreate reads the
 * hero name and fan number from the launching intent, then wires three paths. The send button
 * builds a CommentsModel and hands it to FFCViewModel.postComment. The comments observer refills
 * the shared commentList and scrolls to the newest entry. The ad listener callbacks only log,
 * except onRewarded, which adds the reward amount to the loyalty points in FFCSharedPref. The
 * rewarded ad object is created here and released in onDestroy.
 */
package films.nixac.fanfightclub.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.FFCSharedPref;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.CommentsAdapter;
import films.nixac.fanfightclub.models.CommentsModel;
import films.nixac.fanfightclub.models.FFCViewModel;

import java.util.ArrayList;

public class LiveChatActivity extends AppCompatActivity
        implements RewardedVideoAdListener {

    private RecyclerView chatListRecyclerView;
    /**
     * Backing list given to the adapter once at creation; the observer refills this same instance
     * in place, so the adapter never needs to be replaced.
     */
    ArrayList<CommentsModel> commentList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private CommentsAdapter mAdapter;
    FFCViewModel viewModel;
    FFCSharedPref ffcPrefs;
    private RewardedVideoAd mRewardedVideoAd;
    EditText commentET;
    ImageButton commentButton;
    /**
     * Read from the launching extras and stamped on every posted comment; Bundle.getLong yields 0
     * when the extra is absent.
     */
    private long fanNumber;
    private String heroName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livechat);

        bundle = getIntent().getExtras();

        // Without extras there is no hero name or fan number to work with, so the screen closes;
        // the return stops the rest of setup, which would read the missing bundle.
        if(bundle == null) {
            finish();
            return;
        }
        heroName = bundle.getString("heroName");
        fanNumber = bundle.getLong(FFCConstants.getInstance().firebaseFanNumber);
        // Scoped to this activity, so the same view model instance survives configuration changes
        // such as rotation.
        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ffcPrefs = FFCSharedPref.getInstance(getApplicationContext());

        //ADS
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity receives every ad callback; among them only onRewarded changes state.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        commentButton = findViewById(R.id.livechat_send_button);
        commentET = findViewById(R.id.livechat_edittext_comment);
        commentET.setHint("Why do you like " + heroName + " ?" );

        chatListRecyclerView = findViewById(R.id.chat_recycler_view);
        // The list's own size does not depend on its contents, which lets RecyclerView skip full
        // relayouts when items change.
        chatListRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        chatListRecyclerView.setLayoutManager(layoutManager);

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only input that is not blank posts, so a tap on an empty or blank field neither
                // sends a comment nor costs a point.
                if(commentET.getText() != null && commentET.getText().toString().trim().length() != 0) {
                    String comment = commentET.getText().toString().trim();
                    CommentsModel newComment = new CommentsModel();
                    newComment.setFanNumber(fanNumber);
                    // The model stores a hero id rather than the name; it is looked up from
                    // heroName through FFCConstants.
                    newComment.setHeroId(FFCConstants.getInstance().getHeroId(heroName));
                    newComment.setMessage(comment);
                    newComment.setFanId(FirebaseAuth.getInstance().getUid());
                    viewModel.postComment(newComment);

                    // Each successful post is charged one loyalty point after the post call is
                    // made; the field is then cleared so a second tap does not resend the same
                    // text.
                    ffcPrefs.DecrementLoyaltyPoint(1);
                    Toast.makeText(v.getContext(), "Comment posted on wall", Toast.LENGTH_SHORT).show();
                    commentET.setText("");
                }
            }
        });

        mAdapter = new CommentsAdapter(commentList);
        chatListRecyclerView.setAdapter(mAdapter);

        // The observer ignores null or empty results, so the last shown list stays on screen
        // instead of being wiped.
        viewModel.getComments(200).observe(this, comments -> {
            if (comments != null && comments.size() > 0) {
                commentList.clear();
                commentList.addAll(comments);
                mAdapter.notifyDataSetChanged();
                // Jumps to the last item so the newest comment is visible; with 5 comments,
                // getItemCount is 5 and the list scrolls to position 4, and the size check above
                // keeps the position from being -1.
                chatListRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
    }

    public void onRewardedVideoAdLoaded() {
        Log.i("FFCAds", "on ad loaded: ");
    }

    public void onRewardedVideoAdOpened() {
        Log.i("FFCAds", "on ad opened : ");
    }

    public void onRewardedVideoStarted() {
        Log.i("FFCAds", "on video started : ");
    }

    public void onRewardedVideoAdClosed() {
        Log.i("FFCAds", "On ad closed : ");
    }

    /**
     * The amount comes from the ad reward and is added unchanged to the stored loyalty points,
     * offsetting what posting costs.
     */
    public void onRewarded(RewardItem reward) {
        Log.i("FFCAds", "on rewarded item " + reward.getAmount());
        ffcPrefs.IncrementLoyaltyPoint(reward.getAmount());
    }

    public void onRewardedVideoAdLeftApplication() {
        Log.i("FFCAds", "ad left application ");
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.i("FFCAds", "failed to load : " + errorCode);
    }

    public void onRewardedVideoCompleted() {
        Log.i("FFCAds", "rewarded video completed: ");
    }
    public  boolean onOptionsItemSelected( MenuItem item ) {
        switch( item.getItemId() ) {
            case android.R.id.home:
                // The action bar's up arrow returns to the parent activity declared in the
                // manifest, within the same task; any other item falls through to the default
                // handling.
                NavUtils.navigateUpFromSameTask( this );
                return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onDestroy() {
        // Releases the rewarded ad, which holds this screen as its context and listener.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }
}
