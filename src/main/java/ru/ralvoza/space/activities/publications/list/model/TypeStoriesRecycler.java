/*
 * Three named kinds of entry for a stories recycler: content and two placeholders.
 */
package ru.ralvoza.space.activities.publications.list.model;

public enum TypeStoriesRecycler {
	CONTENT,
	EMPTY_PLACEHOLDER,
	PLACEHOLDER
}
