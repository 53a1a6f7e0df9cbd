/*
 * Refreshes the local copies of the user's mosque questions, the notifications, the Ramadhan flag
 * and the month's prayer times. Each fetch is a request task whose onPostExecute parses the reply
 * and writes it to its store, using the myCtx context it inherits; prayer times also go to
 * PrayerTimeScheduler to reset the alarms. pullAllData starts the requests one after another and
 * does not wait for or order their replies.
 */
package com.obvario.mymosque.background;

import android.content.Context;

import com.obvario.mymosque.database.MosqueDataAccess;
import com.obvario.mymosque.database.NotificationDataAccess;
import com.obvario.mymosque.database.PrayerTimeDataAccess;
import com.obvario.mymosque.database.QuestionDataAccess;
import com.obvario.mymosque.models.MosqueModel;
import com.obvario.mymosque.models.NotificationModel;
import com.obvario.mymosque.models.PrayerTimeModel;
import com.obvario.mymosque.models.QuestionModel;
import com.obvario.mymosque.parsers.NotificationParser;
import com.obvario.mymosque.parsers.PrayerTimeParser;
import com.obvario.mymosque.parsers.QuestionParser;
import com.obvario.mymosque.parsers.RamadhanParser;
import com.obvario.mymosque.requests.NotificationRequestTasks;
import com.obvario.mymosque.requests.PrayerTimeRequestTasks;
import com.obvario.mymosque.requests.QuestionRequestTasks;
import com.obvario.mymosque.requests.RamadhanRequestTasks;
import com.obvario.mymosque.util.SaveSharedPreference;

import java.util.ArrayList;

public class DataPuller {
    /**
     * Passed to each request task and to the mosque store.
     */
    Context context;

    public DataPuller(Context context) {
        this.context = context;
    }

    public void pullAllData() {
        pullQuestions();
        pullNotifications();
        pullRam();
        MosqueDataAccess mosqueDataAccess = new MosqueDataAccess(context);
        MosqueModel myMosque = mosqueDataAccess.getMyMosque();
        // With no mosque chosen, no prayer times are fetched.
        if (myMosque != null) {
            PrayerTimeRequest timeReqTask = new PrayerTimeRequest(context);
            timeReqTask.getMonthPrayerTimes(myMosque.MosqueId);
        }
    }

    private void pullRam() {
        RamRequestTask reqTask = new RamRequestTask(context);
        reqTask.getRamadhan();
    }

    public void pullQuestions() {
        MosqueDataAccess mosqueDataAccess = new MosqueDataAccess(context);
        MosqueModel myMosque = mosqueDataAccess.getMyMosque();
        // Questions are fetched only for a chosen mosque that has an owner.
        if (myMosque != null && myMosque.HasMosqueOwner) {
            QuestionRequestTask questionRequestTask = new QuestionRequestTask(context);
            questionRequestTask.getAll(myMosque.MosqueId);
        }
    }

    public void pullNotifications() {
        NotificationRequestTask notificationTask = new NotificationRequestTask(
                context);
        notificationTask.getAll();
    }

    /**
     * Handles the month of prayer times for the user's mosque.
     */
    protected class PrayerTimeRequest extends PrayerTimeRequestTasks {

        public PrayerTimeRequest(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // A null or empty reply, one that is not a list, or an empty list leaves the stored
            // times and the alarms as they were.
            if (result != null && result.length() > 0) {
                ArrayList<PrayerTimeModel> newPrayerTimes = PrayerTimeParser
                        .parseList(result);

                if (newPrayerTimes != null && newPrayerTimes.size() > 0) {
                    PrayerTimeDataAccess prayerTimeAccess = new PrayerTimeDataAccess(
                            myCtx);
                    // The store is refreshed first, then every future time in the new list gets an
                    // alarm; the scheduler reads the Ramadhan flag as it stands at that moment.
                    prayerTimeAccess.refreshAll(newPrayerTimes);

                    PrayerTimeScheduler prayerTimeScheduler = new PrayerTimeScheduler(
                            myCtx);
                    prayerTimeScheduler.schedulePrayers(newPrayerTimes);
                }
            }
        }
    }

    /**
     * Parses like the question screen does, but writes only to the store since no view is
     * involved.
     */
    private class QuestionRequestTask extends QuestionRequestTasks {
        public QuestionRequestTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ArrayList<QuestionModel> questions = QuestionParser.parseList(result);
            // A null parse leaves the stored questions as they are; any list, even an empty one,
            // goes to the store.
            if (questions != null) {
                QuestionDataAccess questionDA = new QuestionDataAccess(myCtx);
                questionDA.UpdateData(questions);
            }
        }
    }

    private class RamRequestTask extends RamadhanRequestTasks {

        public RamRequestTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The parsed flag is saved whatever it is, so PrayerTimeScheduler uses it on its next
            // run.
            boolean isRam = RamadhanParser.parseModel(result);
            SaveSharedPreference.setRamadhan(myCtx, isRam);
        }
    }

    private class NotificationRequestTask extends NotificationRequestTasks {

        public NotificationRequestTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ArrayList<NotificationModel> notifications = NotificationParser
                    .parseList(result);
            // A null parse leaves the stored notifications as they are.
            if (notifications != null) {
                NotificationDataAccess notificationDataAccess = new NotificationDataAccess(
                        myCtx);
                notificationDataAccess.UpdateData(notifications);
            }
        }
    }
}
