/*
 * Shows login and registration as two pages of a pager. Position 0 is the login fragment and
 * position 1 the registration fragment. PAGE_TITLES supplies the tab titles and also fixes the
 * page count. The news-page layout is reused only for its R.id.viewpager and title strip.
 */
package com.alvebex.lagarata.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.alvebex.lagarata.R;
import com.alvebex.lagarata.fragments.account.AccountLoginFragment;
import com.alvebex.lagarata.fragments.account.AccountRegisterFragment;

/**
 * Login and registration, one page each of a pager; the login page comes first.
 */
public class AccountActivity extends AppCompatActivity {

    private static final String[] PAGE_TITLES = {"Entrar", "Registrarse"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same pager with title strip as the news pages
        setContentView(R.layout.fragment_news_page);

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 yields the registration fragment. Adding a title to
                // PAGE_TITLES without a new branch here would show registration twice.
                return position == 0 ? AccountLoginFragment.newInstance() : AccountRegisterFragment.newInstance();
            }

            @Override
            public int getCount() {
                // The count comes from the titles array, so getPageTitle never indexes past its
                // end.
                return PAGE_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGE_TITLES[position];
            }
        });
    }
}
