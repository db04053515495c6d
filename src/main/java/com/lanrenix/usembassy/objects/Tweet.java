package com.lanrenix.usembassy.objects;

import java.net.URL;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class Tweet {
	/**
	 * getId returns this field, not mID, which getID returns.
	 */
	@Deprecated long id;
	@Deprecated String text;
	long mID;
	String mAuthor;
	String mScreenName;
	Date mDate;
	String mMessage;
	URL mImageURL;
	private static final String TARGET_FORMAT = "@%s";

	/**
	 * Creates a new instance.
	 * 
	 * @param id id of the post.
	 */
	@Deprecated
	public Tweet(long id) {
		this.id = id;
		this.text = "";
	}

	/**
	 * Creates a new instance of Tweet from the specified builder.
	 * 
	 * @param builder builder holding the tweet's data
	 */
	Tweet(TweetBuilder builder) {
		mID = builder.id;
		mAuthor = builder.author;
		mScreenName = builder.screenName;
		mDate = builder.date;
		mMessage = builder.message;
		mImageURL = builder.imageURL;
	}

	/**
	 * Default constructor for Parcel.
	 */
	public Tweet() {
		// purposely left blank
	}

	/**
	 * Returns author of the tweet.
	 * 
	 * @return author
	 */
	public String getAuthor() {
		return mAuthor;
	}

	/**
	 * Returns date when tweet was sent.
	 * 
	 * @return date
	 */
	public Date getDate() {
		return mDate;
	}

	/**
	 * Returns ID of the tweet.
	 * 
	 * @return id
	 */
	public long getID() {
		return mID;
	}

	/**
	 * Returns ID of the tweet.
	 * 
	 * @return id
	 */
	@Deprecated
	public long getId() {
		return id;
	}

	/**
	 * Returns the image URL of the tweet.
	 * 
	 * @return image URL
	 */
	public URL getImageURL() {
		return mImageURL;
	}

	/**
	 * Returns the content of tweet.
	 * 
	 * @return tweet's content
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * Returns Twitter's screen name.
	 * 
	 * @return screen name
	 */
	public String getScreenName() {
		return mScreenName;
	}

	/**
	 * Returns the target of the tweet.
	 * 
	 * @return target of tweet
	 */
	public String getTarget() {
		// Example: screen name "jack" gives "@jack". A null name gives "@null".
		return String.format(Locale.US, TARGET_FORMAT, mScreenName);
	}

	/**
	 * @return text
	 */
	@Deprecated
	public String getText() {
		return text;
	}

	/**
	 * @param text text
	 */
	@Deprecated
	public void setText(String text) {
		this.text = text;
	}

}
