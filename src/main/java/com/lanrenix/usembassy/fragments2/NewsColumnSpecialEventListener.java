package com.lanrenix.usembassy.fragments2;

/**
 * The right news column reacts only to the special event closing; opening is ignored.
 */
class NewsColumnSpecialEventListener implements SpecialEventListener {

    final NewsRightColumnFragment fragment;

    NewsColumnSpecialEventListener(NewsRightColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpen() {
        // do nothing
    }

    @Override
    public void onClose() {
        // Closes the event only if the isAdded() guard still allows it.
        if (fragment.isAdded()) {
            fragment.onSpecialEventClosed();
        }
    }
}
