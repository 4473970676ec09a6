package ru.ralvoza.space.activities.base.common.error;

import android.text.TextUtils;

import java.util.UUID;

import rx.functions.Action0;

/**
 * Immutable description of one error to display: its kind, literal text or string-resource id, a
 * retry action, and the flags ErrorViewModelProcessor acts on. Instances are only created through
 * build(type), which presets singleError to false and visible to true, then the Builder setters,
 * then Builder.build(). The constructor gives every instance a non-empty id, generating a random
 * UUID when none was set, so each model can be looked up and removed by id.
 */
public class ErrorViewModel {

    private ErrorType errorType;
    private String message;
    private int messageId;
    private Action0 action0;
    /**
     * When true, the processor discards all earlier errors before adding this one.
     */
    private boolean singleError;
    /**
     * When false, the processor still stores the error but does not show it.
     */
    private boolean visible;
    private String id;
    /**
     * When true and an error with the same id is already stored, the processor keeps and shows the
     * stored one instead of adding this one.
     */
    private boolean unique;

    public static Builder build(ErrorType errorType) {
        return new Builder()
                .setErrorType(errorType)
                .setSingleError(false)
                .setVisible(true);
    }

    private ErrorViewModel(Builder builder) {
        errorType = builder.errorType;
        message = builder.message;
        messageId = builder.messageId;
        action0 = builder.action0;
        singleError = builder.singleError;
        visible = builder.visible;
        // A null or empty id becomes a fresh UUID, so only ids set by callers can collide.
        id = TextUtils.isEmpty(builder.id) ? UUID.randomUUID().toString() : builder.id;
        unique = builder.unique;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public Action0 getAction0() {
        return action0;
    }

    public boolean isSingleError() {
        return singleError;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getId() {
        return id;
    }

    public boolean isUnique() {
        return unique;
    }

    public static class Builder {
        private ErrorType errorType;
        private String message;
        /**
         * Zero means unset: the processor uses it only when it is greater than zero.
         */
        private int messageId;
        private Action0 action0;
        private boolean singleError;
        private boolean visible;
        private String id;
        private boolean unique;

        /**
         * Private, so callers must go through ErrorViewModel.build and get its defaults.
         */
        private Builder() {
        }

        public Builder setErrorType(ErrorType errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageId(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setAction0(Action0 action0) {
            this.action0 = action0;
            return this;
        }

        public Builder setSingleError(boolean singleError) {
            this.singleError = singleError;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUnique(boolean unique) {
            this.unique = unique;
            return this;
        }

        public ErrorViewModel build() {
            return new ErrorViewModel(this);
        }
    }

    public enum ErrorType {
        NETWORK, UNKNOWN, CUSTOM
    }
}
