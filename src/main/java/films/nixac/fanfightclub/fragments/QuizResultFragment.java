/*
 * Shows the end-of-quiz score with the correct and wrong counts, plus a Finish button that returns
 * control to the host activity. newInstance puts the three counts into the arguments and keeps the
 * stats model in a static field. onCreate reads the counts back, and onCreateView writes them into
 * the labels. The host must implement OnFragmentInteractionListener, which onAttach checks.
 */
package films.nixac.fanfightclub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.QuizStatsModel;

public class QuizResultFragment extends Fragment {
    private static final String ARG_RECIPIENT_ID = "recipientId";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "THMHumanActivity";

    private String recipientId;
    private RadioGroup answerRadioGroup;

    public TextView quizPlayedTV, quizPointsTV, quizCorrectTV, quizWrongTV;
    public Button finishQuiz;


    private FFCViewModel ffcViewModel;

    private OnFragmentInteractionListener mListener;

    /**
     * The model is static and filled by newInstance. The scores come from the arguments in
     * onCreate, so a fragment that the system recreates keeps them.
     */
    private static QuizStatsModel quizStatsModel;
    /**
     * Filled in onCreate. getInt returns 0 for any key missing from the arguments, so a fragment
     * built without newInstance shows zeros.
     */
    private int points, correct, wrong;


    public QuizResultFragment(){}

    /**
     * The scores are kept in the arguments Bundle.
     */
    public static QuizResultFragment newInstance(QuizStatsModel statsModel,int points, int correct, int wrong) {
        QuizResultFragment fragment = new QuizResultFragment();
        // The field is static, so every instance shares the model from the latest newInstance
        // call, and a new call replaces it for all of them.
        quizStatsModel = statsModel;
        Bundle args = new Bundle();
        args.putInt("points", points);
        args.putInt("correct", correct);
        args.putInt("wrong", wrong);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recipientId = getArguments().getString(ARG_RECIPIENT_ID);
            // These keys must match the ones written in newInstance.
            points = getArguments().getInt("points");
            correct = getArguments().getInt("correct");
            wrong = getArguments().getInt("wrong");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_quizresult, container, false);
        quizPlayedTV = root.findViewById(R.id.quiz_list_played);
        quizPointsTV = root.findViewById(R.id.quiz_list_points);
        quizCorrectTV = root.findViewById(R.id.quiz_list_correct);
        quizWrongTV = root.findViewById(R.id.quiz_list_wrong);
        finishQuiz = root.findViewById(R.id.quiz_finish);

        // Example: newInstance(stats, 30, 3, 2) shows "Your Score : 30", "Correct Answers : 3" and
        // "Wrong Answers : 2".
        quizPointsTV.setText("Your Score : "+points);
        quizCorrectTV.setText("Correct Answers : "+correct);
        quizWrongTV.setText("Wrong Answers : "+wrong);

        finishQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListener is set in onAttach and cleared in onDetach, so this relies on the
                // fragment still being attached when clicked.
                mListener.onFinish();
            }
        });


        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails when the fragment attaches.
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
     * Called when Finish is pressed so the host can leave the result screen.
     */
    public interface OnFragmentInteractionListener {
        void onFinish();
    }
}
