package films.nixac.fanfightclub.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import films.nixac.fanfightclub.R;
import films.nixac.fanfightclub.adapters.CommentsAdapter;
import films.nixac.fanfightclub.models.CommentsModel;
import films.nixac.fanfightclub.models.FFCViewModel;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link LiveChatFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link LiveChatFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LiveChatFragment extends Fragment {
    private static final String TAG = "THMHumanActivity";
    private static final String ARG_RECIPIENT_ID = "recipientId";
    private static final String ARG_PARAM2 = "param2";

    private OnFragmentInteractionListener mListener;

    private RecyclerView.LayoutManager layoutManager;
    private CommentsAdapter mAdapter;

    private RecyclerView chatListRecyclerView;
    private ImageButton startChat;
    FFCViewModel ffcViewModel;

    /**
     * The list is created once per fragment instance and handed to the adapter. Later updates
     * change its contents rather than replacing the list.
     */
    ArrayList<CommentsModel> commentList = new ArrayList<>();

    public LiveChatFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param recipientId Kept in the arguments.
     * @return A new instance of fragment LiveChatFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static LiveChatFragment newInstance(String recipientId) {
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RECIPIENT_ID, recipientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_livechat, container, false);

        chatListRecyclerView = view.findViewById(R.id.livechat_recycler_view);
        // Fixed size tells RecyclerView that its own bounds do not depend on how many comments the
        // adapter holds.
        chatListRecyclerView.setHasFixedSize(true);
        startChat = view.findViewById(R.id.start_livechat);

        layoutManager = new LinearLayoutManager(view.getContext());
        chatListRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommentsAdapter(commentList);
        chatListRecyclerView.setAdapter(mAdapter);

        ffcViewModel = ViewModelProviders.of(this).get(FFCViewModel.class);

        ffcViewModel.getComments(10)
                .observe(getViewLifecycleOwner(), comments -> {
                    // A null or empty result keeps the comments already shown; any other result
                    // replaces the whole list.
                    if (comments != null && comments.size() > 0) {
                        commentList.clear();
                        commentList.addAll(comments);
                        mAdapter.notifyDataSetChanged();

                        // The size check above guarantees at least one item, so the last position
                        // is never -1.
                        chatListRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                });

        startChat.setOnClickListener(v -> {
            // mListener is set whenever the fragment is attached, because onAttach throws
            // otherwise, and a click can only reach a view that is attached.
            mListener.onLiveChatFragmentInteraction();
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FirebaseAuth.getInstance().getUid();
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // This method ignores the uri and only signals the host.
        if (mListener != null) {
            mListener.onLiveChatFragmentInteraction();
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
        void onLiveChatFragmentInteraction();
    }
}
