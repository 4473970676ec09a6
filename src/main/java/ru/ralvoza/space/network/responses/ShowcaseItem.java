/*
 * Declares an empty class with no fields, methods or JSON mapping.
 */
package ru.ralvoza.space.network.responses;

public class ShowcaseItem {
}
