/*
 * Three constants, CHECK, RADIO and CONFIRM, which Gson matches by exact name.
 */
package ru.ralvoza.space.network.responses;

public enum QuestionType {
    CHECK,
    RADIO,
    CONFIRM
}
