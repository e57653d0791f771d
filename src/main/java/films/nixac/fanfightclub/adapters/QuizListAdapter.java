/*
 * Lists quizzes in a RecyclerView, one row per QuizDetailsModel, showing the quiz's display name
 * and four totals that compare hero one with hero two. Binding first fills in zeroed stats for
 * either hero that has none, then writes the row's text from the quiz's metaData. The start button
 * launches QuizActivity, passing the quiz's paths and split from metaData along with the hero name
 * given to the constructor. Rows whose quiz has no metaData show no stats and cannot start a quiz.
 */
package films.nixac.fanfightclub.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.activities.QuizActivity;
import films.nixac.fanfightclub.models.QuizDetailsModel;
import films.nixac.fanfightclub.models.QuizStatsModel;

import java.util.List;

public class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.MyViewHolder> {

    private List<QuizDetailsModel> quizList;
    /**
     * Passed to QuizActivity under the "heroName" extra for every quiz started from this list.
     */
    private String selectedHero;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView quizDisplayName, quizPlayedTV, quizPointsTV, quizCorrectTV, quizWrongTV;
        public Button startQuiz;

        public MyViewHolder(View view) {
            super(view);
            quizDisplayName = view.findViewById(R.id.quiz_list_display_name);
            quizPlayedTV = view.findViewById(R.id.quiz_list_played);
            quizPointsTV = view.findViewById(R.id.quiz_list_points);
            quizCorrectTV = view.findViewById(R.id.quiz_list_correct);
            quizWrongTV = view.findViewById(R.id.quiz_list_wrong);
            startQuiz = view.findViewById(R.id.quizlist_startquiz);
        }
    }


    public QuizListAdapter(List<QuizDetailsModel> quizList, String selectedHero) {
        this.quizList = quizList;
        this.selectedHero = selectedHero;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_quizlist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        QuizDetailsModel quizDetails = quizList.get(position);

        // Missing stats are replaced with a zeroed QuizStatsModel stored back on the model itself,
        // so the text below and any later bind of the same quiz never dereference a null hero
        // stats object.
        if (quizDetails.metaData != null && quizDetails.metaData.heroOneQuizStats == null) {
            QuizStatsModel defStats = new QuizStatsModel();
            defStats.wrong = 0;
            defStats.points = 0;
            defStats.played = 0;
            defStats.correct = 0;
            quizDetails.metaData.heroOneQuizStats = defStats;
        }


        // Same default for hero two, so both sides of each text line always have a value.
        if (quizDetails.metaData != null && quizDetails.metaData.heroTwoQuizStats == null) {
            QuizStatsModel defStats = new QuizStatsModel();
            defStats.wrong = 0;
            defStats.points = 0;
            defStats.played = 0;
            defStats.correct = 0;
            quizDetails.metaData.heroTwoQuizStats = defStats;
        }


        // Format is hero one value, label, then hero two value. Example: played 3 and 5 gives "3 -
        // Total Times Played - 5". A quiz without metaData shows no stats and no display name.
        if (quizDetails.metaData != null) {
            holder.quizPlayedTV.setText(quizDetails.metaData.heroOneQuizStats.played + " - " +
                    "Total Times Played" + " - " + quizDetails.metaData.heroTwoQuizStats.played);

            holder.quizPointsTV.setText(quizDetails.metaData.heroOneQuizStats.points + " - " +
                    "Total Points Scored" + " - " + quizDetails.metaData.heroTwoQuizStats.points);

            holder.quizCorrectTV.setText(quizDetails.metaData.heroOneQuizStats.correct + " - " +
                    "Total Correct Answers" + " - " + quizDetails.metaData.heroTwoQuizStats.correct);

            holder.quizWrongTV.setText(quizDetails.metaData.heroOneQuizStats.wrong + " - " +
                    "Total Wrong Answers" + " - " + quizDetails.metaData.heroTwoQuizStats.wrong);

            holder.quizDisplayName.setText(quizDetails.metaData.displayName);
        }

        // A new listener replaces the previous one on every bind, so a recycled holder launches
        // the quiz of its current row.
        holder.startQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without metaData there are no paths to start the quiz with.
                if (quizDetails.metaData == null) {
                    return;
                }
                // Each extra key comes from the FFCConstants singleton. The values are the
                // metaData's quiz path, split, result storage path and user result path, in that
                // order.
                Intent launchQuiz = new Intent(view.getContext(), QuizActivity.class);
                launchQuiz.putExtra(FFCConstants.getInstance().argQuizPath, quizDetails.metaData.quizPath);
                launchQuiz.putExtra(FFCConstants.getInstance().argQuizSplit, quizDetails.metaData.split);
                launchQuiz.putExtra(FFCConstants.getInstance().argQuizMetaDataPath, quizDetails.metaData.resultStoragePath);
                launchQuiz.putExtra(FFCConstants.getInstance().argUserMetaData, quizDetails.metaData.userResultPath);
                // This key is a literal string rather than a constant.
                launchQuiz.putExtra("heroName", selectedHero);
                // The activity is started from the button's context, so the adapter itself holds
                // no activity reference.
                view.getContext().startActivity(launchQuiz);
            }
        });

    }

    @Override
    public int getItemCount() {
        return quizList.size();
    }
}
