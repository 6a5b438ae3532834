/*
 * Prints the launcher screen's texts. The launcher class comes from the package manager's launch
 * intent, and the activity is built, set up and made visible. Its window's view tree is then
 * walked for non-empty visible texts, which are sorted by their place on screen.
 */
package com.galdario.ms_kalyan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The app's start in its host, Robolectric: launches the launcher activity as Android does and
 * prints the texts of the first screen's visible views, top to bottom. Run by the README's start
 * command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent gives the class only by name, so the class is loaded by name and
        // checked to be an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
        System.out.println("Started " + launcher.getSimpleName() + ":");
        List<TextView> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Views are sorted by y, then by x, so texts on one row print left to right.
        texts.sort(Comparator.comparingInt((TextView view) -> location(view)[1]).thenComparingInt(view -> location(view)[0]));
        for (TextView view : texts) {
            System.out.println("  " + view.getText());
        }
    }

    private static int[] location(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy;
    }

    private static void collect(View view, List<TextView> texts) {
        // A view that is not visible cuts off its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels and empty fields print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
