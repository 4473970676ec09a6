/*
 * Enumerates four status constants whose ordinals follow the declaration order, so reordering them
 * changes any use that relies on ordinals.
 */
package ru.ralvoza.space.network.responses;

public enum OtpStatus {
    CODE_REQUESTED,
    CODE_SENDED,
    CODE_VALID,
    ERROR_CODE
}
