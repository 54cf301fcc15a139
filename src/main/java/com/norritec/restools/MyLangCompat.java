/*
 * Base activity for the app's screens: after super.onCreate it applies the locale returned by
 * LangUtil through LocaleHelper, and setContentWithToolbar sets a layout and title and installs
 * that layout's toolbar as the action bar.
 */
package com.norritec.restools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.act_lang.LangUtil;

import util.LocaleHelper;

import java.util.Locale;

public class MyLangCompat extends AppCompatActivity
{


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Override locale
		Locale locale = LangUtil.getLocale(this,this);
		LocaleHelper localeHelper = new LocaleHelper(this);
		localeHelper.setLocale(locale.getLanguage(),locale.getCountry());
	}

	/**
	 * Shows a layout that includes res/layout/toolbar.xml, with the toolbar as the action bar.
	 */
	public void setContentWithToolbar(int layoutId, CharSequence title)
	{
		setContentView(layoutId);
		setTitle(title);
		// The layout passed in must contain R.id.toolbar.
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(title);
	}
}
