/*
 * Main settings screen with a title bar whose side buttons are hidden, a float-window row, an
 * update row, an about row and a version label. Back must be pressed twice within two seconds to
 * leave: the first press sets exitPending, shows a toast and schedules a message to ExitHandler
 * that clears the flag, and a second press while it is still set finishes all activities and exits
 * the app. On each resume the float service is started or stopped to match the saved FLOAT_STATUS
 * preference, and the status label follows it.
 */
package com.melnoto.yirecycle.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melnoto.android.config.SystemConst;
import com.melnoto.android.component.BiActivity;
import com.melnoto.android.util.SharedPrefs;
import com.melnoto.yirecycle.R;
import com.melnoto.yirecycle.app.YiRecycleApp;
import com.melnoto.yirecycle.floatwindow.FloatWindowManager;

public class MainActivity extends BiActivity implements View.OnClickListener {
  TextView floatWindowStatusView, versionView;

  /**
   * Package-private so ExitHandler can reset it once the two-second window ends.
   */
  boolean exitPending = false;
  private Handler exitHandler = new ExitHandler(this);

  @Override
  public void onBackPressed() {
    if (!exitPending) {
      exitPending = true;
      Toast.makeText(getApplicationContext(), R.string.toast_exit_app, Toast.LENGTH_SHORT).show();
      // The toast's string id doubles as the message what, which is the value ExitHandler switches
      // on.
      exitHandler.sendEmptyMessageDelayed(R.string.toast_exit_app, 2000);
    } else {
      YiRecycleApp.finishActivities();
      YiRecycleApp.exit();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_floatwindow: {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(R.string.floatwindow);
        // Item order fixes the indexes FloatWindowDialogListener switches on: 0 opens, 1 closes.
        String arrayItems[] = { getString(R.string.open), getString(R.string.close) };
        builder.setItems(arrayItems, new FloatWindowDialogListener(this));
        builder.show();
        break;
      }
      case R.id.rl_check_update: {
        Toast.makeText(this, R.string.version_is_latest, Toast.LENGTH_SHORT).show();
        break;
      }
      case R.id.rl_about: {
        Intent intent = new Intent();
        intent.setClass(this, AboutActivity.class);
        startActivity(intent);
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_activity);

    ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
    findViewById(R.id.btn_left).setVisibility(View.GONE);
    findViewById(R.id.btn_right).setVisibility(View.GONE);

    floatWindowStatusView = (TextView) findViewById(R.id.tv_floatwindow_status);
    versionView = (TextView) findViewById(R.id.tv_version);
    findViewById(R.id.rl_floatwindow).setOnClickListener(this);
    findViewById(R.id.rl_check_update).setOnClickListener(this);
    findViewById(R.id.rl_about).setOnClickListener(this);
    versionView.setText("V" + SystemConst.appVersionName);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so returning from another screen re-applies the saved float state and
    // its label.
    if (SharedPrefs.getSharedBoolean(this, "FLOAT_STATUS")) {
      floatWindowStatusView.setText(R.string.open);
      FloatWindowManager.startFloatService(this);
    } else {
      floatWindowStatusView.setText(R.string.close);
      FloatWindowManager.stopFloatService(this);
    }
  }
}
