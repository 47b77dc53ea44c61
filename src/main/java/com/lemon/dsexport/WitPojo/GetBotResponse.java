/*
 * A Gson-mapped bean: question maps to the JSON key "question" and ans to "ans". The setters let
 * rows be built in code as well as parsed.
 */
package com.lemon.dsexport.WitPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the GetBotResponse answer, and one question and answer row of the help chat.
 */
public class GetBotResponse {
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("ans")
    @Expose
    private String ans;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }
}
