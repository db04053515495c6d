/*
 * Collects two independent lists of FaqItem entries, a primary and a secondary one, alongside the
 * id, sort order, title and subtitle of a FAQ_LAYOUT screen. Entries are appended in call order,
 * and the getters hand out the live lists, so changes a caller makes to them show up in the
 * layout.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

import java.util.ArrayList;

public class FaqLayout implements LayoutProvider {
    private int id;
    private int sortOrder;
    private String title;
    private String subtitle;
    /**
     * Raw lists holding FaqItem objects; both are created empty in the constructor and are never
     * null.
     */
    private ArrayList questions;
    private ArrayList secondaryQuestions;

    public FaqLayout(int id, int sortOrder) {
        this.id = id;
        this.sortOrder = sortOrder;
        questions = new ArrayList();
        secondaryQuestions = new ArrayList();
        this.title = null;
        this.subtitle = null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void addQuestion(FaqItem question) {
        questions.add(question);
    }

    public void addSecondaryQuestion(FaqItem question) {
        secondaryQuestions.add(question);
    }

    @Override
    public LayoutType getLayoutType() {
        return LayoutType.FAQ_LAYOUT;
    }

    @Override
    public int getItemCount() {
        return id;
    }

    @Override
    public int getHeight() {
        return sortOrder;
    }

    @Override
    public boolean isVisible() {
        // Reports false no matter how many questions were added.
        return false;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getDescription() {
        return subtitle;
    }

    public ArrayList getQuestions() {
        return questions;
    }

    public ArrayList getSecondaryQuestions() {
        return secondaryQuestions;
    }
}
