/*
 * Response type that adds no fields to AccountStatusResponsePart.
 */
package ru.ralvoza.space.network.responses;

public class AccountSetInnResponse extends  AccountStatusResponsePart {

}
