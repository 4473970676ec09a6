/*
 * RuntimeException that carries an arbitrary object through an Rx error channel;
 * CallbackListHandler unwraps it when the carried object is an APIError.
 */
package ru.ralvoza.space.network.error;

public class ExceptionObjectWrapper extends RuntimeException {

  private Object wrappedObject;

  public Object getWrappedObject() {
    return wrappedObject;
  }

  public <T> T getTypedWrappedObject() {
    T object;
    try {
      object = (T) wrappedObject;
    } catch (Exception e) {
      return null;
    }
    return object;
  }

  public ExceptionObjectWrapper(Object object) {
    this.wrappedObject = object;
  }
}
