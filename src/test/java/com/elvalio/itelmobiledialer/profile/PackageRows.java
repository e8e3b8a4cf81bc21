/*
 * Helper that lets the activity tests below drive a package list screen the way a user would, then
 * read back what the screen shows. It finds the screen's RecyclerView once. Every tap and every
 * purchase is followed by layOut, so that posted work runs and view holders exist before row()
 * asks for them. Adapter group 0 holds the credit amounts, and the groups from PackageServer
 * follow it from index 1 in the order they were put. serveCreditAndTwoGroups and
 * assertCreditNotFoundAndFooterRows are a pair: the server must be filled before the activity is
 * set up, and the check runs after.
 */
package com.elvalio.itelmobiledialer.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.profile.model.CreditAmount;
import com.elvalio.itelmobiledialer.profile.model.PackageItem;
import com.elvalio.itelmobiledialer.profile.server.PackageServer;
import com.maxcall.application.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Drives the package list of a package screen: row 2g is group g's header, row 2g+1 its packages.
 */
public final class PackageRows {
    /** The Global Calling Credits of the AIRTELTALK brand, as texts() gives them. */
    public static final List<String> BRAND_CREDITS = Arrays.asList("US $ 4.99 | Lifetime validity | $4.99",
            "US $ 9.99 | Lifetime validity | $9.99", "US $ 19.99 | Lifetime validity | $19.99", "US $ 100 | Lifetime validity | $100");

    /**
     * Every row lookup goes through this list's view holders, so a position can be read only after
     * layOut has bound it.
     */
    private final RecyclerView list;

    public PackageRows(Activity activity) {
        list = activity.findViewById(R.id.packages_list);
        // Lays out the list at once, so expanded() and tapHeader() work right after construction
        // without a tap first.
        layOut();
    }

    public static PackageItem item(String id, String title, String price, String groupId) {
        // Only id, title, price and group id vary; the other fields are empty except "30", which
        // the rows show as "Valid for 30 days". The group name is built from the id, so "7" gives
        // "Group 7", which the share-credit test expects back.
        return new PackageItem(id, title, "", price, "", "", "30", "", "", "", "", "", groupId, "Group " + groupId, "", "");
    }

    /**
     * Serves credit amount "5", group 8 with a footer text and no packages, and group 9 with a
     * footer text and one package.
     */
    public static void serveCreditAndTwoGroups() {
        PackageServer.putCreditAmount(new CreditAmount("5"));
        // Group 8 gets no package, so when opened it shows only the "No package found" row, and
        // its footer text is expected not to appear.
        PackageServer.putGroup("8", "Empty", "", "Never shown");
        PackageServer.putGroup("9", "Roaming", "", "Valid abroad");
        PackageServer.putPackage(item("p9", "Roam 10", "2.50", "9"));
    }

    /** Opens the groups that serveCreditAndTwoGroups serves, after the credits, and checks their rows. */
    public void assertCreditNotFoundAndFooterRows() {
        tapHeader(0);
        // A served credit amount of "5" replaces the four brand credits with one row built from
        // it.
        assertEquals(Collections.singletonList("US $ 5 | Lifetime validity | $5"), texts(0));
        tapHeader(1);
        // Group 1 is the first served group, "8". Group 2 is "9", whose footer row follows its
        // package.
        assertEquals(Collections.singletonList("No package found"), texts(1));
        tapHeader(2);
        assertEquals(Arrays.asList("Roam 10 | Valid for 30 days | 2.50", "footer: Valid abroad"), texts(2));
    }

    public void tapHeader(int group) {
        // Header position is twice the group index, so group 2 is position 4; that position must
        // already be laid out, or there is no view holder to click.
        row(2 * group).findViewById(R.id.relative_layout_title).performClick();
        layOut();
    }

    public boolean expanded(int group) {
        // Only view type 2 at the group's odd position counts as open; any other type reads as
        // closed.
        return list.getAdapter().getItemViewType(2 * group + 1) == 2;
    }

    public ViewGroup packages(int group) {
        return (ViewGroup) row(2 * group + 1);
    }

    /** The title, validity and button text of each package row, or the text of another row. */
    public List<String> texts(int group) {
        List<String> texts = new ArrayList<>();
        ViewGroup rows = packages(group);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            View button = row.findViewById(R.id.buttonPurchaseItem);
            if (button != null) {
                // A row with a purchase button is a package. A bare TextView is a message such as
                // "No package found". Anything else is read as the footer, and an empty footer
                // text gives "footer: ".
                texts.add(text(row, R.id.textview_title) + " | " + text(row, R.id.textview_valid_for) + " | " + text(row, R.id.buttonPurchaseItem));
            } else if (row instanceof TextView) {
                texts.add(((TextView) row).getText().toString());
            } else {
                texts.add("footer: " + text(row, R.id.textview_subtitle));
            }
        }
        return texts;
    }

    public void buy(int group, int index) {
        // The index counts child rows of the group's container, in the same order as texts().
        packages(group).getChildAt(index).findViewById(R.id.buttonPurchaseItem).performClick();
        layOut();
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void layOut() {
        // Runs tasks posted to the main looper first, so adapter changes made by a click show up
        // before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 480 by 4000 exact size gives the list room to bind every position these tests
        // reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static String text(View row, int id) {
        // The id must name a TextView present in the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
