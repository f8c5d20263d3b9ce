/*
 * Static helpers that build transient UI for the app: tinted snackbars, dialogs, an invite popup
 * and a leaderboard table. The snackbar overloads all end in the five-argument version, which does
 * the actual work. buildLeaderboard fills a TableLayout row by row and attaches listeners from two
 * private factories. Those listeners open the fantasy points screen or a winner popup when tapped.
 * No state is kept between calls; each method works only on the context and views passed in.
 */
package com.obdetor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obdetor.R;
import com.obdetor.activity.FantasyPointsActivity;
import com.obdetor.data.entity.User;
import com.obdetor.fragment.FantasyPointsFragment;
import com.obdetor.models.FantasyTeam;
import com.obdetor.models.Leaderboard;
import com.obdetor.models.parcels.MatchParcel;
import com.obdetor.popup.SimpleTextPopup;
import com.obdetor.utils.ObjectUtils;

import java.util.List;

public class ViewHelper {

    /**
     * showAlert is unboxed, so a null value throws NullPointerException, and false returns before
     * any snackbar is created. Otherwise the message resource is resolved through the view's
     * context and the chosen drawable replaces the snackbar background.
     */
    public static void showSnackBar(int messageStringId, View view, int duration, Boolean showAlert, int bgDrawableId) {
        if (!showAlert) {
            return;
        }
        Context context = view.getContext();
        String message = context.getString(messageStringId);
        Snackbar snackbar = Snackbar.make(view, message, duration);
        View sbView = snackbar.getView();

        sbView.setBackground(ContextCompat.getDrawable(context, bgDrawableId));
        // The message view is looked up inside the snackbar's own layout so its text can be forced
        // to white over the custom background.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Uses Snackbar.LENGTH_LONG and, through the next overload, the default gradient background.
     */
    public static void showSnackBar(int messageStringId, View view, Boolean showAlert) {
        showSnackBar(messageStringId, view, Snackbar.LENGTH_LONG, showAlert);
    }

    /**
     * Keeps the caller's duration and supplies the default gradient as the background.
     */
    public static void showSnackBar(int messageStringId, View view, int duration, Boolean showAlert) {
        showSnackBar(messageStringId, view, duration, showAlert, R.drawable.snackbar_background_gradient_default);
    }

    /**
     * Success picks the success gradient and failure the failure one. The duration is fixed at
     * Snackbar.LENGTH_LONG.
     */
    public static void showSnackBarForResponse(int messageStringId, View view, Boolean showAlert, Boolean success) {
        // success is unboxed here, so passing null throws before showAlert is even checked.
        int bgDrawable = success ? R.drawable.snackbar_background_gradient_success : R.drawable.snackbar_background_gradient_failure;
        showSnackBar(messageStringId, view, Snackbar.LENGTH_LONG, showAlert, bgDrawable);
    }

    /**
     * The dialog has a message but no buttons. setCancelable(true) lets the back key dismiss it.
     */
    public static void showSimpleMessageDialog(Context context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(message).setCancelable(true);
        AlertDialog simpleMessageDialog = alertDialogBuilder.create();
        simpleMessageDialog.show();
    }

    /**
     * Shows a centred popup whose button hands inviteText to any plain-text sharing app through
     * the system chooser. containerFrameLayout needs a foreground drawable, because dismissing the
     * popup resets that drawable's alpha to 0.
     */
    public static void showInvitePopup(final FrameLayout containerFrameLayout,
                                       View view, final Context context, ViewGroup parent,
                                       String inviteTitle, String inviteInstructions, String leagueCode, final String inviteText) {
        PopupWindow popupWindow = new PopupWindow(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against parent without attaching gives the layout proper params while leaving
        // it free to become the popup's content view.
        View inviteFriendsLayout = inflater.inflate(R.layout.popup_invite_friends, parent, false);

        Button inviteFriendsButton = inviteFriendsLayout.findViewById(R.id.invite_friends);
        TextView title = inviteFriendsLayout.findViewById(R.id.invite_title);
        TextView instructions = inviteFriendsLayout.findViewById(R.id.invite_instructions);
        TextView leagueCodeView = inviteFriendsLayout.findViewById(R.id.league_code);

        inviteFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
                sendIntent.setType("text/plain");
                context.startActivity(Intent.createChooser(sendIntent, context.getResources().getText(R.string.invite_friends)));
            }
        });

