/*
 * Holds a user profile's name, description, location, tags, verified flag and four counts:
 * followers, friends, statuses and listed. The counts start at 0, name and description as empty
 * strings and verified as false, so a profile whose setters never ran still returns usable values
 * for these.
 */
package com.lanrenix.usembassy.objects;

public class ProfileInfo
{
    private int followersCount = 0;
    /**
     * location has no starting value and stays null until setLocation runs, unlike name and
     * description.
     */
    private String name = "", description = "", location;
    private int friendsCount = 0, statusesCount = 0, listedCount = 0;
    /**
     * Null, not an empty array, until setTags runs. getTags returns this same array, so changes a
     * caller makes to it show up here.
     */
    private String[] tags = null;
    private boolean verified = false;

    public int getFollowersCount()
    {
        return followersCount;
    }

    public void setFollowersCount(int followersCount)
    {
        this.followersCount = followersCount;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setVerified(boolean verified)
    {
        this.verified = verified;
    }

    public void setTags(String[] tags)
    {
        this.tags = tags;
    }

    public String getName()
    {
        return name;
    }

    public void setFriendsCount(int friendsCount)
    {
        this.friendsCount = friendsCount;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setStatusesCount(int statusesCount)
    {
        this.statusesCount = statusesCount;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public int getFriendsCount()
    {
        return friendsCount;
    }

    public void setListedCount(int listedCount)
    {
        this.listedCount = listedCount;
    }

    public int getStatusesCount()
    {
        return statusesCount;
    }

    public int getListedCount()
    {
        return listedCount;
    }

    public String[] getTags()
    {
        return tags;
    }

    public boolean isVerified()
    {
        return verified;
    }

    public String getLocation()
    {
        return location;
    }
}
