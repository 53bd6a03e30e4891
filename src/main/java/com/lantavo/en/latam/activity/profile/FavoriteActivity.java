package com.lantavo.en.latam.activity.profile;

/**
 * The favourites screen, opened from the account and home pages.
 */
public class FavoriteActivity extends FavourActivity {
}
