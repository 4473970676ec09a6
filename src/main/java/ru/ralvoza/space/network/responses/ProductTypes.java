/*
 * Declares an empty class with no fields, methods or behavior.
 */
package ru.ralvoza.space.network.responses;

public class ProductTypes {
}
