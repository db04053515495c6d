/*
 * Collects a user name and an optional nextMaxId and builds a UserTimelineQuery from them. build
 * requires the user name. The Long stays null unless setNextMaxId boxes a value into it.
 */
package com.lanrenix.usembassy.objects;

public class UserTimelineQueryBuilder
{
    String userName = null;
    Long nextMaxId = null;

    public UserTimelineQuery build()
    {
        try
        {
            // A missing name raises a checked Exception that leaves through sneakyThrow although
            // build declares none.
            if(userName == null)
            {
                throw new Exception("User name not set");
            }

            return new UserTimelineQuery(this);
        }
        catch(Throwable throwable)
        {
            throw UserTimelineQueryBuilder.<RuntimeException>sneakyThrow(throwable);
        }
    }

    public void setNextMaxId(long nextMaxId)
    {
        this.nextMaxId = nextMaxId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    //Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
