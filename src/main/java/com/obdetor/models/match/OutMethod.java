/*
 * Dismissal kinds; JSON values must equal these lowercase names exactly, such as "lbw".
 */
package com.obdetor.models.match;

public enum OutMethod {
    absent, absent_hurt, absent_ill, bowled, caught, caught_and_bowled, handled_the_ball, hit_wicket, lbw, obstructing_the_field, retired_hurt, retired_ill, retired_out, run_out, stumping
}
