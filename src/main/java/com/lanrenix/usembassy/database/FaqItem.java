/*
 * Holds one question and its answer as a mutable pair; both start as empty strings, so the getters
 * return "" rather than null before any setter runs.
 */
package com.lanrenix.usembassy.database;

public class FaqItem {
    private String question;
    private String answer;

    public FaqItem() {
        this.question = "";
        this.answer = "";
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return this.question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return this.answer;
    }
}
