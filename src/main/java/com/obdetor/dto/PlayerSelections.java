/*
 * Holds the current selections as a list plus an id-keyed map, and tracks which player ids hold
 * the gold, silver and platinum roles in three LimitedQueue instances. addItem and clearItems keep
 * both collections in step. Roles are set with the mark methods, cleared per player with
 * resetRoleFor, and read by PlayerSelectionItem when it builds its label.
 */
package com.obdetor.dto;

import com.obdetor.data.entity.SpecialPlayerLimit;
import com.obdetor.utils.LimitedQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerSelections {

    /**
     * Each queue starts with a limit of 1 until setCompositionLimit or one of the increase methods
     * replaces it.
     */
    private LimitedQueue<Long> goldPlayerIds = new LimitedQueue<Long>(1);
    private LimitedQueue<Long> silverPlayerIds = new LimitedQueue<Long>(1);
    private LimitedQueue<Long> platinumPlayerIds = new LimitedQueue<Long>(1);

    /**
     * List of Player Selection Items
     */
    public List<PlayerSelectionItem> ITEMS = new ArrayList<PlayerSelectionItem>();

    /**
     * Maps item ids to all Items in {@link #ITEMS}
     */
    public Map<String, PlayerSelectionItem> ITEM_MAP = new HashMap<String, PlayerSelectionItem>();

    /**
     * A second item with the same id replaces the map entry but is still appended to ITEMS, so the
     * two collections then differ in size.
     */
    public void addItem(PlayerSelectionItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    public void setCompositionLimit(SpecialPlayerLimit specialPlayerLimit) {
        goldPlayerIds.setLimit(specialPlayerLimit.getMaxGoldPlayer());
        silverPlayerIds.setLimit(specialPlayerLimit.getMaxSilverPlayer());
        platinumPlayerIds.setLimit(specialPlayerLimit.getMaxPlatinumPlayer());
    }

    public void increaseGoldPlayerLimit(Integer newLimit) { goldPlayerIds.setLimit(newLimit); }
    public void increaseSilverPlayerLimit(Integer newLimit) { silverPlayerIds.setLimit(newLimit); }
    public void increasePlatinumPlayerLimit(Integer newLimit) { platinumPlayerIds.setLimit(newLimit); }

    /**
     * Matches on playerId by scanning the map values, because the map key is the item id; returns
     * the first match or null.
     */
    public PlayerSelectionItem getItem(Long playerId) {
        Collection<PlayerSelectionItem> items =  ITEM_MAP.values();
        for(PlayerSelectionItem item : items) {
            if (item.playerId.equals(playerId))
                return item;
        }

        return null;
    }

    /**
     * Also clears the role queues, so a rebuilt selection starts with no gold, silver or platinum
     * players.
     */
    public void clearItems() {
        ITEMS.clear();
        ITEM_MAP.clear();
        silverPlayerIds.clear();
        goldPlayerIds.clear();
        platinumPlayerIds.clear();
    }

    public PlayerSelectionItem getPlayerInPosition(Integer position) {
        return ITEM_MAP.get(String.valueOf(position));
    }

    public Boolean isGoldPlayer(Long playerId) {
        return goldPlayerIds.contains(playerId);
    }

    public Boolean isSilverPlayer(Long playerId) {
        return silverPlayerIds.contains(playerId);
    }

    public Boolean isPlatinumPlayer(Long playerId) {
        return platinumPlayerIds.contains(playerId);
    }

    /**
     * Removes the id from all three queues, so the player holds no role before a new one is
     * marked.
     */
    public void resetRoleFor(Long playerId) {
        goldPlayerIds.remove(playerId);
        silverPlayerIds.remove(playerId);
        platinumPlayerIds.remove(playerId);
    }

    public void markAsGoldPlayer(Long playerId) {
        goldPlayerIds.add(playerId);
    }

    public void markAsSilverPlayer(Long playerId) {
        silverPlayerIds.add(playerId);
    }

    public void markAsPlatinumPlayer(Long playerId) {
        platinumPlayerIds.add(playerId);
    }

    /**
     * True only when each of the three roles has at least one player.
     */
    public Boolean isStarPlayersSelected() {
        return goldPlayerIds.size() > 0 && silverPlayerIds.size() > 0 && platinumPlayerIds.size() > 0;
    }
}
