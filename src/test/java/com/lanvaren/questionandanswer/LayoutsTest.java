/*
 * Checks that each layout listed in layout_ids.txt inflates under AppTheme and contains the listed
 * ids, optionally with a required view class. Each line names a layout, which is resolved and
 * inflated into a throwaway LinearLayout; then each listed id is looked up inside it. Problems are
 * collected into a list rather than failing at the first one, so a single run reports every bad
 * layout and id, joined one per line, in the assertion message.
 */
package com.lanvaren.questionandanswer;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout the code uses inflates under the app theme and holds the ids the code looks up in
 * it, each a view of the class the code needs. layout_ids.txt has one layout a line: its name, then
 * "id" or "id:SimpleClassName".
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithItsIds() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        List<String> faults = new ArrayList<>();
        for (String line : lines()) {
            String[] f = line.split(" ");
            // getIdentifier gives 0 when no layout of that name exists, so the layout is reported
            // as missing and its ids are skipped.
            int layout = res.getIdentifier(f[0], "layout", pkg);
            if (layout == 0) {
                faults.add(f[0] + ": missing");
                continue;
            }
            // A new parent for each layout means findViewById sees only this layout's views,
            // because inflate with attachToRoot true puts the tree under it.
            LinearLayout parent = new LinearLayout(context);
            try {
                LayoutInflater.from(context).inflate(layout, parent, true);
            } catch (RuntimeException e) {
                faults.add(f[0] + ": " + e);
                continue;
            }
            for (int i = 1; i < f.length; i++) {
                // "title:TextView" gives id "title" and class "TextView"; a bare "title" gives a
                // one-element array, so only its presence is checked.
                String[] idAndClass = f[i].split(":");
                View view = parent.findViewById(res.getIdentifier(idAndClass[0], "id", pkg));
                if (view == null) {
                    faults.add(f[0] + ": no " + idAndClass[0]);
                } else if (idAndClass.length > 1 && !isA(view.getClass(), idAndClass[1])) {
                    faults.add(f[0] + ": " + idAndClass[0] + " is a " + view.getClass().getName());
                }
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private List<String> lines() throws Exception {
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("layout_ids.txt"), StandardCharsets.UTF_8))) {
            // Blank lines are dropped, so an empty line between entries is never parsed as a
            // layout name.
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /**
     * Walks the superclass chain by simple name, so a subclass such as AppCompatTextView satisfies
     * "TextView"; the package is ignored.
     */
    private static boolean isA(Class<?> c, String simpleName) {
        for (; c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }
}
