/*
 * A fragment that shows one player's fantasy score: name, total points, a circular thumbnail, a
 * star for star player, captain or vice-captain, and one chip per points category. The entity and
 * both layout ids are set through setters before the view is created; fragmentId defaults to
 * widget_fantasy_player while categoryFragmentId has no default. onCreateView fills the views from
 * the entity, loads the picture through Picasso and rounds it once loaded, and adds the category
 * chips to a FlexboxLayout. Without an entity only the bare layout is returned.
 */
package com.obdetor.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.data.entity.PlayerPointsEntity;
import com.obdetor.utils.MapUtil;
import com.obdetor.utils.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Callback;

import java.util.Locale;
import java.util.Map;

public class FantasyPlayerWidget extends Fragment {
    @BindView(R.id.player_name)
    TextView playerName;
    @BindView(R.id.player_points)
    TextView playerPoints;
    @BindView(R.id.player_picture)
    ImageView playerPicture;
    @BindView(R.id.player_star)
    View playerStar;
    @BindView(R.id.fantasy_points_category_container)
    FlexboxLayout categoryContainer;

    PlayerPointsEntity playerPointsEntity;
    /**
     * Layout inflated as this fragment's view; replace it through setFragmentId before the view is
     * created.
     */
    Integer fragmentId;
    /**
     * Layout inflated for each category chip; it must be set whenever the entity has fantasy
     * points, since it is unboxed for each inflate.
     */
    Integer categoryFragmentId;

    public FantasyPlayerWidget() {
        super();
        this.fragmentId = R.layout.widget_fantasy_player;
    }

    public void setPlayerPointsEntity(PlayerPointsEntity playerPointsEntity) {
        this.playerPointsEntity = playerPointsEntity;
    }

    public void setFragmentId(Integer fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setCategoryFragmentId(Integer categoryFragmentId) {
        this.categoryFragmentId = categoryFragmentId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(fragmentId, container, false);
        ButterKnife.bind(this, rootView);

        // With no entity the views keep their layout defaults.
        if (playerPointsEntity == null) {
            return rootView;
        }

        playerName.setText(playerPointsEntity.getPlayer().getName());
        playerPoints.setText(String.format(Locale.getDefault(), "%d", playerPointsEntity.getPlayerTotal()));

        // Without an activity the picture, star and category chips are skipped; name and points
        // are already set.
        if (getActivity() == null) {
            return rootView;
        }

        // The thumbnail is resized to 100x100 and centre-cropped; the callback then swaps it for a
        // circular drawable.
        AndroidApplication.getPicassoInstance()
                .load(playerPointsEntity.getPlayer().getPictureThumbUrl())
                .resize(100, 100)
                .centerCrop()
                .into(playerPicture, new Callback() {
                    @Override
                    public void onSuccess() {
                        try {
                            // The load can finish after the fragment is detached, when
                            // getResources would throw, so the swap is skipped then.
                            if (getActivity() != null && isAdded()) {
                                // The cast expects Picasso to have set a BitmapDrawable; any
                                // failure is caught below and the square image stays.
                                Bitmap imageBitmap  = ((BitmapDrawable) playerPicture.getDrawable()).getBitmap();

                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getResources(), imageBitmap);
                                imageDrawable.setCircular(true);
                                // Radius is half the larger side: a 100x100 bitmap gets 50.
                                imageDrawable.setCornerRadius( Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                playerPicture.setImageDrawable(imageDrawable);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });

        // The checks run in order and each overwrites the background, so vice-captain wins over
        // captain and captain over star player; a captain who is also a star player shows gold.
        if (playerPointsEntity.getUserSelection().getIsStarPlayer()
                || playerPointsEntity.getUserSelection().getIsCaptain()
                || playerPointsEntity.getUserSelection().getIsViceCaptain()) {
            playerStar.setVisibility(View.VISIBLE);

            if (playerPointsEntity.getUserSelection().getIsStarPlayer()) {
                playerStar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.star_platinum));
            }

            if (playerPointsEntity.getUserSelection().getIsCaptain()) {
                playerStar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.star_gold));
            }

            if (playerPointsEntity.getUserSelection().getIsViceCaptain()) {
                playerStar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.star_silver));
            }
        }

        // Chips are added in the order of the map MapUtil.sortByValue returns.
        Map<String, Integer> fantasyPointsMap = MapUtil.sortByValue(playerPointsEntity.getFantasyPoints());

        for (Map.Entry<String, Integer> entry: fantasyPointsMap.entrySet()) {
            // Names are uppercased so they match the cases in getDrawableForCategory.
            String categoryName = StringUtils.titleize(entry.getKey()).toUpperCase();
            Integer categoryPoints = entry.getValue();
            // Inflated without a parent and added to the container at the end of each pass.
            LinearLayout categoryLayout = (LinearLayout) getLayoutInflater().inflate(categoryFragmentId, null);
            TextView categoryNameText = categoryLayout.findViewById(R.id.category_name);
            TextView categoryPointsText = categoryLayout.findViewById(R.id.category_points);

            categoryNameText.setText(categoryName);
            categoryNameText.setBackground(getDrawableForCategory(categoryName));
            categoryPointsText.setText(String.format(Locale.getDefault(), "%d",categoryPoints));
            categoryPointsText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_corner_points_category_value));

            // setPadding takes pixels; the top-player layout gets 17 on the outer edge of each
            // half of the chip, other layouts 10 all round.
            if (categoryFragmentId == R.layout.widget_fantasy_point_top_player_category) {
                categoryNameText.setPadding(17, 5, 10, 5);
                categoryPointsText.setPadding(10, 5, 17, 5);
            }
            else {
                categoryNameText.setPadding(10, 5, 10, 5);
                categoryPointsText.setPadding(10, 5, 10, 5);
            }

            // setZ exists from Lollipop; a higher Z draws the name above the points where they
            // overlap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                categoryNameText.setZ(2);
                categoryPointsText.setZ(1);
            }

            categoryContainer.addView(categoryLayout);
        }

        return rootView;
    }

    /**
     * Fielding, batting and bowling categories get their own backgrounds; any name not listed gets
     * the batting one.
     */
    private Drawable getDrawableForCategory(String categoryName) {
        switch (categoryName) {
            case "CATCHES":
            case "RUN OUTS":
            case "STUMPINGS":
                return ContextCompat.getDrawable(getContext(), R.drawable.rounded_corner_points_fielding_category);
            case "RUNS":
            case "STRIKE_RATE":
            case "HUNDRED":
            case "FIFTY":
            case "FIFTIES POST HUNDRED":
                return ContextCompat.getDrawable(getContext(), R.drawable.rounded_corner_points_batting_category);
            case "WICKETS":
            case "ECONOMY RATE":
            case "MAIDEN OVERS":
            case "FIVE WICKET HAUL":
                return ContextCompat.getDrawable(getContext(), R.drawable.rounded_corner_points_bowling_category);
            default:
                return ContextCompat.getDrawable(getContext(), R.drawable.rounded_corner_points_batting_category);
        }
    }
}
