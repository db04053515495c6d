/*
 * Any click, whichever view sent it, first prepares the activity for a language change and then
 * switches it to the language code EN.
 */
package com.lanrenix.usembassy.activities;

import android.view.View;

class EnglishClickListener implements View.OnClickListener {

    final MainActivity activity;

    EnglishClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View button) {
        this.activity.prepareLanguageChange();

        final String languageCode = "EN";
        MainActivity.switchLanguage(this.activity, languageCode);
    }
}
