// Stand-in for the Bukkit API (stubs/), not the real API: the meta of a book.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class BookMeta extends ItemMeta {

	private String author;
	private String title;
	private List<String> pages = new ArrayList<String>();

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Any title is taken and true is always returned, whereas Bukkit returns false for a title
	 * over its length limit.
	 */
	public boolean setTitle(String title) {
		this.title = title;
		return true;
	}

	public List<String> getPages() {
		return new ArrayList<String>(pages);
	}

	public void addPage(String... pages) {
		Collections.addAll(this.pages, pages);
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = getPages();
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o))
			return false;
		BookMeta b = (BookMeta) o;
		return Objects.equals(author, b.author) && Objects.equals(title, b.title) && pages.equals(b.pages);
	}

	@Override
	protected List<String> parts() {
		List<String> parts = super.parts();
		if (author != null)
			parts.add("author=" + author);
		if (title != null)
			parts.add("title=" + title);
		if (!pages.isEmpty())
			parts.add("pages=" + pages);
		return parts;
	}
}
