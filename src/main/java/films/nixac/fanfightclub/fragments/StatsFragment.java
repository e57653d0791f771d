/*
 * Lists statistics rows in a vertical RecyclerView, filled from the statistics LiveData of an
 * FFCViewModel. onCreateView builds the list, adapter and view model, then observes the LiveData;
 * each non-empty update replaces every row. newInstance stores a recipientId that onCreate reads
 * back. The host activity must implement OnStatsFragmentInteractionListener, and onButtonPressed
 * forwards a Uri to it while attached.
 */
package films.nixac.fanfightclub.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.StatisticsAdapter;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.StatisticsModel;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link StatsFragment.OnStatsFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link StatsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StatsFragment extends Fragment {
    private static final String ARG_RECIPIENT_ID = "recipientId";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "THMHumanActivity";

    private String recipientId;
    private RecyclerView statsRecyclerView;
    private StatisticsAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    private FFCViewModel ffcViewModel;

    /**
     * Starts empty and is given to the adapter. The observer refills this same list instead of
     * replacing it, then notifies the adapter.
     */
    ArrayList<StatisticsModel> statsList = new ArrayList<>();

    private OnStatsFragmentInteractionListener mListener;

    public StatsFragment() {
        // Required empty public constructor
    }

    public static StatsFragment newInstance(String recipientId) {
        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RECIPIENT_ID, recipientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recipientId = getArguments().getString(ARG_RECIPIENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_stats, container, false);
        statsRecyclerView = root.findViewById(R.id.stats_recycler_view);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        statsRecyclerView.setHasFixedSize(true);
        layoutManager =  new LinearLayoutManager(root.getContext(), LinearLayoutManager.VERTICAL, false);
        statsRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new StatisticsAdapter(statsList);
        statsRecyclerView.setAdapter(mAdapter);

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is not shared
        // with the activity or with other fragments.
        ffcViewModel = ViewModelProviders.of(this).get(FFCViewModel.class);

        // Tied to the view's lifecycle, so updates arrive only while it is at least started, and
        // the observer goes with the view.
        ffcViewModel.getStatistics().observe(getViewLifecycleOwner(), statisticsList -> {
            // Null or empty updates are ignored and the earlier rows stay. Example: an empty list
            // arriving after five rows leaves all five on screen.
            if (statisticsList != null) {
                if(statisticsList.size() > 0) {
                    statsList.clear();
                    statsList.addAll(statisticsList);
                    mAdapter.notifyDataSetChanged();
                    // After each full replacement the list jumps back to the first row.
                    statsRecyclerView.scrollToPosition(0);
                }
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAuth.getInstance().getUid();
    }

    /**
     * Does nothing while detached, because onDetach sets mListener to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onStatsFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this listener, or attaching throws a RuntimeException.
        if (context instanceof OnStatsFragmentInteractionListener) {
            mListener = (OnStatsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Lets the host activity receive a Uri from this fragment through onButtonPressed.
     */
    public interface OnStatsFragmentInteractionListener {
        void onStatsFragmentInteraction(Uri uri);
    }
}
