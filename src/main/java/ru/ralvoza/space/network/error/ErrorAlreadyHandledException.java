package ru.ralvoza.space.network.error;

/**
 * Служебное исключение, которое не должно быть обработано
 */
public class ErrorAlreadyHandledException extends RuntimeException{
}
