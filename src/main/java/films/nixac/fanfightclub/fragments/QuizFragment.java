/*
 * Shows one quiz question with its answers as radio buttons and a 45-second countdown, and reports
 * the result to the host activity. newInstance stores the question in the arguments, onCreate
 * reads it back, and onCreateView builds the views and a timer that onResume replaces and starts.
 * Picking a radio button sets the question's selectedAnswer. Confirm sends its points through
 * onButtonPressed to the listener, stops the timer and shows the correct or wrong icon; Next then
 * asks the listener to move on. Ticks refresh the countdown label, and when time runs out Confirm
 * is disabled and Next is enabled.
 */
package films.nixac.fanfightclub.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.helpers.NixacCountDownTimer;
import films.nixac.fanfightclub.models.AnswerModel;
import films.nixac.fanfightclub.models.FFCViewModel;
import films.nixac.fanfightclub.models.QuestionModel;

import java.util.List;

/**
 * The fragment is its own timer callback, so onTick and onFinish write to the views created in
 * onCreateView and must not run before them.
 */
public class QuizFragment extends Fragment implements NixacCountDownTimer.NixacCountDownTimerInterface {
    private static final String ARG_RECIPIENT_ID = "recipientId";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_QUESTION = "question";
    private static final String TAG = "THMHumanActivity";

    private String recipientId;
    /**
     * Taken from the arguments in onCreate, so a fragment that the system recreates keeps its
     * question.
     */
    private QuestionModel questionModel;
    private RadioGroup answerRadioGroup;

    private Button quizNext, quizConfirm;

    NixacCountDownTimer countDownTimer = null;
    /**
     * Remaining countdown time in milliseconds, overwritten on every tick so that onResume can
     * build a new timer from where the last one stopped.
     */
    public long millisLeft = 45000;
    private TextView textTimeLeft, textQuestion;
    private ImageView quizWrong, quizCorrect;

    private FFCViewModel ffcViewModel;

    private OnFragmentInteractionListener mListener;
    public QuizFragment() {
        // Required empty public constructor
    }

