/*
 * Common accessor contract for rows with up to four numbered field groups, each a container plus
 * title, value and subtitle text. Implementations return null for any slot their row lacks.
 */
package ru.ralvoza.space.activities.showcase.list.adapter.vh;

import android.view.ViewGroup;
import android.widget.TextView;

public interface IShowcaseFieldsHolder {
    ViewGroup getField1();
    TextView getField1Title();
    TextView getField1Value();
    TextView getField1Subtitle();
    ViewGroup getField2();
    TextView getField2Title();
    TextView getField2Value();
    TextView getField2Subtitle();
    ViewGroup getField3();
    TextView getField3Title();
    TextView getField3Value();
    TextView getField3Subtitle();
    ViewGroup getField4();
    TextView getField4Title();
    TextView getField4Value();
    TextView getField4Subtitle();
}
