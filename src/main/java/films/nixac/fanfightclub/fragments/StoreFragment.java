/*
 * Shows the store items in a vertical RecyclerView that is fed from the store-items LiveData of
 * FFCViewModel. onCreateView inflates the layout, wires an adapter over storeList and starts
 * observing, and each non-null emission replaces the list's contents and redraws it. onAttach
 * requires the host to implement OnFragmentInteractionListener and throws otherwise, and onDetach
 * drops that reference.
 */
package films.nixac.fanfightclub.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.StoreItemAdapter;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.StoreItemModel;

import java.util.ArrayList;

/**
 * Lists the store items from the view model. The host activity must implement
 * {@link StoreFragment.OnFragmentInteractionListener}.
 */
public class StoreFragment extends Fragment {

    private RecyclerView storeRecyclerView;
    private StoreItemAdapter mAdapter;
    private FFCViewModel ffcViewModel;

    /**
     * Because this is an instance field, it outlives a destroyed view: a recreated view's new
     * adapter starts with the old items until the observer delivers again.
     */
    ArrayList<StoreItemModel> storeList = new ArrayList<>();

    private OnFragmentInteractionListener mListener;

    public StoreFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and sets no Bundle, so it is the same as calling the constructor.
     */
    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_store, container, false);
        storeRecyclerView = root.findViewById(R.id.store_recycler_view);
        storeRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));

        // The adapter holds this same list instance, so it is refilled in place and never
        // replaced.
        mAdapter = new StoreItemAdapter(storeList);
        storeRecyclerView.setAdapter(mAdapter);

        // of(this) scopes the view model to this fragment, not to the host activity, so it
        // survives configuration changes but is not shared with sibling fragments.
        ffcViewModel = ViewModelProviders.of(this).get(FFCViewModel.class);
        // The view lifecycle owner removes the observer when the view is destroyed, so a recreated
        // view does not add a second observer that feeds a dead adapter.
        ffcViewModel.getStoreItems().observe(getViewLifecycleOwner(), storeItems -> {
            // A null emission leaves the previous items on screen rather than clearing them.
            if (storeItems != null) {
                storeList.clear();
                storeList.addAll(storeItems);
                mAdapter.notifyDataSetChanged();
            }
        });

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An unsuitable host fails here, at attach time, not later when the listener would be
        // used.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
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

    public interface OnFragmentInteractionListener {
        void onStoreFragmentInteraction(Uri uri);
    }
}
