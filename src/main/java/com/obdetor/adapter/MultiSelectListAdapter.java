/*
 * Tracks a multi-select pick of players for a fantasy team and checks whether the pick forms a
 * valid team. The pick is kept twice: player ids in mSelected and list positions in
 * mSelectedPositions, both toggled together by onItemSelect. getView paints rows from the
 * positions, while the worth, composition and payload logic read the ids through the
 * PlayerSelections lookup. isValidSelection must run before getLastValidationMessage is read, and
 * setMaxSelectionLimit must run before any budget check or addLimit.
 */
package com.obdetor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obdetor.R;
import com.obdetor.data.entity.UserSelectionDto;
import com.obdetor.dto.FantasyCompositionOutDto;
import com.obdetor.dto.PlayerSelectionItem;
import com.obdetor.dto.PlayerSelections;
import com.obdetor.dto.out.FantasySelectionOutDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSelectListAdapter<T> extends ArrayAdapter<T> implements
		ListAdapter {

	private final Activity context;
	/**
	 * Player ids of the current picks, iterated by selectionWorth, validTeamComposition and
	 * getSelectionPayLoad.
	 */
	private ArrayList<Long> mSelected = new ArrayList<>();
	/**
	 * Positions of highlighted rows, read by getView and isAlreadySelected, so they must stay in
	 * step with mSelected.
	 */
	private ArrayList<Integer> mSelectedPositions = new ArrayList<>();
	private PlayerSelections playerSelections;
	private String lastValidationMessage;
	/**
	 * Budget ceiling, null until setMaxSelectionLimit is called.
	 */
	private Integer maxSelectionLimit;

	public MultiSelectListAdapter(Activity context, int resource,
	                              int textViewResourceId, List<T> objects,PlayerSelections playerSelections) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.playerSelections = playerSelections;
	}

	public ArrayList<Long> getSelectedItems() {
		return mSelected;
	}

	/**
	 * The list is stored by reference, so later toggles change the caller's list.
	 */
	public void setSelectedItems(ArrayList<Long> mSelected) {
		this.mSelected = mSelected;
	}

	public void setSelectedPositions(ArrayList<Integer> selectedPositions) {
		this.mSelectedPositions = selectedPositions;
	}

	public void onItemSelect(AdapterView<?> parent, final View view, Integer position, Long id, PlayerSelectionItem selectedPlayerNow) {
		// position is an Integer, so remove(Object) is chosen and removes the value, not the
		// element at that index; e.g. toggling position 3 in [5, 3] leaves [5].
		if (mSelectedPositions.contains(position)) {
			mSelectedPositions.remove(position);
		} else {
			mSelectedPositions.add(position);
		}

		// Deselecting also resets that player's role in playerSelections and whitens the row,
		// while selecting paints it blue.
		if (mSelected.contains(selectedPlayerNow.playerId)) {
			mSelected.remove(selectedPlayerNow.playerId);
			resetRole(selectedPlayerNow.playerId);
			view.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			mSelected.add(selectedPlayerNow.playerId);
			view.setBackgroundColor(Color.parseColor("#3fa9f5"));
		}

		// change player detail
		TextView playerName = (TextView)((LinearLayout) view).getChildAt(0);
		// The row's first child is taken as the name view, the same child order getView relies on.
		playerName.setText(selectedPlayerNow.playerHeaderLine());
	}

	public Integer selectionWorth(){
		// Sums the points of each selected id; e.g. picks worth 8, 9 and 10 give 27.
		Integer total = 0;
		for (Long eachItem: mSelected) {
			total += playerSelections.getItem(eachItem).points;
		}
		return total;
	}

	public Boolean isValidSelection(){
		// Checks run in a fixed order and the first failure sets the message; e.g. 9 picks give
		// "Select 2 more players" and 13 give "Remove 2 players". Only exactly 11 picks reach the
		// team, budget and star-player checks.
		Boolean noneSelected = mSelected.size() == 0;
		Boolean fewerThan11 = mSelected.size() < 11;
		Boolean moreThan11 = mSelected.size() > 11;
		if(noneSelected) {
			lastValidationMessage = "Select 11 players for your team";
			return false;
		}
		else if (fewerThan11) {
			lastValidationMessage = "Select " + (11 - mSelected.size()) +" more players";
			return false;
		}
		else if (moreThan11) {
			lastValidationMessage = "Remove " + (mSelected.size() - 11) +" players";
			return false;
		}
		else if (!validTeamComposition()) {
			lastValidationMessage = "Maximum of only 7 players from a team";
			return false;
		}
		else if (!withinBudget()) {
			lastValidationMessage = "You have exceeded your budget";
			return false;
		}
		else if (!playerSelections.isStarPlayersSelected()) {
			lastValidationMessage = "Tap on a player to choose Silver, Gold & Platinum player";
			return false;
		}
		// An empty message marks a selection that passed every check.
		lastValidationMessage = "";
		return true;
	}

	public String getLastValidationMessage() {
		return lastValidationMessage;
	}

	public FantasyCompositionOutDto getSelectionPayLoad(Long userTeamId, String matchId){
		try {
			new JSONObject()
			.put("match_id", matchId);

			// Each pick becomes a UserSelectionDto with its points and three flags for the gold,
			// silver and platinum roles.
			List<UserSelectionDto> userSelections = new ArrayList<>();
			for (Long eachItem : mSelected) {
				PlayerSelectionItem item = playerSelections.getItem(eachItem);
				userSelections.add(
						new UserSelectionDto(
							eachItem,
							item.points,
						    playerSelections.isGoldPlayer(item.playerId),
						    playerSelections.isSilverPlayer(item.playerId),
						    playerSelections.isPlatinumPlayer(item.playerId)
						)
				);
			}
			return new FantasyCompositionOutDto(
					new FantasySelectionOutDto(userSelections),
					userTeamId
			);
		}
		catch (JSONException jsonEx){
			// On a JSONException the message is printed and the method returns null, so callers
			// must handle a null payload.
			System.err.println(jsonEx.getMessage());
		}
		return null;
	}

	@Override
	public View getView(int position, View oldView, ViewGroup parent){
		// Row content comes from playerSelections by position, not from the adapter's own object
		// list.
		PlayerSelectionItem selectedPlayerNow = playerSelections.getPlayerInPosition(position);

		LinearLayout view;
		if(oldView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// Inflated without a parent; the row must be a LinearLayout whose first three children
			// are the name, detail and not-playing text views.
			view = (LinearLayout) inflater.inflate(R.layout.layout_player_list, null);
		}
		else {
			view = (LinearLayout) oldView;
		}

		// Highlight follows mSelectedPositions, so a recycled row gets the color of the position
		// it now shows.
		if (mSelectedPositions.contains(position)) {
			view.setBackgroundColor(Color.parseColor("#3fa9f5"));
		} else {
			view.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		TextView playerName = (TextView) view.getChildAt(0);
		TextView playerCountry = (TextView) view.getChildAt(1);
		TextView playerNotPlaying = (TextView) view.getChildAt(2);
		playerName.setText(selectedPlayerNow.playerHeaderLine());
        playerCountry.setText(selectedPlayerNow.playerDetailLine());
        // The not-playing label shows only for players not playing today.
        playerNotPlaying.setVisibility(selectedPlayerNow.playingToday ? View.GONE : View.VISIBLE);

		return view;
	}

	private Boolean validTeamComposition(){
		// Counts picks per playingTeamId and fails if any team has more than 7; e.g. 7 and 4
		// passes, while 8 and 3 fails.
		Map<Object, Integer> countByTeam = new HashMap<Object, Integer>();
		for (Long eachItem: mSelected) {
			PlayerSelectionItem selectedPlayerNow = playerSelections.getItem(eachItem);
			if(countByTeam.containsKey(selectedPlayerNow.playingTeamId)) {
				countByTeam.put(
						selectedPlayerNow.playingTeamId,
						countByTeam.get(selectedPlayerNow.playingTeamId) +1
				);
			}
			else {
				countByTeam.put(
						selectedPlayerNow.playingTeamId,
						1
				);
			}
		}
		for (Integer eachCount: countByTeam.values()) {
			if(eachCount > 7){
				return false;
			}
		}
		return true;
	}

	private Boolean withinBudget(){
		// A worth equal to the limit counts as within budget.
		return selectionWorth() <= maxSelectionLimit;
	}

	public Integer getMaxSelectionLimit() {
		return maxSelectionLimit;
	}

	public void setMaxSelectionLimit(Integer maxSelectionLimit) {
		this.maxSelectionLimit = maxSelectionLimit;
	}

	public void addLimit(Integer limit) {
        // Raises the current ceiling by limit, so setMaxSelectionLimit must have run first, as a
        // null ceiling cannot be unboxed.
        setMaxSelectionLimit(maxSelectionLimit + limit);
    }

	public void resetRole(Long playerId) {
		playerSelections.resetRoleFor(playerId);

	}

    public Boolean isAlreadySelected(int position) {
        return mSelectedPositions.contains(position);
    }
}
