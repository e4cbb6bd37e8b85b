package com.draritro.bhanuquoteoftheday.data;

/**
 * One row of QuoteMaster as the app shows it: the row id, the text, the author and the category.
 */
public class Quote {

	private final int id;
	private final String quoteText;
	private final String author;
	private final String category;

	public Quote(int id, String quoteText, String author, String category) {
		this.id = id;
		this.quoteText = quoteText;
		this.author = author;
		this.category = category;
	}

	/**
	 * The row's _id.
	 */
	public int getId() {
		return id;
	}

	public String getQuoteText() {
		return quoteText;
	}

	public String getAuthor() {
		return author;
	}

	public String getCategory() {
		return category;
	}
}
