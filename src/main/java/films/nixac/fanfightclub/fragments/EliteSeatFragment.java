package films.nixac.fanfightclub.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.auth.FirebaseAuth;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.FFCInAppBilling;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.models.FFCViewModel;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link EliteSeatFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link EliteSeatFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class EliteSeatFragment extends Fragment {
    private static final String ARG_HERO_NAME = "heroName";
    private static final String ARG_PARAM2 = "param2";

    /**
     * heroName is null when no arguments were supplied, and that null is passed on to
     * getInAppProductList.
     */
    private String heroName;

    private OnFragmentInteractionListener mListener;

    // view members
    private TextSwitcher heroOneEliteSeatsTV;
    private TextSwitcher heroTwoEliteSeatsTV;
    private Button elitePurchaseButton;

    private String inAppSku;
    private FFCInAppBilling inAppBilling;
    private Typeface typeface;

    Animation animation;
    FFCViewModel viewModel;

    public EliteSeatFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param heroName The hero whose in-app product the purchase button asks for.
     * @return A new instance of fragment EliteSeatFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static EliteSeatFragment newInstance(String heroName) {
        EliteSeatFragment fragment = new EliteSeatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HERO_NAME, heroName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            heroName = getArguments().getString(ARG_HERO_NAME);
        }

        // getActivity() is non-null here because onCreate runs after onAttach. The typeface is
        // loaded once and reused by both switcher factories.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "kenyan_coffee.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_eliteseat, container, false);

        // load animation
        animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.sample_animation);
        // view models
        viewModel = ViewModelProviders.of(this).get(FFCViewModel.class);

        elitePurchaseButton = view.findViewById(R.id.button_elite_purchase);

        heroOneEliteSeatsTV = view.findViewById(R.id.stadium_subtitle_heroone_eliteseats);
        heroTwoEliteSeatsTV = view.findViewById(R.id.stadium_subtitle_herotwo_eliteseats);

        //This is meant to load the SKU list for the current hero page
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // The SKU is only requested for a signed-in user. Otherwise inAppSku stays null, and
            // that null is what the purchase button hands to initialize.
            viewModel.getInAppProductList(heroName)
                    .observe(getViewLifecycleOwner(), sku -> {
                        inAppSku = sku;
                    });
        }

        // A TextSwitcher needs its factory before the first setText. The switcher calls makeView
        // for each of its two child views, so each call must return a new TextView.
        heroOneEliteSeatsTV.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);

                if (typeface != null) {
                    textView.setTypeface(typeface);
                }

                return textView;
            }
        });

        heroTwoEliteSeatsTV.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);

                if (typeface != null) {
                    textView.setTypeface(typeface);
                }

                return textView;
            }
        });

        // On every count change the old text fades out and the new text fades in.
        heroOneEliteSeatsTV.setInAnimation(getContext(), android.R.anim.fade_in);
        heroOneEliteSeatsTV.setOutAnimation(getContext(), android.R.anim.fade_out);
        heroTwoEliteSeatsTV.setInAnimation(getContext(), android.R.anim.fade_in);
        heroTwoEliteSeatsTV.setOutAnimation(getContext(), android.R.anim.fade_out);

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // Each count becomes the second line under the hero title; for example, a count of 42
            // reads "Attendance / Seats booked 42". Null counts are skipped so the text is never
            // unboxed from null.
            viewModel.getFanOneEliteCount()
                    .observe(getViewLifecycleOwner(), count -> {
                        if (count != null) {
                            heroOneEliteSeatsTV.setText(FFCConstants.getInstance().eliteHeroOneTitle + "\nAttendance / Seats booked " + count);
                        }
                    });
        }

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            viewModel.getFanTwoEliteCount()
                    .observe(getViewLifecycleOwner(), count -> {
                        if (count != null) {
                            // The hero two label has two spaces before the count, unlike hero one.
                            heroTwoEliteSeatsTV.setText(FFCConstants.getInstance().eliteHeroTwoTitle + "\nAttendance / Seats booked  " + count);
                        }
                    });
        }

        /**
         *  Handle the purchases
         */
        elitePurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inAppBilling is assigned below, after this listener is set. A click can only
                // arrive once the view has been returned, so the field is set by then.
                inAppBilling
                        .initialize(unwrap(v.getContext()), inAppSku);
                Toast.makeText(v.getContext(), "Fetching Details. Please hang on.", Toast.LENGTH_SHORT).show();
            }
        });

        // The billing helper is created with the inflated view's context, while initialize
        // receives the activity found by unwrap.
        inAppBilling = new FFCInAppBilling(view.getContext());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    /**
     * Walks down the context wrappers to the hosting activity.
     */
    private static Activity unwrap(Context context) {
        // The loop stops at the first Activity in the wrapper chain. A null context leaves the
        // loop and is returned as null. A chain that ends in a non-Activity context makes the cast
        // throw ClassCastException.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
