/*
 * Empty marker type attached to the separator character a cut tag produces.
 */
package ru.ralvoza.space.utilities.html;

public class TagCutSpan{
}
