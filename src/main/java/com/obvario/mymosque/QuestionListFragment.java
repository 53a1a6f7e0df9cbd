/*
 * Shows one mosque's questions to the imam in a swipe-to-delete list, with a date header and a
 * footer for asking a new question. onActivityCreated builds the store access and an empty
 * adapter, then loadList shows the stored questions and, when the network is up, RequestTask
 * fetches the server list, which replaces the shown list and is written to the store. Sending a
 * question runs SendQuestionTask, which on success clears the box and fetches again. Swiping a row
 * deletes the question on the server, in the store and in the adapter without waiting for a reply.
 * setContent is where the list is filled, and it marks answered questions as read.
 */
package com.obvario.mymosque;

import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvario.mymosque.database.QuestionDataAccess;
import com.obvario.mymosque.models.QuestionModel;
import com.obvario.mymosque.parsers.JsonStatusCodes;
import com.obvario.mymosque.parsers.QuestionParser;
import com.obvario.mymosque.requests.QuestionRequestTasks;
import com.obvario.mymosque.util.DateHandler;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class QuestionListFragment extends ListFragment {
    /**
     * Bundle key under which newInstance stores the mosque id and onActivityCreated reads it back.
     */
    private static final String MOSQUE_ID = "mosqueId";
    /**
     * Set from the arguments in onActivityCreated and used for the first load, for each question
     * sent and for each refetch.
     */
    private int mosqueId;
    private ArrayList<QuestionModel> questionModels;
    /**
     * Store access and adapter are both made in onActivityCreated; the swipe listener and
     * setContent depend on that having run.
     */
    QuestionDataAccess dataAccess;
    QuestionListItemAdapter adapter;

    /**
     * The mosque id travels in the fragment arguments, so it comes back when the system rebuilds
     * the fragment.
     */
    public static QuestionListFragment newInstance(int id){
        QuestionListFragment questionListFragment = new QuestionListFragment();
        Bundle args = new Bundle();
        args.putInt(MOSQUE_ID, id);
        questionListFragment.setArguments(args);
        return questionListFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the arguments set by newInstance.
        mosqueId = getArguments().getInt(MOSQUE_ID);
        // Made here, once the fragment has its activity.
        dataAccess = new QuestionDataAccess(getActivity());
         adapter= new QuestionListItemAdapter(new ArrayList<QuestionModel>(), getActivity());
        setListAdapter(adapter);
        // Runs last because setContent needs both the store access and the adapter.
        loadList();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root of this layout is cast to SwipeMenuListView below, so it must be one.
        View view = inflater.inflate(R.layout.questions_list_view, container, false);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row gets only this one item, so index 0 in the listener below is the delete
                // action.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                deleteItem.setBackground(new ColorDrawable(0xFFEE1C24));
                deleteItem.setWidth(dp2px(70));
                deleteItem.setIcon(R.drawable.delete);
                menu.addMenuItem(deleteItem);
            }
        };

