package com.draritro.bhanuquoteoftheday.model;

/**
 * One entry of the navigation menu: its title and the resource id of its icon.
 */
public class NavItem {
	private final String title;
	private final int icon;

	public NavItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
