/*
 * Binds each QuestionModel to a question_row_layout row, showing the question with when it was
 * asked and then either the answer with its time or an awaiting-reply note. Rows are reused, so
 * getView sets every view it touches on each call.
 */
package com.obvario.mymosque;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvario.mymosque.models.QuestionModel;
import com.obvario.mymosque.util.DateHandler;

import java.util.ArrayList;

public class QuestionListItemAdapter extends ArrayAdapter<QuestionModel> {

    /**
     * The activity supplies the inflater for new rows and the assets for the font.
     */
    Activity context;

    @Override
    public long getItemId(int position) {
        // Uses the question's id as the item id in place of the position.
        QuestionModel question = getItem(position);
        return question.QuestionId;
    }

    public QuestionListItemAdapter(ArrayList<QuestionModel> items, Activity context) {
        super(context, R.layout.question_row_layout, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; only new rows are inflated.
        if (convertView == null) {
            LayoutInflater layoutInflater = context.getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.question_row_layout, parent, false);
        }

        // The font is read from the assets on each call.
        Typeface normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-R.ttf");

        QuestionModel question = getItem(position);

        TextView askedQuestion = (TextView) convertView.findViewById(R.id.question);
        askedQuestion.setText(question.Question);
        askedQuestion.setTypeface(normalFont);

        TextView questionCreated = (TextView) convertView.findViewById(R.id.question_created);
        // Shown as date, a dash, then time, both from the Created timestamp.
        questionCreated.setText(DateHandler.getDateFromTimeStamp(question.Created) +" - " + DateHandler.getTimeFromTimeStamp(question.Created));
        questionCreated.setTypeface(normalFont);

        // Both branches set all four views' visibility because a reused row keeps whatever the
        // previous question left; without it an unanswered question could show an old answer.
        if (question.Answer == null){
            convertView.findViewById(R.id.answer).setVisibility(View.GONE);
            convertView.findViewById(R.id.question_answered).setVisibility(View.GONE);
            convertView.findViewById(R.id.question_imam).setVisibility(View.GONE);
            TextView awaitingReply = (TextView) convertView.findViewById(R.id.question_awaiting_reply);
            awaitingReply.setVisibility(View.VISIBLE);
            awaitingReply.setTypeface(normalFont);
        } else {
            convertView.findViewById(R.id.answer).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.question_answered).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.question_imam).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.question_awaiting_reply).setVisibility(View.GONE);

            TextView answer = (TextView) convertView.findViewById(R.id.answer);
            answer.setText(question.Answer);
            answer.setTypeface(normalFont);

            TextView questionAnswered = (TextView) convertView.findViewById(R.id.question_answered);
            // The answer time shown is the question's LastModified value.
            questionAnswered.setText(DateHandler.getDateFromTimeStamp(question.LastModified) + " - " + DateHandler.getTimeFromTimeStamp(question.LastModified));
            questionAnswered.setTypeface(normalFont);
        }

        return convertView;
    }
}
