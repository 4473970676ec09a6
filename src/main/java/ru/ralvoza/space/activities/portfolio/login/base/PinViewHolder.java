/*
 * Builds and drives a numeric PIN keypad inside a given layout, forwarding key presses to a
 * presenter and painting the entered characters into a row of cells. Callers must call
 * setPinPresenter, then initUI with the root view, then initActions: initActions throws without a
 * presenter, uses the buttons initUI looked up, and creates the cells whose count comes from the
 * presenter's getPinMaxLen. The state, drawPin and keyboard methods work on those cells and
 * buttons, so they need the same order. The presenter keeps the entered value; this holder only
 * shows what drawPin receives and whether masking is on.
 */
package ru.ralvoza.space.activities.portfolio.login.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ralvoza.space.R;

public class PinViewHolder {

    private Button buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive,
            buttonSix, buttonSeven, buttonEight, buttonNine, buttonZero;

    private ImageView buttonRemove, buttonFinger;

    private ViewGroup pinHolder;

    /**
     * One text cell per PIN position; null until initActions creates them, so setErrorState,
     * setNormalState and drawPin fail before then.
     */
    private TextView[] labelPinNumbers;

    private View holderBackgroundError;

    private View holderBackgroundNormal;

    /**
     * When true, drawPin shows filled cells as bullets instead of their characters.
     */
    private boolean pinAsPoints;

    private Context context;

    private IBasePinPresenter basePinPresenter;

    public PinViewHolder(Context context) {
        this.context = context;
    }

    public void setPinPresenter(IBasePinPresenter basePinPresenter) {
        this.basePinPresenter = basePinPresenter;
    }

    /**
     * Earlier cells are cleared first so a repeated call replaces rather than appends them; with
     * size 3 the holder ends up with exactly three cells, each inflated from the cell layout and
     * added in order.
     */
    private void initPinHolder(int size) {
        pinHolder.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        labelPinNumbers = new TextView[size];
        for (int i = 0; i < size; i++) {
            View inflate = inflater.inflate(R.layout.pin_cell_item, null);
            labelPinNumbers[i] = (TextView) inflate.findViewById(R.id.text_cell);
            pinHolder.addView(inflate);
        }
    }

    public void initUI(View view) {
        holderBackgroundNormal = view.findViewById(R.id.normal_background);
        holderBackgroundError = view.findViewById(R.id.error_background);
        pinHolder = (ViewGroup) view.findViewById(R.id.holder_pin_number);
        buttonOne = (Button) view.findViewById(R.id.button_one);
        buttonTwo = (Button) view.findViewById(R.id.button_two);
        buttonThree = (Button) view.findViewById(R.id.button_three);
        buttonFour = (Button) view.findViewById(R.id.button_four);
        buttonFive = (Button) view.findViewById(R.id.button_five);
        buttonSix = (Button) view.findViewById(R.id.button_six);
        buttonSeven = (Button) view.findViewById(R.id.button_seven);
        buttonEight = (Button) view.findViewById(R.id.button_eight);
        buttonNine = (Button) view.findViewById(R.id.button_nine);
        buttonZero = (Button) view.findViewById(R.id.button_zero);
        buttonRemove = (ImageView) view.findViewById(R.id.button_remove);
        buttonFinger = (ImageView) view.findViewById(R.id.button_finger);
    }

    public void initActions() {
        if (null == basePinPresenter) {
            throw new IllegalStateException("set presenter first!!!!");
        }
        buttonOne.setOnClickListener(v -> basePinPresenter.onPressedNumber(1));
        buttonTwo.setOnClickListener(v -> basePinPresenter.onPressedNumber(2));
        buttonThree.setOnClickListener(v -> basePinPresenter.onPressedNumber(3));
        buttonFour.setOnClickListener(v -> basePinPresenter.onPressedNumber(4));
        buttonFive.setOnClickListener(v -> basePinPresenter.onPressedNumber(5));
        buttonSix.setOnClickListener(v -> basePinPresenter.onPressedNumber(6));
        buttonSeven.setOnClickListener(v -> basePinPresenter.onPressedNumber(7));
        buttonEight.setOnClickListener(v -> basePinPresenter.onPressedNumber(8));
        buttonNine.setOnClickListener(v -> basePinPresenter.onPressedNumber(9));
        buttonZero.setOnClickListener(v -> basePinPresenter.onPressedNumber(0));
        // -1 is the value the presenter receives for the delete key, distinct from the digits 0 to
        // 9.
        buttonRemove.setOnClickListener(v -> basePinPresenter.onPressedNumber(-1));
        buttonFinger.setOnClickListener(v -> basePinPresenter.onFingerPressed());
        initPinHolder(basePinPresenter.getPinMaxLen());
    }

    public void setErrorState() {
        for (TextView textLabel : labelPinNumbers) {
            textLabel.setTextColor(context.getResources().getColor(R.color.red));
            textLabel.setBackgroundResource(R.drawable.red_2px_stroke);
            textLabel.setGravity(Gravity.CENTER);
        }
        // The background swap runs only when the layout has an error background view; the cell
        // styling above applies either way.
        if (holderBackgroundError != null) {
            holderBackgroundError.setVisibility(View.VISIBLE);
            holderBackgroundNormal.setVisibility(View.GONE);
        }
    }

    public void setNormalState() {
        for (TextView textLabel : labelPinNumbers) {
            textLabel.setBackgroundResource(R.drawable.white_stroke);
            textLabel.setTextColor(context.getResources().getColor(R.color.white));
        }
        if (holderBackgroundError != null) {
            holderBackgroundNormal.setVisibility(View.VISIBLE);
            holderBackgroundError.setVisibility(View.GONE);
        }
    }

    /**
     * pin needs a non-null character for every cell, so it must have at least as many entries as
     * there are cells; a space marks an empty position and is shown as is even when masking.
     * Example: with masking on, pin {'4', ' ', ' '} shows a bullet, then two blank cells.
     */
    public void drawPin(Character[] pin) {
        for (int i = 0; i < labelPinNumbers.length; i++) {
            String number = pin[i].toString();
            if (!number.equals(" ") && pinAsPoints) {
                labelPinNumbers[i].setText("•");
            } else {
                labelPinNumbers[i].setText(number);
            }
        }
    }

    public void setKeyboardEnabled(boolean enabled) {
        buttonOne.setEnabled(enabled);
        buttonTwo.setEnabled(enabled);
        buttonThree.setEnabled(enabled);
        buttonFour.setEnabled(enabled);
        buttonFive.setEnabled(enabled);
        buttonSix.setEnabled(enabled);
        buttonSeven.setEnabled(enabled);
        buttonEight.setEnabled(enabled);
        buttonNine.setEnabled(enabled);
        buttonZero.setEnabled(enabled);
        buttonRemove.setEnabled(enabled);
        buttonFinger.setEnabled(enabled);
    }

    public void setPinAsPoints(boolean pinAsPoints) {
        this.pinAsPoints = pinAsPoints;
    }

    public void setFingerButtonVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the keypad does
        // not shift when it is hidden.
        buttonFinger.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
