/*
 * Unchecked exception type with no state beyond an optional detail message.
 */
package ru.ralvoza.space.utilities.rx;

public class StopRequestException extends RuntimeException {

    public StopRequestException() {
        super();
    }

    public StopRequestException(String detailMessage) {
        super(detailMessage);
    }
}
