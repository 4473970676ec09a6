package ru.ralvoza.space.fingerprint.dialog;

/**
 * Статусы результата распознавания отпечатка
 *
 */
public interface FingerDialogResult {
    /**
     * Обработчик успешного распознавание отпечатка (uuid - полученный ключ)
     * 
     * @param uuid ключ шифрованного сообщения
     */
    void setSecretString(String uuid);
    
    /**
     * Обработчик ошибки распознавание отпечатка
     */
    void onFingerError();

    /**
     * Обработчик отмены распознавание отпечатка
     */
    void fingerCancelled();
}
