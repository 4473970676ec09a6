/*
 * An activity whose static start method takes a context and performs no action.
 */
package ru.ralvoza.space.activities.portfolio.debug;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class DebugPortfolioActivity extends AppCompatActivity {

    public static void start(Context context) {

    }
}
