/*
 * Fixed LayoutProvider that LayoutFactory returns for id 0; it holds no state, reports zero for
 * item count and height, is never visible and has a null name and description.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class MainScreenLayout implements LayoutProvider {

    @Override
    public LayoutType getLayoutType() {
        return LayoutType.MAIN_SCREEN_LAYOUT;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }
}
