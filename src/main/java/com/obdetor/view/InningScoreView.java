/*
 * Builds a collapsible scorecard for one innings from an InningDetail. The header shows the score.
 * The table lists a batting row for each player flagged as batting, then a bowling row for each
 * player flagged as bowling, and every row comes from row. Everything is built once, in the
 * constructor, and tapping the header only toggles the table.
 */
package com.obdetor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obdetor.R;
import com.obdetor.models.match.InningDetail;
import com.obdetor.models.match.InningPlayer;

import java.util.Locale;

/**
 * One innings of the scorecard: child 0 is the header with the score, child 1 the batting and
 * bowling table, hidden until the header is tapped.
 */
public class InningScoreView extends LinearLayout {

    public InningScoreView(Context context, InningDetail inningDetail) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 8dp to pixels, so a screen density of 2.0 gives 16 px of padding on every side
        // of the header and the table.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        TextView header = new TextView(context);
        header.setText(inningDetail.getScore());
        header.setTypeface(null, Typeface.BOLD);
        header.setTextColor(ContextCompat.getColor(context, R.color.white));
        header.setBackgroundColor(ContextCompat.getColor(context, R.color.obdetor_blue));
        header.setPadding(padding, padding, padding, padding);
        addView(header);

        final TableLayout detail = new TableLayout(context);
        detail.setStretchAllColumns(true);
        detail.setPadding(padding, padding, padding, padding);
        // The table starts collapsed, so at first only the header takes up space.
        detail.setVisibility(GONE);
        detail.addView(row(context, true, "Batting", "R", "B", "4s", "6s"));
        for (InningPlayer player : inningDetail.getPlayers()) {
            // Boolean.TRUE.equals treats a null batting flag as false, so such a player gets no
            // batting row.
            if (Boolean.TRUE.equals(player.getBat())) {
                detail.addView(row(context, false, player.getPlayer().getName(), player.getBatRuns(),
                        player.getBatBalls(), player.getBatFours(), player.getBatSixes()));
            }
        }
        detail.addView(row(context, true, "Bowling", "O", "M", "R", "W"));
        for (InningPlayer player : inningDetail.getPlayers()) {
            if (Boolean.TRUE.equals(player.getBowl())) {
                Short balls = player.getBowlBalls();
                // Turns the balls bowled into cricket overs: 20 balls gives 20/6 = 3 and 20%6 = 2,
                // which is "3.2". A null ball count leaves the cell empty.
                String overs = balls == null ? "" : String.format(Locale.getDefault(), "%d.%d", balls / 6, balls % 6);
                detail.addView(row(context, false, player.getPlayer().getName(), overs,
                        player.getBowlMaidenOvers(), player.getBowlRunsConceded(), player.getBowlWickets()));
            }
        }
        addView(detail);

        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between VISIBLE and GONE, so a collapsed table takes no room in the
                // layout.
                detail.setVisibility(detail.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    /**
     * Builds one row with a TextView per cell, in argument order, filled with the cell's toString.
     * Heading rows are bold.
     */
    private static TableRow row(Context context, boolean heading, Object... cells) {
        TableRow row = new TableRow(context);
        for (Object cell : cells) {
            TextView text = new TextView(context);
            // A null cell, such as a missing run count, shows as an empty cell.
            text.setText(cell == null ? "" : cell.toString());
            if (heading) {
                text.setTypeface(null, Typeface.BOLD);
            }
            row.addView(text);
        }
        return row;
    }
}
