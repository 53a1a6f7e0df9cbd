/*
 * Record for one question, filled by QuestionParser. Answer is null when the JSON answer is empty.
 */
package com.obvario.mymosque.models;

public class QuestionModel {

    public int QuestionId;
    public String Question;
    public String Answer;
    public long Created;
    public long LastModified;
    public int MosqueId;
    public boolean Read;

    @Override
    public String toString() {
        return this.Question;
    }
}
