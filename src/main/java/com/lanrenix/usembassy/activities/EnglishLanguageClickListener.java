/*
 * Click listener that passes the language code "EN" to MainActivity.switchLanguage; the clicked
 * view is ignored.
 */
package com.lanrenix.usembassy.activities;

import android.view.View;

final class EnglishLanguageClickListener implements View.OnClickListener
{
    final MainActivity activity;

    EnglishLanguageClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        MainActivity.switchLanguage(this.activity, "EN");
    }
}
