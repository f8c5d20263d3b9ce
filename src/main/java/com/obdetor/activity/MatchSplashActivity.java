/*
 * Routes an incoming match id to the right match screen. onCreate sends a signed-out user home and
 * finishes. onResume fetches the match named by the match_id intent extra with the stored
 * credentials. It opens the ongoing screen if the match has started, else the upcoming one, then
 * finishes itself on completion or returns home on error.
 */
package com.obdetor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.obdetor.R;
import com.obdetor.data.entity.MatchEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.MatchRepository;
import com.obdetor.navigation.Navigator;
import com.obdetor.repository.UserRepository;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.view.FailureHandler;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MatchSplashActivity extends AppCompatActivity {

	User currentUser;
	Navigator navigator = new Navigator();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUser = new UserRepository().getUserModel();
		if (!ObjectUtils.isPresent(currentUser.getId())) {

			/*
			 Cannot open the match if the user is not logged in
			  */
			navigator.navigateToHomeActivity(this);
			// Finishing inside onCreate means onResume is not reached, so no fetch starts without
			// a user.
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		MatchRepository matchRepository = new MatchRepository(currentUser.getEmail(), currentUser.getAuthenticationToken());
		// The fetch runs on each resume, so returning to this screen before it finishes requests
		// the match again.
		matchRepository.getMatch(getIntent().getStringExtra("match_id"))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new Observer<MatchEntity>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(MatchEntity matchEntity) {

						// The started flag alone picks the destination; the id is passed on as a
						// string.
						if (matchEntity.getMatchStarted()) {
							navigator.navigateToOngoingMatchActivity(
									MatchSplashActivity.this,
									matchEntity.getId().toString());
						} else {
							navigator.navigateToUpcomingMatchActivity(
									MatchSplashActivity.this,
									matchEntity.getId().toString());
						}
					}

					@Override
					public void onError(Throwable e) {
						// Without the match there is nothing to open: back home, saying why.
						FailureHandler.logToCrashlytics(e);
						Toast.makeText(MatchSplashActivity.this, R.string.generic_error_message, Toast.LENGTH_LONG).show();
						navigator.navigateToHomeActivity(MatchSplashActivity.this);
						MatchSplashActivity.this.finish();
					}

					@Override
					public void onComplete() {
						// Finishing only after the stream completes keeps this screen until
						// navigation has been issued.
						MatchSplashActivity.this.finish();
					}
				});
	}
}