    /**
     * Only the question is put in the arguments, and onCreate casts it back from getSerializable,
     * so QuestionModel has to be Serializable.
     */
    public static QuizFragment newInstance(QuestionModel model) {
        QuizFragment fragment = new QuizFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_QUESTION, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recipientId = getArguments().getString(ARG_RECIPIENT_ID);
            questionModel = (QuestionModel) getArguments().getSerializable(ARG_QUESTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_quiz, container, false);
        textQuestion = root.findViewById(R.id.quiz_question);
        answerRadioGroup = root.findViewById(R.id.answer_rg);
        answerRadioGroup.removeAllViews();
        quizConfirm = root.findViewById(R.id.quiz_confirm);
        quizWrong = root.findViewById(R.id.quiz_wrong);
        quizNext = root.findViewById(R.id.quiz_next);
        quizCorrect = root.findViewById(R.id.quiz_correct);
        // Next stays disabled until Confirm goes through onButtonPressed or the time runs out in
        // onFinish.
        quizNext.setEnabled(false);

        // questionModel is set only from the arguments in onCreate, so a fragment not built by
        // newInstance fails here.
        textQuestion.setText(questionModel.question);
        textTimeLeft = root.findViewById(R.id.quiz_timeleft);
        // When answers is null no buttons are added, nothing can be selected, and Confirm always
        // reports 0 points.
        if (questionModel.answers!=null)
            addRadioButtons(answerRadioGroup, questionModel.answers);

        // This timer is created but not started; onResume replaces it with one built from
        // millisLeft and starts that one, and onPause only needs it to be non-null.
        countDownTimer = new NixacCountDownTimer(45000,1000,QuizFragment.this);
        answerRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Radio button ids are the answer indices
                        questionModel.selectedAnswer = questionModel.answers.get(checkedId);

                    }
                });

        quizConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both a missing selection and an answer whose points are null take the else
                // branch and report 0 points. Cancelling stops onTick from overwriting the result
                // message.
                if (questionModel.selectedAnswer != null && questionModel.selectedAnswer.points != null) {
                    onButtonPressed(questionModel.selectedAnswer.points.intValue(), questionModel.id);
                    countDownTimer.cancel();
                    quizCorrect.setVisibility(View.VISIBLE);
                    textTimeLeft.setText("Correct Answer. Click Next");
                    textTimeLeft.setTextColor(getResources().getColor(R.color.ffc_correct));
                } else {
                    onButtonPressed(0, questionModel.id);
                    countDownTimer.cancel();
                    quizWrong.setVisibility(View.VISIBLE);
                    textTimeLeft.setText("Alas ! Wrong Answer. Click Next");
                    textTimeLeft.setTextColor(getResources().getColor(R.color.ffc_wrong));
                }
            }
        });
        quizNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next(questionModel.id);
            }
        });
        return root;
    }

    /**
     * Button ids run from 0 to size-1 and the text is read from questionModel.answers by that id,
     * so items must be that same list, as it is in onCreateView. Example: three answers give ids
     * 0, 1 and 2, each labelled with answers.get(id).answer.
     */
    public void addRadioButtons(RadioGroup radioGroup, List<AnswerModel> items) {
        radioGroup.removeAllViews();
        radioGroup.removeAllViewsInLayout();
        for (int i = 1; i <= items.size(); i++) {
            RadioButton radioButton = new RadioButton(radioGroup.getContext());
            radioButton.setId(i - 1);
            radioButton.setTag(questionModel.points);
            radioButton.setText(questionModel.answers.get(radioButton.getId()).answer);
            radioButton.setTextColor(getResources().getColor(R.color.ffc_white));
            radioGroup.addView(radioButton);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void next(int questionId) {
        mListener.next(questionId);
    }

    /**
     * Points above 0 count as correct, and 0 or less counts as wrong. Confirm and Next switch
     * state only when a listener is attached.
     */
    public void onButtonPressed(int points, int questionId) {
        if (mListener != null) {
            if (points > 0)
                mListener.onQuestionAnswered(points, true);
            else
                mListener.onQuestionAnswered(points, false);

            quizConfirm.setEnabled(false);
            quizNext.setEnabled(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching fails with a RuntimeException.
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
        // Cleared so the fragment no longer holds the activity after it detaches; onButtonPressed
        // checks for this null.
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // millisLeft keeps the value from the last tick, so the next onResume continues from
        // there.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer != null && quizConfirm.isEnabled()) {
            // Builds a new timer from the saved time rather than resuming the old one; the first
            // resume starts from 45000 ms. Once answered or timed out, Confirm is off and no timer
            // starts again.
            countDownTimer = new NixacCountDownTimer(millisLeft, 1000, QuizFragment.this);
            countDownTimer.start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        millisLeft = millisUntilFinished;
        // The +1 rounds the whole seconds up. Example: 9500 ms gives 9+1=10, which is under 11, so
        // the text turns red. 10000 ms gives 11 and stays white.
        int sec = (int) (millisUntilFinished / 1000) + 1;
        if (sec < 11) {
            textTimeLeft.setTextColor(Color.RED);
        } else {
            textTimeLeft.setTextColor(getResources().getColor(R.color.ffc_white));
        }
        textTimeLeft.setText(" " + sec + " seconds left to answer");

    }

    @Override
    public void onFinish() {
        // No score is reported here. Disabling Confirm blocks a late answer and stops onResume
        // from restarting the timer.
        quizNext.setEnabled(true);
        quizConfirm.setEnabled(false);
        textTimeLeft.setText("Time's up. Click Next to go to next question");

    }

    /**
     * The host activity gets the points and whether they count as correct, then the id of the
     * question to move past.
     */
    public interface OnFragmentInteractionListener {
        void onQuestionAnswered(int points, boolean correct);
        void next(int questionId);
    }

}
