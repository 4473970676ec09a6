package ru.ralvoza.space.fingerprint.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import javax.crypto.Cipher;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.activity.permission.PermissionActivity;
import ru.ralvoza.space.fingerprint.base.IFingerPrintCallback;
import ru.ralvoza.space.fingerprint.base.IFingerPrintService;

import timber.log.Timber;

/**
 * Диалоговое окно для создания и распознавания отпечатка пальца
 *
 */
public class FingerprintDialog {
    private Context context;
    private IFingerPrintService fingerPrintService;
    private Dialog dialog;
    private TextView timeoutMessageView;
    private android.app.Activity activity;
    private AlertDialog.Builder dialogBuilder;
    private FingerDialogResult result;
    private boolean isCreate;
    private boolean isCancelled = false;

    /**
     * Конструктор
     * @param fingerPrintService сервис для распознавания отпечатка
     * @param context контекст активити
     */
    public FingerprintDialog(IFingerPrintService fingerPrintService, Context context) {
        this.fingerPrintService = fingerPrintService;
        this.context = context;
    }

    /**
     * Диалоговое окно добавление отпечатка пальца для текущего приложения
     * @param activity текущая 
     * @param title шаблон выводимого заголовка
     * @param message шаблон выводимого сообщения
     * @param negativeBtn негативная кнопка
     * @param result результат распознавания отпечатка
     * @return созданный диалог, для отпечатка
     */
    public Dialog showCreateFingerDialog(PermissionActivity activity, String title, String message, String negativeBtn, FingerDialogResult result) {
        // Проверка: есть ли разрешение на использование отпечатка пальца
        if (!fingerPrintService.checkPermission()) {
            fingerPrintService.requestPermission(activity);
            return null;
        }

        if(!fingerPrintService.isFingerPrintAvailable()) {
            return null;
        }

        initBuilder(title, message, negativeBtn, result);

        startFingerListening(activity, true, result);

        dialog = dialogBuilder.show();
        return dialog;
    }

    /**
     * Диалоговое окно распознавания отпечатка пальца
     * @param activity текущая 
     * @param title шаблон выводимого заголовка
     * @param message шаблон выводимого сообщения
     * @param negativeBtn негативная кнопка
     * @param result результат распознавания отпечатка
     * @return созанный диалог для отпечатска
     */
    public Dialog showRecognizeFingerDialog(PermissionActivity activity, String title, String message, String negativeBtn, FingerDialogResult result) {
        // Проверка: есть ли разрешение на использование отпечатка пальца
        if (!fingerPrintService.checkPermission()) {
            fingerPrintService.requestPermission(activity);
            return null;
        }

        if(!fingerPrintService.isFingerPrintAvailable()) {
            return null;
        }

        if(fingerPrintService.isStorageCompromised() || !fingerPrintService.hasEncryptedSecret()) {
            return null;
        }

        initBuilder(title, message, negativeBtn, result);

        startFingerListening(activity, false, result);

        dialog = dialogBuilder.show();
        return dialog;
    }

    public void onPause() {
        fingerPrintService.cancel(() -> {

        });
    }

    public void onResume() {
        if(isCancelled) {
            return;
        }

        startFingerListening(activity, isCreate, result);
    }

    /**
     * Запуск слушателя для диалогового окна
     * @param activity текущая
     * @param isCreate true - если отпечак добавляется, иначе false - распознается
     * @param result результат распознавания отпечатка
     */
    private void startFingerListening(Activity activity, boolean isCreate, FingerDialogResult result) {
        this.activity = activity;
        this.isCreate = isCreate;
        this.result = result;
        timeoutMessageView.setVisibility(View.INVISIBLE);
        IFingerPrintCallback fingerCallback = new IFingerPrintCallback() {
            /**
             * Обработчик успешного распознавание отпечатка
             * @param cipher объект шифра
             */
            @Override
            public void onFingerRecognized(Cipher cipher) {
                isCancelled = true;
                dialog.dismiss();
                if (result != null) {
                    if (isCreate) {
                        result.setSecretString(fingerPrintService.setFingerSecret(cipher));
                    } else {
                        result.setSecretString(fingerPrintService.getFingerSecret(cipher));
                    }
                }
            }

            /**
             * Обработчик ошибки распознавание отпечатка
             */
            @Override
            public void onFingerIncorrect() {
                if (result != null) {
                    result.onFingerError();
                }
            }

            /**
             * оределенное количество неправильных попыток
             * @param timeToWait время ожидания ввода отпечатка пальца
             */
            @Override
            public void onFingerLocked(int timeToWait) {
                Timber.d("onFingerLocked(" + timeToWait + ")");
                activity.runOnUiThread(() -> {
                    if(timeToWait <= 0) {
                        startFingerListening(activity, isCreate, result);
                    } else {
                        showTouchErrorView(context.getString(R.string.finger_print_timeout, timeToWait / 1000));
                    }
                });
            }

            @Override
            public void onCancelled() {
                isCancelled = false;
            }

            @Override
            public void onFingerLimitError(int errorCode) {
            }
        };

        // Проверяем на создание или сравнение отпечатка пальца
        if(isCreate) {
            fingerPrintService.createFingerRequest(fingerCallback);
        } else{
            fingerPrintService.authFingerRequest(fingerCallback);
        }
    }

    /**
     * Создание диалога добавления/распознавания отпечатка пальднец
     * @param title шаблон выводимого заголовка
     * @param message шаблон выводимого сообщения
     * @param negativeBtn негативная кнопка
     * @param result результат распознавания отпечатка
     */
    private void initBuilder(String title, String message, String negativeBtn, FingerDialogResult result)
    {
        // Задаем внешний вид диалогового окна для отпечатка
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_dialog_fingerprint, null);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        timeoutMessageView = (TextView) view.findViewById(R.id.touch_error_view);

        titleView.setText(title);
        messageView.setText(message);

        dialogBuilder = new AlertDialog.Builder(context).setOnDismissListener(dialog -> {
            isCancelled = true;
        }).setView(view).setCancelable(false).setNegativeButton(negativeBtn, (dialog, id) -> {
                    fingerPrintService.cancel(() -> {});
                    dialog.dismiss();
                    if (result != null) {
                        result.fingerCancelled();
                    }
                });
    }

    private void showTouchErrorView(CharSequence msg) {
        timeoutMessageView.setVisibility(View.VISIBLE);
        timeoutMessageView.setText(msg);
    }

    public void cancel() {
        isCancelled = true;
        fingerPrintService.cancel(() -> {

        });

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
