/*
 * Maps layout resource ids and root-view tags to binding classes for ten layouts, and maps
 * binding-variable ids back to their names. getDataBinder checks that the root view carries the
 * expected "layout/<name>_0" tag before it builds the binding, and getLayoutId does the reverse
 * lookup from tag to layout id. convertBrIdToString indexes the InnerBrLookup name table, whose
 * order matches the integer constants in BR, so index 3 gives "league" and BR.league is 3. The
 * only shared state is that static name table.
 */
package android.databinding;

import android.view.View;

import com.obdetor.R;
import com.obdetor.databinding.ActivityCreateGroupBinding;
import com.obdetor.databinding.FragmentCreateLeagueBinding;
import com.obdetor.databinding.ListRowAvailableTeamBinding;
import com.obdetor.databinding.ListRowGroupBinding;
import com.obdetor.databinding.ListRowLeagueBinding;
import com.obdetor.databinding.ListRowNotificationBinding;
import com.obdetor.databinding.ListRowOngoingMatchSummaryBinding;
import com.obdetor.databinding.ListRowPlayerPerformanceBinding;
import com.obdetor.databinding.ListRowPowerPackBinding;
import com.obdetor.databinding.ListRowUpcomingMatchSummaryBinding;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each of the ten cases below runs the same three steps: read the tag, reject a null tag, then
    // accept only the exact "_0" tag string for that layout.
    switch (layoutId) {
      case R.layout.activity_create_group: {
        // The tag is read from the root view passed in, so the view must already have been
        // inflated from the matching layout with its tag set.
        final Object tag = view.getTag();
        // A missing tag throws instead of returning null, so a caller cannot mistake an untagged
        // view for a layout that has no binding.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal goes first in equals, so a tag of any non-String type simply fails the
        // match. A tag such as "layout/activity_create_group_1" also fails and reaches the throw
        // below.
        if("layout/activity_create_group_0".equals(tag)) {
          return new ActivityCreateGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_group is invalid. Received: " + tag);
      }
      case R.layout.fragment_create_league: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_create_league_0".equals(tag)) {
          return new FragmentCreateLeagueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_league is invalid. Received: " + tag);
      }
      case R.layout.list_row_available_team: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/list_row_available_team_0".equals(tag)) {
          return new ListRowAvailableTeamBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_available_team is invalid. Received: " + tag);
      }
      case R.layout.list_row_group: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/list_row_group_0".equals(tag)) {
          return new ListRowGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_group is invalid. Received: " + tag);
      }
      case R.layout.list_row_league: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/list_row_league_0".equals(tag)) {
          return new ListRowLeagueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_league is invalid. Received: " + tag);
      }
      case R.layout.list_row_notification: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/list_row_notification_0".equals(tag)) {
          return new ListRowNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_notification is invalid. Received: " + tag);
      }
      case R.layout.list_row_ongoing_match_summary: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/list_row_ongoing_match_summary_0".equals(tag)) {
          return new ListRowOngoingMatchSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_ongoing_match_summary is invalid. Received: " + tag);
      }
      case R.layout.list_row_player_performance: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/list_row_player_performance_0".equals(tag)) {
          return new ListRowPlayerPerformanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_player_performance is invalid. Received: " + tag);
      }
      case R.layout.list_row_power_pack: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/list_row_power_pack_0".equals(tag)) {
          return new ListRowPowerPackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_power_pack is invalid. Received: " + tag);
      }
      case R.layout.list_row_upcoming_match_summary: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/list_row_upcoming_match_summary_0".equals(tag)) {
          return new ListRowUpcomingMatchSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_upcoming_match_summary is invalid. Received: " + tag);
      }
    }
    // A layout id outside the ten cases returns null rather than throwing.
    return null;
  }

  /**
   * This is the inverse of the tag checks in getDataBinder. For example,
   * "layout/list_row_league_0" returns R.layout.list_row_league, while "layout/list_row_league_1"
   * falls through to 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is handled before the switch, because switching on a null String would throw
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/list_row_ongoing_match_summary_0":
        return R.layout.list_row_ongoing_match_summary;
      case "layout/list_row_power_pack_0":
        return R.layout.list_row_power_pack;
      case "layout/list_row_group_0":
        return R.layout.list_row_group;
      case "layout/list_row_player_performance_0":
        return R.layout.list_row_player_performance;
      case "layout/activity_create_group_0":
        return R.layout.activity_create_group;
      case "layout/list_row_notification_0":
        return R.layout.list_row_notification;
      case "layout/list_row_league_0":
        return R.layout.list_row_league;
      case "layout/list_row_upcoming_match_summary_0":
        return R.layout.list_row_upcoming_match_summary;
      case "layout/fragment_create_league_0":
        return R.layout.fragment_create_league;
      case "layout/list_row_available_team_0":
        return R.layout.list_row_available_team;
    }
    // 0 is the result for any tag not listed above.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The bounds check limits ids to 0 through 10, the indexes of the 11-entry table. For example,
    // 8 returns "playerPerformance", and both -1 and 11 return null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // No layout here is mapped for an array of root views, so this overload returns null for every
    // layout id.
    return null;
  }

  /**
   * Holding the array in a nested class means it is created only when convertBrIdToString first
   * touches it. Each name sits at the index equal to its BR constant, so adding or reordering a BR
   * field needs the same change here.
   */
  private static class InnerBrLookup {
    static String[] sKeys = {
      "_all",
      "availableFantasyTeam",
      "group",
      "league",
      "newGroup",
      "newLeague",
      "notification",
      "ongoingMatchSummaryEntity",
      "playerPerformance",
      "powerPack",
      "upcomingMatchSummaryEntity"
    };
  }
}