        title.setText(inviteTitle);
        instructions.setText(inviteInstructions);

        // A null league code removes the code view from the layout. An empty string still shows
        // the view, just blank.
        if(leagueCode == null) {
            leagueCodeView.setVisibility(View.GONE);
        } else {
            leagueCodeView.setText(leagueCode);
        }

        // The width is 80% of the display width in pixels, truncated. For example, a 1080-pixel
        // screen gives 864.
        popupWindow.setWidth(Float.valueOf(context.getResources().getDisplayMetrics().widthPixels * 0.8F).intValue());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key input while it is showing.
        popupWindow.setFocusable(true);

        popupWindow.setTouchable(true);
        popupWindow.setContentView(inviteFriendsLayout);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                containerFrameLayout.getForeground().setAlpha(0);
            }
        });
        // The anchor view only supplies the window token. CENTER gravity with zero offsets places
        // the popup in the middle of the screen.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a platform AlertDialog holding a single text field. The caller's listener receives the
     * positive click and must read the entered code itself. The positive button is enabled only
     * while the text is longer than five characters.
     */
    public static void getJoinCode(Context context, String title, String positiveButtonText, DialogInterface.OnClickListener dialogClickListener) {
        final EditText input = new EditText(context);
        // The fixed id lets code holding the dialog find the field by R.id.editText.
        input.setId(R.id.editText);


        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(positiveButtonText, dialogClickListener)
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    // Empty handler, since an AlertDialog button click already dismisses the
                    // dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();


        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handleText();
            }

            // The check uses the full current text. Five characters keeps the button disabled and
            // six enables it. getButton is safe here because typing can only happen after the
            // dialog has been shown.
            private void handleText() {
                Button button = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                if(input.getText().toString().length() <= 5) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }
        });

        // The field starts empty and afterTextChanged has not fired yet, so the button is disabled
        // on first show. Without this, an empty code could be submitted.
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        });

        dialog.show();


    }

    /**
     * Rebuilds the table from scratch: a header row, then one row per entry in list order. Every
     * entry needs a non-null winner info, user and user id, since each is dereferenced. Rows
     * become clickable only when matchId is present.
     */
    public static void buildLeaderboard(final Context context, TableLayout tableLayout, ViewGroup container, List<Leaderboard> leaderboards,
                                 Long matchId, Long currentUserId) {

        TextView cupIconHeader = new TextView(context);
        TextView nameHeader = new TextView(context);
        TextView rankHeader = new TextView(context);
        TextView scoreHeader = new TextView(context);
        // Blank header cell that sits above the trophy column.
        cupIconHeader.setText("");
        rankHeader.setText(context.getString(R.string.rank));
        nameHeader.setText(context.getString(R.string.name));
        scoreHeader.setText(context.getString(R.string.points));

        TableRow headingRow = new TableRow(context);
        headingRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        // The weighted headers sum to 2 + 5.5 + 2.5 = 10, matching the weight sum. The blank cup
        // header carries no weight.
        headingRow.setWeightSum(10);

        rankHeader.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 2));
        rankHeader.setGravity(Gravity.CENTER);

        nameHeader.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 5.5f));

        scoreHeader.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 2.5f));
        scoreHeader.setGravity(Gravity.RIGHT);


        rankHeader.setPadding(5, 5, 5, 5);
        nameHeader.setPadding(5, 5, 5, 5);
        scoreHeader.setPadding(5, 5, 20, 5);

        headingRow.addView(cupIconHeader);
        headingRow.addView(rankHeader);
        headingRow.addView(nameHeader);
        headingRow.addView(scoreHeader);

        // Clearing first keeps repeated calls from stacking duplicate headers and rows.
        tableLayout.removeAllViews();

        tableLayout.addView(headingRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        int i = 0;
        for (Leaderboard leaderboard : leaderboards) {
            ImageView cupIcon = new ImageView(context);
            TextView name = new TextView(context);
            TextView rank = new TextView(context);
            TextView score = new TextView(context);

            // An empty winner info string leaves the cell without a trophy image or click
            // listener.
            if(!leaderboard.getWinnerInfo().isEmpty()) {
                cupIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trophy));
                cupIcon.setOnClickListener(getWinnerClickListener(context, leaderboard.getWinnerInfo(), container));
            }

            // String.format uses the default locale, so the digits of rank and score follow it.
            rank.setText(String.format("%d", leaderboard.getRank()));
            name.setText(leaderboard.getUser().getName());
            score.setText(String.format("%d", leaderboard.getScore()));

            // create a new TableRow
            TableRow row = new TableRow(context);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            // The four cells weigh 1 + 1.2 + 6.3 + 2.5 = 11, which matches this sum.
            row.setWeightSum(11);

            cupIcon.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            cupIcon.setPadding(15, 5, 5, 5);

            rank.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
            rank.setGravity(Gravity.CENTER);
            rank.setTextColor(Color.WHITE);
            rank.setTextSize(17);
            rank.setPadding(5, 5, 5, 5);

            name.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 6.3f));
            name.setTextSize(17);
            name.setTextColor(Color.WHITE);
            name.setPadding(5, 5, 5, 5);

            score.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 2.5f));
            score.setGravity(Gravity.END);
            score.setTextSize(17);
            score.setTextColor(Color.WHITE);
            score.setPadding(5, 5, 20, 5);

            // add views to the row
            row.addView(cupIcon);
            row.addView(rank);
            row.addView(name);
            row.addView(score);

            // Counting from 0, the second, fourth and later odd-index rows get the shaded stripe.
            if (i % 2 == 1) {
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.list_background_pressed));
            }

            // This runs after the striping, so the current user's highlight overrides the stripe.
            // A null currentUserId matches no row.
            if (leaderboard.getUser().getId().equals(currentUserId)) {
                row.setBackgroundColor(ContextCompat.getColor(context, R.color.obdetor_blue));
            }

            if (ObjectUtils.isPresent(matchId)) {
                row.setOnClickListener(getClickListenerForRow(context, matchId, leaderboard.getUser(), leaderboard.getFantasyTeam()));
            }

            tableLayout.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            i++;
        }
    }

    /**
     * Packs the match id both as a string and inside a MatchParcel, together with the row user's
     * id and name. fantasy_team_id is added only when a team is present.
     */
    @NonNull
    private static View.OnClickListener getClickListenerForRow(final Context context, final Long matchId, final User user, final FantasyTeam fantasyTeam) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("match_id", matchId.toString());

                if(ObjectUtils.isPresent(fantasyTeam)) {  // fantasyTeam may be null
                    bundle.putLong("fantasy_team_id", fantasyTeam.getId());
                }

                bundle.putLong("user_id", user.getId());
                bundle.putString("user_name", user.getName());
                bundle.putParcelable("match", new MatchParcel(matchId));

                FantasyPointsFragment fragment = new FantasyPointsFragment();
                fragment.setArguments(bundle);

                // The same bundle is passed to the activity as intent extras.
                Intent fantasyPointsIntent = new Intent(context, FantasyPointsActivity.class);
                fantasyPointsIntent.putExtras(bundle);
                context.startActivity(fantasyPointsIntent);
            }
        };
    }

    /**
     * Tapping a trophy opens a SimpleTextPopup that shows winnerInfo inside the given container.
     */
    private static View.OnClickListener getWinnerClickListener(final Context context, final String winnerInfo, final ViewGroup container) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleTextPopup simpleTextPopup = new SimpleTextPopup(context, winnerInfo, container);
                simpleTextPopup.showPopup();
            }
        };
    }
}