// set creator
        ((SwipeMenuListView)view).setMenuCreator(creator);
        ((SwipeMenuListView)view).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                QuestionModel currentItem = adapter.getItem(position);

                switch (index) {
                    case 0:
                        // Deletes on the server, then in the store, then in the adapter; the row
                        // goes at once and the server reply changes nothing here.
                        DeleteRequestTask deleteRequestTask = new DeleteRequestTask(getActivity());
                        deleteRequestTask.delete(currentItem.QuestionId);
                        dataAccess.delete(currentItem.QuestionId);
                        adapter.remove(currentItem);
                        adapter.notifyDataSetChanged();
                        break;
                }

                return true;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Inflated with no parent and then added to the FrameLayout that holds the list, so the
        // header and footer sit beside the list in that frame instead of scrolling with its rows.
        View inflatedLayout = inflater.inflate(R.layout.prayer_time_date_header, null, false);
        // The cast needs the list's parent to be a FrameLayout.
        FrameLayout parent = (FrameLayout) getListView().getParent();
        parent.addView(inflatedLayout);
        setupHeader(inflatedLayout);

        inflatedLayout = inflater.inflate(R.layout.questions_footer, null, false);
        parent.addView(inflatedLayout);
        setupFooter(inflatedLayout);

    }

    @Override
    public void onDestroyView() {
        FrameLayout parent = (FrameLayout) getListView().getParent();
        // Clears the header, footer and list from the frame so that the next onViewCreated does
        // not add a second header and footer beside the old ones.
        parent.removeAllViews();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getActionBar().setTitle(getString(R.string.title_ask_imam));
    }

    private void loadList() {
        // Stored questions appear at once; the cast expects the store to return an ArrayList.
        setContent((ArrayList<QuestionModel>)dataAccess.getAllByMosqueId(mosqueId));
        // The host must be MainActivity. Offline, only the stored list is shown.
        if (((MainActivity)getActivity()).isNetworkAvailable()){
            RequestTask reqTask = new RequestTask(getActivity());
            reqTask.getAll(mosqueId);
        }
    }

    private void setupHeader(View view) {
        Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-B.ttf");
        Typeface normalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-R.ttf");

        TextView dayOfWeek = (TextView) view.findViewById(R.id.prayer_times_day);
        dayOfWeek.setText(DateHandler.getDayOfWeek());
        dayOfWeek.setTypeface(boldFont);
        TextView islamicDate = (TextView) view.findViewById(R.id.prayer_times_islamic_date);
        islamicDate.setText(DateHandler.getIslamicDate());
        islamicDate.setTypeface(normalFont);
        TextView currentDate = (TextView) view.findViewById(R.id.prayer_times_date);
        currentDate.setText(DateHandler.getDateString());
        currentDate.setTypeface(normalFont);
    }

    private void setupFooter(View view) {
        final Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-B.ttf");
        final Typeface normalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ubuntu-R.ttf");

        EditText questionBox = (EditText) view.findViewById(R.id.ask_imam_message);
        questionBox.setTypeface(normalFont);
        Button sendButton = (Button) view.findViewById(R.id.question_send_button);
        sendButton.setTypeface(boldFont);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read through the activity's view tree at the moment the button is
                // pressed.
                EditText questionText = (EditText) getActivity().findViewById(R.id.ask_imam_message);
                String question = null;
                // Blank input is not sent: "   " trims to length 0 and sends nothing, while " hi "
                // passes and is sent untrimmed.
                if (questionText.getText() != null
                        && questionText.getText().toString().trim().length() >= 1) {
                    question = questionText.getText().toString();
                }
                if (question != null) {
                    // The box keeps its text until the server reports success.
                    SendQuestionTask task = new SendQuestionTask(getActivity());
                    task.sendQuestion(question, mosqueId);
                }
            }
        });
    }

    public void setContent(ArrayList<QuestionModel> questions) {
        // Replaces the whole list, so each fetch shows only what it returned.
        adapter.clear();
        adapter.addAll(questions);
        if (questions != null)
            getListView().setSelection(adapter.getCount()-1);

        // An answered question counts as read once it has been put on screen: one with Read false
        // and an answer set is flagged read in memory and in the store, while one with no answer
        // stays unread until an answer arrives.
        for (QuestionModel question : questions){
            if (!question.Read && question.Answer != null){
                question.Read = true;
                dataAccess.setRead(question.QuestionId);
            }
        }
    }

    /**
     * Fetches the mosque's questions; used by loadList and after a successful send.
     */
    private class RequestTask extends QuestionRequestTasks {

        public RequestTask(Context ctx) {
            super(ctx);
        }

        /**
         * A null parse result leaves the current list and the store unchanged. Once the user has
         * left the screen, only the store is updated.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ArrayList<QuestionModel> questions = QuestionParser.parseList(result);
            if (questions != null){
                if (getActivity() != null) setContent(questions);
                dataAccess.UpdateData(questions);
            }
        }
    }

    private class SendQuestionTask extends QuestionRequestTasks {

        public SendQuestionTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Once the user has left the screen there is nothing to update or show.
            if (getActivity() == null) return;

            try {
                // A reply that is not JSON, has no code entry or has a code that is not an Integer
                // ends in the failure dialog; a well-formed reply with a code other than SUCCESS
                // does nothing at all.
                JSONObject obj = new JSONObject(result);

                int code = (Integer) obj.get(JsonStatusCodes.CODE);
                if (code == JsonStatusCodes.SUCCESS) {
                    EditText questionText = (EditText) getActivity().findViewById(R.id.ask_imam_message);
                    questionText.setText("");
                    // Fetches the list again so the question just sent shows up from the server's
                    // copy.
                    RequestTask reqTask = new RequestTask(getActivity());
                    reqTask.getAll(mosqueId);
                }
            } catch (Exception e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.ask_imam_failure);
                builder.show();
            }

        }
    }

    /**
     * The reply is ignored; the store and the list were already changed when the row was swiped.
     */
    private class DeleteRequestTask extends QuestionRequestTasks {

        public DeleteRequestTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Rounds down by the cast: at a density of 1.5, 70 dp gives 105.0 and so 105 pixels, and 9 dp
     * gives 13.5 and so 13.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
