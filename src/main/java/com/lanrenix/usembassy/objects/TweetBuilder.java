package com.lanrenix.usembassy.objects;

import java.net.URL;
import java.util.Date;

/**
 * Builds a Tweet from a status: its id, author, screen name, date, text and profile image.
 */
public class TweetBuilder {
	long id;
	String author;
	String screenName;
	Date date;
	String message;
	URL imageURL;

	public void setId(Long id) {
		// The id is unboxed, so a null id throws NullPointerException.
		this.id = id.longValue();
	}

	public void setName(String name) {
		this.author = name;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setCreatedAt(Date date) {
		this.date = date;
	}

	public void setText(String text) {
		this.message = text;
	}

	public void setProfileImage(URL imageURL) {
		this.imageURL = imageURL;
	}

	public Tweet build() {
		// The fields are package-private, within reach of Tweet in the same package.
		return new Tweet(this);
	}
}
