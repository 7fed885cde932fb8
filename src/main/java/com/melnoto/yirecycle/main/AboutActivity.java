/*
 * Shows the about screen: it inflates its layout, lets AboutHelper set up the title bar, and puts
 * the app version name, prefixed with "V", into the version text view.
 */
package com.melnoto.yirecycle.main;

import android.os.Bundle;
import android.widget.TextView;

import com.melnoto.android.component.BiActivity;
import com.melnoto.android.config.SystemConst;
import com.melnoto.yirecycle.R;
import com.melnoto.yirecycle.base.AboutHelper;

public class AboutActivity extends BiActivity {
  TextView versionView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);

    AboutHelper.setupTitleBar(this);
    versionView = (TextView) findViewById(R.id.tv_version);
    versionView.setText("V" + SystemConst.appVersionName);
  }
}
