package com.ixlaza.ui.activity;

/**
 * Base of the screens a guest sees before signing in (the welcome screens). BaseActivity checks
 * for it to skip what needs a session on these screens: push registration, loading the search
 * keys, fetching the followed and blocked ids and handling the logout event.
 */
public abstract class GuestSessionActivity extends BaseActivity {
}
