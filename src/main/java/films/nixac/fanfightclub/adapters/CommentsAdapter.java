/*
 * Shows a list of comments in a RecyclerView, one row per CommentsModel in the list given to the
 * constructor. Each row shows the message, a fan label built from the comment's fan number, and an
 * image chosen by the comment's hero id. The adapter keeps the list reference it was given, so the
 * row count and contents follow whatever that list holds when RecyclerView asks.
 */
package films.nixac.fanfightclub.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.models.CommentsModel;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {

    private List<CommentsModel> commentsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView commentTV, fanNumberTV;
        public ImageView heroImage;

        /**
         * Both hero drawables are loaded once, when the holder is created, so binding only swaps
         * which one the image view shows.
         */
        public Drawable heroOneDrawable, heroTwoDrawable;

        public MyViewHolder(View view) {
            super(view);
            commentTV = view.findViewById(R.id.tv_comment);
            fanNumberTV = view.findViewById(R.id.tv_fan_number);
            heroImage = view.findViewById(R.id.img_view_hero);

            heroOneDrawable = view.getResources().getDrawable(R.drawable.app_heroone);
            heroTwoDrawable = view.getResources().getDrawable(R.drawable.app_herotwo);
        }
    }


    public CommentsAdapter(List<CommentsModel> commentsList) {
        this.commentsList = commentsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_comments, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CommentsModel comment = commentsList.get(position);
        holder.commentTV.setText(comment.getMessage());

        // Example: fan number 42 gives "#FAN-42".
        String fanNumber = "#FAN-" + Long.toString(comment.getFanNumber());
        holder.fanNumberTV.setText(fanNumber);

        // The comment's hero id picks which of the holder's two preloaded drawables the row shows;
        // hero one's id is checked first.
        if (comment.heroId == FFCConstants.HERO_ONE_ID) {
            holder.heroImage.setImageDrawable(holder.heroOneDrawable);
        } else if (comment.heroId == FFCConstants.HERO_TWO_ID){
            holder.heroImage.setImageDrawable(holder.heroTwoDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return commentsList.size();
    }
}
