/*
 * Describes one timeline request: a user name and an optional nextMaxId. It is built from a
 * UserTimelineQueryBuilder, and a null nextMaxId means no ID was set.
 */
package com.lanrenix.usembassy.objects;

public class UserTimelineQuery
{
    private String userName;
    private Long nextMaxId;

    UserTimelineQuery(UserTimelineQueryBuilder builder)
    {
        userName = builder.userName;
        nextMaxId = builder.nextMaxId;
    }

    public String getUserName()
    {
        return userName;
    }

    public boolean hasNextMaxId()
    {
        if(nextMaxId != null)
        {
            return true;
        }

        return false;
    }

    /**
     * Call hasNextMaxId first. Without an ID this throws a checked Exception through sneakyThrow,
     * undeclared, before the null Long would be unboxed.
     */
    public long getNextMaxId()
    {
        try
        {
            if(!hasNextMaxId())
            {
                throw new Exception("No next request max ID");
            }

            return nextMaxId;
        }
        catch(Throwable throwable)
        {
            throw UserTimelineQuery.<RuntimeException>sneakyThrow(throwable);
        }
    }

    //Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
