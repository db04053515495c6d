/*
 * Click listener that passes the language code "PL" to MainActivity.switchLanguage; the clicked
 * view is ignored.
 */
package com.lanrenix.usembassy.activities;

import android.view.View;

final class PolishLanguageClickListener implements View.OnClickListener
{
    final MainActivity activity;

    PolishLanguageClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        MainActivity.switchLanguage(this.activity, "PL");
    }
}
