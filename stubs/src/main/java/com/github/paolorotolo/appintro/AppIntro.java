// Small working replacement for AppIntro's activity: a pager of slides over a bar with skip and
// next; the last slide's button is done.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout bar;
    private View separator;
    private Button skip;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No page indicator is built here, unlike the real AppIntro, which shows one in its bottom
        // bar.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
        separator = new View(this);
        bar = new LinearLayout(this);
        skip = new Button(this);
        skip.setText("SKIP");
        skip.setOnClickListener(v -> onSkipPressed(currentSlide()));
        next = new Button(this);
        // One button serves as both next and done, changing its text per page. The real activity
        // has separate next and done buttons, and its next button shows an arrow image.
        next.setOnClickListener(v -> {
            if (pager.getCurrentItem() == slides.size() - 1) {
                onDonePressed(currentSlide());
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        bar.addView(skip, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(next, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateButtons();
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private void updateButtons() {
        next.setText(pager.getCurrentItem() == slides.size() - 1 ? "DONE" : "NEXT");
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void showSkipButton(boolean show) {
        skip.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setProgressButtonEnabled(boolean enabled) {
        next.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }
}
