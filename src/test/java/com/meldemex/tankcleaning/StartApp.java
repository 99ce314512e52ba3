package com.meldemex.tankcleaning;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app on this machine: runs the launcher, technicianHomeActivity, under Robolectric
 * (its host here) against the stand-in server, signed in as technician 17, and prints what each
 * tab of the home screen shows. The README's start command runs it; `mvn test` leaves it out.
 */
public class StartApp extends appTestBase {

    private static final int[][] TABS = {
            {R.id.ly_assigned_complaints, R.id.txt_assigned_complaints, R.id.txt_assigned_complaints_count},
            {R.id.ly_assigned_services, R.id.txt_assigned_services, R.id.txt_assigned_services_count},
            {R.id.ly_presolved_complaints, R.id.txt_presolved_complaints, R.id.txt_presolved_complaints_count},
            {R.id.ly_presolved_services, R.id.txt_presolved_services, R.id.txt_presolved_services_count}};
    private static final int[] ROW = {R.id.txt_name, R.id.txt_date, R.id.txt_area, R.id.txt_desc, R.id.txt_prefer_time};

    @Test
    public void start() {
        technicianHomeActivity home = startHome().get();
        for (int[] tab : TABS) {
            home.findViewById(tab[0]).performClick();
            waitForAnswer();
            StringBuilder screen = new StringBuilder("\n==== " + text(home, R.id.txt_title) + " ====\n");
            for (int[] t : TABS) {
                screen.append("[").append(text(home, t[1])).append(" ").append(text(home, t[2])).append("] ");
            }
            screen.append("\n");
            ListView list = home.findViewById(R.id.lv_complain);
            if (list.getVisibility() != View.VISIBLE) {
                screen.append(text(home, R.id.txt_no_result_found)).append("\n");
            } else {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    for (int id : ROW) {
                        screen.append("  ").append(((TextView) row.findViewById(id)).getText()).append("\n");
                    }
                    screen.append(row.findViewById(R.id.img_right_arrow).getVisibility() == View.VISIBLE ? "  (tap to open)\n\n" : "\n");
                }
            }
            System.out.println(screen);
        }
    }
}
