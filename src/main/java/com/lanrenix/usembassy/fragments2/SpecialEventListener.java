package com.lanrenix.usembassy.fragments2;

class SpecialEventListener implements SpecialEventListener2 {

    final NewsRightColumnFragment fragment;

    SpecialEventListener(NewsRightColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpen() {
        // do nothing
    }

    @Override
    public void onClose() {
        // Closes the event only if the m() guard still allows it.
        if (fragment .isAdded()) {
            fragment.onSpecialEventClosed();
        }
    }
}
