/*
 * Builds a short intro carousel on top of AppIntro and closes it when the user skips or finishes.
 * Slides are added in a fixed order: the welcome slide, then the paid leagues and credits slides
 * unless the app runs as the free version, then the friends slide. Users therefore see four slides
 * or two.
 */
package com.obdetor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

public class OnboardingActivity extends AppIntro {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SliderPage welcomeSlide = new SliderPage();
		welcomeSlide.setTitle("Welcome to ObdeTor");
		welcomeSlide.setDescription("We cover all international matches and most domestic series including IPL, CPL and BBL.");

		SliderPage moneySlide = new SliderPage();
		moneySlide.setTitle("Paid Leagues: From ₹5 to ₹100");
		moneySlide.setDescription("Paid leagues have higher chances of winning because they are small. Try our Mini Leagues, Unlimited Guaranteed Leagues and Private Leagues.");

		SliderPage creditSlide = new SliderPage();
		creditSlide.setTitle("Buy & Redeem Credits");
		creditSlide.setDescription("Buy credits using your Paytm or Freecharge account. Or use Netbanking, Debit/Credit card. Once you win leagues, you can withdraw your credits into your Bank account, Paytm or Freecharge account.");

		SliderPage playWithFriends = new SliderPage();
		playWithFriends.setTitle("Play with Friends");
		playWithFriends.setDescription("It is fun to compete with your friends. Create public or private groups");


		// Slides show in the order they are added, so the welcome slide always comes first.
		addSlide(AppIntroFragment.newInstance(welcomeSlide));
		// The two money slides are left out on the free version.
		if (!AndroidApplication.isOnFreeVersion()) {
			addSlide(AppIntroFragment.newInstance(moneySlide));
			addSlide(AppIntroFragment.newInstance(creditSlide));
		}
		addSlide(AppIntroFragment.newInstance(playWithFriends));

		setBarColor(ContextCompat.getColor(this, R.color.match_status_orange));
		setSeparatorColor(ContextCompat.getColor(this, R.color.white));
		showSkipButton(true);
		setProgressButtonEnabled(true);
	}

	@Override
	public void onSkipPressed(Fragment currentFragment) {
		super.onSkipPressed(currentFragment);
		// The base handler runs first; finishing then closes the intro and returns to whatever
		// screen started it.
		finish();
	}

	@Override
	public void onDonePressed(Fragment currentFragment) {
		super.onDonePressed(currentFragment);
		// Done behaves like skip: the intro just closes, with nothing stored here about having
		// seen it.
		finish();
	}

}
