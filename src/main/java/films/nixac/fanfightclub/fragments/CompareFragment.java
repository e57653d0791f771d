package films.nixac.fanfightclub.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.auth.FirebaseAuth;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.helpers.DebugHelper;
import films.nixac.fanfightclub.models.FFCViewModel;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CompareFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CompareFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CompareFragment extends Fragment {
    /**
     * The tag value is shared with LiveChatFragment, so log lines from either fragment appear
     * under the same tag.
     */
    private static final String TAG = "THMHumanActivity";
    private static final String ARG_RECIPIENT_ID = "recipientId";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String recipientId;

    private OnFragmentInteractionListener mListener;

    private TextView heroOneFancount;
    private TextView heroTwoFancount;
    private TextView heroOneEliteCount;
    private TextView heroTwoEliteCount;
    private FFCViewModel ffcViewModel;
    private int touchCount = 0;

    public CompareFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param recipientId Kept in the arguments.
     * @return A new instance of fragment CompareFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CompareFragment newInstance(String recipientId) {
        // The value goes into the arguments Bundle so it survives when the system recreates the
        // fragment through the empty constructor.
        CompareFragment fragment = new CompareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RECIPIENT_ID, recipientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor; recipientId
        // then stays null.
        if (getArguments() != null) {
            recipientId = getArguments().getString(ARG_RECIPIENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_compare, container, false);

        // All four views are looked up here because the observers set up in onActivityCreated
        // write into them.
        heroOneFancount = view.findViewById(R.id.hero_one_fancount);
        heroTwoFancount = view.findViewById(R.id.hero_two_fancount);
        heroOneEliteCount = view.findViewById(R.id.hero_one_elitefancount);
        heroTwoEliteCount = view.findViewById(R.id.hero_two_elitefancount);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAuth.getInstance().getUid();
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is not shared
        // with the host activity or with sibling fragments.
        ffcViewModel = ViewModelProviders.of(this).get(FFCViewModel.class);

        ffcViewModel.getFanOneCount()
                .observe(getViewLifecycleOwner(), count -> {
                    // The null check comes before Long.toString because unboxing a null count
                    // would throw; a count not yet loaded leaves the current text unchanged.
                    if (count != null) {
                        heroOneFancount.setText(Long.toString(count));
                    }
                });

        ffcViewModel.getFanTwoCount()
                .observe(getViewLifecycleOwner(), count -> {
                    if (count != null) {
                        heroTwoFancount.setText(Long.toString(count));
                    }
                });

        ffcViewModel.getFanOneEliteCount()
                .observe(getViewLifecycleOwner(), count -> {
                    if (count != null) {
                        heroOneEliteCount.setText(Long.toString(count));
                    }
                });

        ffcViewModel.getFanTwoEliteCount()
                .observe(getViewLifecycleOwner(), count -> {
                    if (count != null) {
                        heroTwoEliteCount.setText(Long.toString(count));
                    }
                });

        // A view holds one click listener, so the debug listener below runs this one too.
        final View.OnClickListener countTouches = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchCount++;

                if (touchCount == 30) {
                    heroOneFancount.setText("???");
                    heroOneEliteCount.setText("???");
                    heroTwoEliteCount.setText("???");
                    heroTwoFancount.setText("???");
                }
            }
        };
        heroOneFancount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countTouches.onClick(v);
                // Each tap passes all four count views to the debug helper.
                DebugHelper.DebugCompareFragment(heroOneFancount, heroOneEliteCount, heroTwoFancount, heroTwoEliteCount);
            }
        });
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // mListener is null after onDetach, so calls made while detached are dropped.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once rather than on
        // the first callback.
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

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
}
