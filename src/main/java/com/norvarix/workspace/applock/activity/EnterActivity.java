package com.norvarix.workspace.applock.activity;

/**
 * The lock screen under a second component name.
 */
public class EnterActivity extends PswActivity {
}
