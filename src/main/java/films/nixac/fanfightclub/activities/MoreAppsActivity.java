/*
 * Lists other apps in a vertical recycler view. onCreate turns on the up arrow and gets the
 * FFCViewModel and FFCSharedPref. It attaches a MoreAppsAdapter over moreAppsList, then observes
 * getMoreApps to fill that list.
 */
package films.nixac.fanfightclub.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.mobileads.MoPubView;

import films.nixac.fanfightclub.FFCSharedPref;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.MoreAppsAdapter;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.MoreAppsModel;

import java.util.ArrayList;

public class MoreAppsActivity extends AppCompatActivity {

    private RecyclerView moreAppsRecyclerView;
    /**
     * The adapter keeps this same list; the observer refills it in place rather than giving the
     * adapter a new one.
     */
    ArrayList<MoreAppsModel> moreAppsList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private MoreAppsAdapter mAdapter;
    FFCViewModel viewModel;
    FFCSharedPref ffcPrefs;
    private ImageView heroImageView;
    private TextView subTitle;
    private MoPubView mopubBottomAd;
    private Context context;
    private String heroName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        context = this;

        bundle = getIntent().getExtras();

        // A launch with no extras asks the activity to finish.
        if(bundle == null) {
            finish();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);
        ffcPrefs = FFCSharedPref.getInstance(getApplicationContext());

        moreAppsRecyclerView = findViewById(R.id.moreapps_recycler_view);
        moreAppsRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        moreAppsRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MoreAppsAdapter(moreAppsList);
        moreAppsRecyclerView.setAdapter(mAdapter);

        // Null or empty results are ignored, so entries already on screen are kept; a non-empty
        // result replaces the whole list, and notifyDataSetChanged redraws it.
        viewModel.getMoreApps().observe(this, (moreApps) -> {

            if (moreApps != null && moreApps.size() != 0) {
                moreAppsList.clear();
                moreAppsList.addAll(moreApps);
                mAdapter.notifyDataSetChanged();
            }
        });
   }
}
