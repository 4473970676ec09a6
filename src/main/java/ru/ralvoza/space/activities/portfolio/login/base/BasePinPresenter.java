/*
 * Holds the digits typed so far for a PIN of getPinMaxLen characters and asks the view to redraw
 * after each change. onPressedNumber takes 0 to 9 to append a digit and -1 to delete one. Once
 * every slot holds a digit, the full string goes to the subclass's onPinEnter. While the error
 * state is on, the next key press first clears the PIN and returns the view to normal. setView
 * must be called before any key press, since every path draws through view.
 */
package ru.ralvoza.space.activities.portfolio.login.base;

/**
 * Базовый класс презентера для работы с пин кодом
 */

public abstract class BasePinPresenter<V extends IBasePinView> implements IBasePinPresenter<V> {

    private static final int MIN_DIGIT_NUMBER = 0;
    private static final int MAX_DIGIT_NUMBER = 10;
    private static final int DECIMAL_RADIX = 10;

    private static final int REMOVE_ACTION = -1;

    private boolean isErrorState = false;

    private int currentPosition;

    private Character[] digits;

    protected V view;

    public BasePinPresenter() {
        // getPinMaxLen runs from this constructor before subclass fields are initialised, so
        // subclasses must return a value that does not depend on instance state. An empty slot is
        // a space.
        digits = new Character[getPinMaxLen()];
        clearIntegers();
    }

    @Override
    public void setView(V view) {
        this.view = view;
    }

    @Override
    public void onPressedNumber(int digit) {

        // For example, after an error with "12" entered, pressing 5 clears all slots, restores the
        // normal state and then writes 5 into slot 0.
        if (isErrorState) {
            currentPosition = 0;
            clearIntegers();
            view.drawPin(digits);
            setErrorState(false);
        }
        if (isDigit(digit)) {

            // When all slots are filled, currentPosition equals the maximum length, so further
            // digits are ignored.
            if (!isValidPosition()) {
                return;
            }

            digits[currentPosition] = Character.forDigit(digit, DECIMAL_RADIX);
            incrementPosition();
            view.drawPin(digits);

            // With a length of 4, pressing 1, 2, 3 and 4 fills every slot and passes "1234". The
            // digits stay in place until resetValue or an error-state press clears them.
            if (isValidNumber()) {
                onPinEnter(getNumber());
            }
        } else if (digit == REMOVE_ACTION) {
            // Delete steps back first and then blanks the slot at the new position. At position 0
            // the position stays 0 and slot 0 is blanked.
            decrementPosition();

            if (!isValidPosition()) {
                return;
            }

            digits[currentPosition] = ' ';
            view.drawPin(digits);

        } else {
            throw new IllegalArgumentException("You can do it!!!");
        }
    }

    protected void clearIntegers() {
        for (int i = 0; i < digits.length; i++) {
            digits[i] = ' ';
        }
    }

    private void incrementPosition() {
        // Capped at the maximum length, so the position stays between 0 and getPinMaxLen.
        if (currentPosition < getPinMaxLen()) {
            currentPosition++;
        }
    }

    private void decrementPosition() {
        if (currentPosition > 0) {
            currentPosition--;
        } else {
            currentPosition = 0;
        }
    }

    private boolean isValidPosition() {
        return currentPosition >= 0 && currentPosition < getPinMaxLen();
    }

    private boolean isValidNumber() {
        for (Character digit : digits) {
            // A space is not a digit, so any empty slot keeps the PIN incomplete.
            if (!Character.isDigit(digit)) {
                return false;
            }
        }
        return true;
    }

    private String getNumber() {
        StringBuilder sb = new StringBuilder();
        for (Character digit : digits) {
            sb.append(digit);
        }
        return sb.toString();
    }

    protected void setErrorState(boolean isErrorState) {
        this.isErrorState = isErrorState;
        // The view is redrawn before the error or normal styling is applied.
        view.drawPin(digits);
        if (isErrorState) {
            view.setErrorState();
        } else {
            view.setNormalState();
        }
    }

    protected void resetValue() {
        currentPosition = 0;
        clearIntegers();
        view.drawPin(digits);
    }

    abstract protected void onPinEnter(String number);

    private boolean isDigit(int digit) {
        // Accepts 0 to 9 only: MAX_DIGIT_NUMBER is exclusive.
        return digit >= MIN_DIGIT_NUMBER && digit < MAX_DIGIT_NUMBER;
    }

    @Override
    abstract public void onDestroy();
}
