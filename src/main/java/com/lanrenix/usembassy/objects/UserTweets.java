/*
 * Pairs one ProfileInfo with a raw ArrayList named tweets; both are kept as given and returned as
 * the same references.
 */
package com.lanrenix.usembassy.objects;

import java.util.ArrayList;

public class UserTweets
{
    private ProfileInfo user;
    private ArrayList tweets;

    public UserTweets(ProfileInfo user, ArrayList tweets)
    {
        this.user = user;
        this.tweets = tweets;
    }

    public ProfileInfo getUser()
    {
        return user;
    }

    public ArrayList getTweets()
    {
        return tweets;
    }
}
